/*
 * Groups the play screen's views in a ViewBinding; each view is passed in already found, and
 * getRoot returns the ConstraintLayout passed first as the screen's root.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of fragment_play that PlayFragment keeps. */
class FragmentPlayBinding(
		private val rootView: ConstraintLayout,
		val backBtn: ImageView,
		val balance: TextView,
		val bid: TextView,
		val btnResult: AppCompatButton,
		val btnSpin: AppCompatButton,
		val combination1: TextView,
		val combination2: TextView,
		val one: ImageView,
		val three: ImageView,
		val two: ImageView,
) : ViewBinding {

		override fun getRoot(): ConstraintLayout = rootView
}
