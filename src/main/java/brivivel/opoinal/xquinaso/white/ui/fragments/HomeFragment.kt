/*
 * Shows the home screen: onCreateView checks each required child of the inflated layout and wraps
 * them in a FragmentHomeBinding, and onViewCreated then starts the animation, wires the play and
 * exit buttons and fills the balance from the "settings" shared preferences. Every later use of
 * the binding goes through ?., so it does nothing once onDestroyView has cleared it.
 */
package brivivel.opoinal.xquinaso.white.ui.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import brivivel.opoinal.xquinaso.R
import unnamed.BaseFragment
import unnamed.FragmentHomeBinding
import unnamed.SettingsStore

class HomeFragment : BaseFragment() {

		/**
		 * Set only when every lookup in onCreateView succeeds; null before that and after
		 * onDestroyView.
		 */
		var binding: FragmentHomeBinding? = null
		val settings = SettingsStore()

		companion object {
				const val DEFAULT_INDEX = 0
		}

		override fun onCreateView(
				inflater: LayoutInflater,
				container: ViewGroup?,
		): View {
				val view = inflater.inflate(R.layout.fragment_home, container, false)
				// Id of the view being looked up, reported when it is missing
				var id = R.id.balance
				val balance = ViewBindings.findChildViewById<TextView>(view, R.id.balance)
				if (balance != null) {
						id = R.id.btn_exit
						val btnExit = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_exit)
						if (btnExit != null) {
								id = R.id.btn_play
								val btnPlay = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_play)
								if (btnPlay != null) {
										id = R.id.guidelines
										val guidelines = ViewBindings.findChildViewById<Guideline>(view, R.id.guidelines)
										if (guidelines != null) {
												id = R.id.lottie
												val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie)
												if (lottie != null) {
														// Reached only when all five lookups returned
														// non-null; the cast needs the layout root to be a
														// ConstraintLayout.
														binding = FragmentHomeBinding(
																view as ConstraintLayout,
																balance,
																btnExit,
																btnPlay,
																guidelines,
																lottie
														)
														return binding!!.root
												}
										}
								}
						}
				}
				// id still holds the first lookup that came back null, e.g. btn_play when balance
				// and btn_exit were found.
				val resourceName = view.resources.getResourceName(id)
				throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		override fun onViewCreated(view: View) {

				binding?.lottie?.setAnimation(R.raw.lottie)

				binding?.btnPlay?.setOnClickListener {
						findNavController().navigate(R.id.PlayFragment)
				}

				binding?.btnExit?.setOnClickListener {
						requireActivity().finish()
				}

				settings.apply {
						preferences = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
						val read = readValue()
						// An empty stored value shows the starting balance
						if (read != null && read.isEmpty()) {
								binding?.balance?.text = "2000"
						} else {
								// Reads and parses the value again; !! and toInt() throw if it is
								// null or not a whole number. A stored 0 shows 200, and any other
								// number is shown and written back under "key".
								val readInt = readValue()!!.toInt()
								if (readInt == 0) {
										binding?.balance?.text = "200"
								} else {
										binding?.balance?.text = readValue()
										preferences?.edit()?.putString("key", binding?.balance?.text.toString())!!.apply()
								}
						}
				}

		}

		override fun onDestroyView() {
				super.onDestroyView()
				binding = null
		}
}
