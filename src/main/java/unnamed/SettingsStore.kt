/*
 * Reads one string from whichever SharedPreferences is assigned, or null while none is.
 */
package unnamed

import android.content.SharedPreferences

/** Reads the balance that HomeFragment saves under "key". */
class SettingsStore {

		var preferences: SharedPreferences? = null

		/** The stored value, or "" when nothing is stored. */
		fun readValue(): String? = preferences?.getString("key", "")
}
