package brivivel.opoinal.xquinaso

import androidx.appcompat.app.AppCompatActivity

/** Hosts the navigation graph that holds the home and play screens. */
class MainActivity : AppCompatActivity(R.layout.activity_main)
