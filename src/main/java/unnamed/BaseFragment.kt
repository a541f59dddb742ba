/*
 * Removes the saved-state Bundle from Fragment's view callbacks, so subclasses implement shorter
 * one- and two-argument forms.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A Fragment whose subclasses build and fill their view without the saved state. */
abstract class BaseFragment : Fragment() {

		abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

		abstract fun onViewCreated(view: View)

		/**
		 * The framework calls this overload, which forwards without the Bundle.
		 */
		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
				onCreateView(inflater, container)

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)
}
