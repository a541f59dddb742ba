/*
 * ViewModel starting at balance 2000, bid 100 and two random values in 1..6.
 */
package unnamed

import androidx.lifecycle.ViewModel

/** The play screen's balance and bid, and the two numbers chosen for it. */
class DiceState : ViewModel() {

		var balance = 2000
		var bid = 100
		var combination1 = (1..6).random()
		var combination2 = (1..6).random()
}
