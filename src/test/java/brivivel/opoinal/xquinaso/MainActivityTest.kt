/*
 * Runs the app under Robolectric: each test launches MainActivity, takes the current screen from
 * the NavHostFragment and clicks views by id, idling the main looper so navigation settles before
 * assertions. The play helper injects dice and chosen numbers, then rebuilds the view to show
 * them.
 */
package brivivel.opoinal.xquinaso

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import brivivel.opoinal.xquinaso.white.ui.fragments.HomeFragment
import brivivel.opoinal.xquinaso.white.ui.fragments.PlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the app from MainActivity and uses both screens by clicks. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

		/**
		 * The tests seed "key" in this file and commit before launching, so the value is written
		 * before the activity starts.
		 */
		private val settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

		private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

		private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

		private fun screen(activity: MainActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment!!

		private fun destination(activity: MainActivity) = host(activity).navController.currentDestination!!.id

		/**
		 * The default fragment is read before the click, so the lookup uses the screen showing at
		 * call time; resultPaysByRules passes its own.
		 */
		private fun click(activity: MainActivity, id: Int, fragment: Fragment = screen(activity)) {
				fragment.requireView().findViewById<android.view.View>(id)!!.performClick()
				ShadowLooper.idleMainLooper()
		}

		/** Opens the play screen with the given dice and chosen numbers, its view made again. */
		private fun play(activity: MainActivity, dice: List<Int>, chosen: List<Int>): PlayFragment {
				click(activity, R.id.btn_play)
				val play = screen(activity) as PlayFragment
				// Writes the three dice faces into PlayFragment's private fields by name, in order
				// first, second, third.
				listOf("firstDie", "secondDie", "thirdDie").forEachIndexed { i, name ->
						PlayFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(play, dice[i])
				}
				play.getState().combination1 = chosen[0]
				play.getState().combination2 = chosen[1]
				// Detaching, then reattaching with commitNow rebuilds the view at once, so the
				// fresh binding shows the injected values.
				play.parentFragmentManager.beginTransaction().detach(play).commitNow()
				play.parentFragmentManager.beginTransaction().attach(play).commitNow()
				return play
		}

		@Test
		fun homeBalanceFromSettings() {
				// Each pair is a stored value and the expected home text; no value and "" both
				// give "2000", while "0" gives "200".
				for ((stored, shown) in listOf(null to "2000", "" to "2000", "0" to "200", "350" to "350")) {
						settings.edit().clear().apply { if (stored != null) putString("key", stored) }.commit()
						val home = screen(launch()) as HomeFragment
						assertEquals(shown, home.binding!!.balance.text.toString())
						// Launching must leave the stored value unchanged.
						assertEquals(stored ?: "", settings.getString("key", ""))
				}
		}

		@Test
		fun launchShowsHomeWithLottie() {
				val lottie = (screen(launch()) as HomeFragment).binding!!.lottie
				// Polls up to 200 times with 10 ms sleeps, about two seconds, because the
				// composition arrives asynchronously.
				for (i in 0 until 200) {
						if (lottie.composition != null) break
						Thread.sleep(10)
						ShadowLooper.idleMainLooper()
				}
				assertEquals(200, lottie.composition!!.bounds.width())
		}

		@Test
		fun playOpensPlayScreen() {
				val activity = launch()
				click(activity, R.id.btn_play)
				assertEquals(R.id.PlayFragment, destination(activity))
				assertTrue(screen(activity) is PlayFragment)
		}

		@Test
		fun exitFinishesActivity() {
				val activity = launch()
				click(activity, R.id.btn_exit)
				assertTrue(activity.isFinishing)
		}

		@Test
		fun playShowsStateAndDice() {
				val play = play(launch(), listOf(1, 3, 6), listOf(4, 2))
				val binding = play.binding!!
				// The view shows the start values 2000 and 100 and the chosen numbers 4 and 2.
				assertEquals(listOf("2000", "100", "4", "2"), listOf(binding.balance, binding.bid, binding.combination1, binding.combination2).map { it.text.toString() })
				assertEquals(
						listOf(R.drawable.dice1, R.drawable.dice3, R.drawable.dice6),
						listOf(binding.one, binding.two, binding.three).map { shadowOf(it.drawable).createdFromResId },
				)
		}

		@Test
		fun backOpensHome() {
				val activity = launch()
				click(activity, R.id.btn_play)
				click(activity, R.id.back_btn)
				assertEquals(R.id.HomeFragment, destination(activity))
				assertTrue(screen(activity) is HomeFragment)
		}

		@Test
		fun spinOpensNewPlayScreen() {
				val activity = launch()
				click(activity, R.id.btn_play)
				val first = screen(activity)
				click(activity, R.id.btn_spin)
				assertEquals(R.id.SpinFragment, destination(activity))
				// Spin reaches SpinFragment, yet the screen is a new PlayFragment instance with a
				// built view.
				assertNotSame(first, screen(activity))
				assertNotNull((screen(activity) as PlayFragment).binding)
		}

		@Test
		fun resultPaysByRules() {
				// dice, chosen numbers, balance after Result with bid 100 from 2000
				val cases = listOf(
						Triple(listOf(2, 5, 5), listOf(5, 2), 2800),
						Triple(listOf(1, 2, 3), listOf(3, 6), 2400),
						Triple(listOf(1, 2, 3), listOf(5, 6), 2100),
						Triple(listOf(4, 4, 4), listOf(4, 1), 2700),
				)
				// Each case starts afresh at 2000 with bid 100, so 2800 is a gain of 800, eight
				// times the bid.
				for ((dice, chosen, balance) in cases) {
						val activity = launch()
						val play = play(activity, dice, chosen)
						click(activity, R.id.btn_result, play)
						assertEquals(R.id.SpinFragment, destination(activity))
						// The balance is read from the state of the play fragment that was
						// clicked.
						assertEquals(balance, play.getState().balance)
				}
		}
}
