/*
 * Holds the home screen's views as a ViewBinding; the caller passes every view in already found,
 * and getRoot returns the ConstraintLayout passed first.
 */
package unnamed

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** The views of fragment_home. */
class FragmentHomeBinding(
		private val rootView: ConstraintLayout,
		val balance: TextView,
		val btnExit: AppCompatButton,
		val btnPlay: AppCompatButton,
		val guidelines: Guideline,
		val lottie: LottieAnimationView,
) : ViewBinding {

		override fun getRoot(): ConstraintLayout = rootView
}
