/*
 * Runs one round of a three-dice game: three values from 1 to 6 are drawn per fragment instance,
 * shown as dice images and compared with the two chosen numbers held in the DiceState view model.
 * onCreateView builds a FragmentPlayBinding after checking each required child. onViewCreated
 * copies balance, bid and both chosen numbers from the view model into the text views, then reads
 * bid and balance back as integers for the payout. The result button changes the view-model
 * balance and shows it, while the back and spin buttons navigate away.
 */
package brivivel.opoinal.xquinaso.white.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import brivivel.opoinal.xquinaso.R
import unnamed.BaseFragment
import unnamed.DiceState
import unnamed.FragmentPlayBinding

class PlayFragment : BaseFragment() {

		/**
		 * Non-null only from a successful onCreateView until onDestroyView.
		 */
		var binding: FragmentPlayBinding? = null
		/**
		 * viewModels() scopes DiceState to this fragment and creates it on first access, which
		 * happens in onViewCreated through getState(); it cannot be used before the fragment is
		 * attached.
		 */
		private val viewModel: DiceState by viewModels()

		// Each die is rolled once, when the fragment is created
		val firstDie = (1..6).random()
		val secondDie = (1..6).random()
		val thirdDie = (1..6).random()

		companion object {
				const val DEFAULT_INDEX = 0
		}

		override fun onCreateView(
				inflater: LayoutInflater,
				container: ViewGroup?,
		): View {
				val view = inflater.inflate(R.layout.fragment_play, container, false)
				// Id of the view being looked up, reported when it is missing
				var id = R.id.and
				// The views and, card_combination, card_info and the three random_ views are only
				// checked for presence; they are not passed to FragmentPlayBinding.
				if (ViewBindings.findChildViewById<TextView>(view, R.id.and) != null) {
						id = R.id.back_btn
						val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
						if (backBtn != null) {
								id = R.id.balance
								val balance = ViewBindings.findChildViewById<TextView>(view, R.id.balance)
								if (balance != null) {
										id = R.id.bid
										val bid = ViewBindings.findChildViewById<TextView>(view, R.id.bid)
										if (bid != null) {
												id = R.id.btn_result
												val btnResult = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_result)
												if (btnResult != null) {
														id = R.id.btn_spin
														val btnSpin = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_spin)
														if (btnSpin != null) {
																id = R.id.card_combination
																if (ViewBindings.findChildViewById<CardView>(view, R.id.card_combination) != null) {
																		id = R.id.card_info
																		if (ViewBindings.findChildViewById<CardView>(view, R.id.card_info) != null) {
																				id = R.id.combination1
																				val combination1 = ViewBindings.findChildViewById<TextView>(view, R.id.combination1)
																				if (combination1 != null) {
																						id = R.id.combination2
																						val combination2 = ViewBindings.findChildViewById<TextView>(view, R.id.combination2)
																						if (combination2 != null) {
																								id = R.id.one
																								val one = ViewBindings.findChildViewById<ImageView>(view, R.id.one)
																								if (one != null) {
																										id = R.id.random_one
																										if (ViewBindings.findChildViewById<TextView>(view, R.id.random_one) != null) {
																												id = R.id.random_three
																												if (ViewBindings.findChildViewById<TextView>(view, R.id.random_three) != null) {
																														id = R.id.random_two
																														if (ViewBindings.findChildViewById<TextView>(view, R.id.random_two) != null) {
																																id = R.id.three
																																val three = ViewBindings.findChildViewById<ImageView>(view, R.id.three)
																																if (three != null) {
																																		id = R.id.two
																																		val two = ViewBindings.findChildViewById<ImageView>(view, R.id.two)
																																		if (two != null) {
																																				// Reached only when all sixteen lookups succeeded;
																																				// the cast needs the layout root to be a
																																				// ConstraintLayout.
																																				binding = FragmentPlayBinding(
																																						view as ConstraintLayout,
																																						backBtn,
																																						balance,
																																						bid,
																																						btnResult,
																																						btnSpin,
																																						combination1,
																																						combination2,
																																						one,
																																						three,
																																						two
																																				)
																																				return binding!!.root
																																		}
																																}
																														}
																												}
																										}
																								}
																						}
																				}
																		}
																}
														}
												}
										}
								}
						}
				}
				// id names the first view found missing.
				val resourceName = view.resources.getResourceName(id)
				throw NullPointerException("Missing required view with ID: " + resourceName)
		}

		override fun onViewCreated(view: View) {
				binding?.balance?.text = getState().balance.toString()
				binding?.bid?.text = getState().bid.toString()
				binding?.combination1?.text = getState().combination1.toString()
				binding?.combination2?.text = getState().combination2.toString()

				binding?.backBtn?.setOnClickListener {
						findNavController().navigate(R.id.HomeFragment)
				}

				binding?.btnSpin?.setOnClickListener {
						findNavController().navigate(R.id.SpinFragment)
				}

				// Captured once here: bid and balance are parsed from the text just written, so
				// they equal the view-model values at view creation; toInt() throws
				// NumberFormatException if the text is not a whole number. balance is the floor
				// used by the winning branch below.
				val bid = binding?.bid?.text.toString().toInt()
				val balance = binding!!.balance.text.toString().toInt()
				val combination2 = getState().combination2
				val combination1 = getState().combination1

				// dice keeps the roll order; chosen lists combination2 before combination1, and
				// that is the order in which the payouts are added.
				val dice = listOf(firstDie, secondDie, thirdDie)
				val chosen = listOf(combination2, combination1)

				// Navigation is requested first, then the payout is applied to the view model; the
				// bid is added to the balance first, in every outcome.
				binding?.btnResult?.setOnClickListener {
						findNavController().navigate(R.id.SpinFragment)
						getState().balance +=
								binding?.bid?.text.toString().toInt()
						// containsAll ignores counts, so if both chosen numbers are equal, one
						// matching die is enough. Example: bid 10, balance 100, dice 2,5,5, chosen
						// 5 and 2. The balance goes to 110, then up by 20 and by 50, to 180; it is
						// never set below the balance read when the view was made.
						if (dice.containsAll(chosen)) {
								val afterCombination2 = getState().balance + bid * combination2
								getState().balance = if (afterCombination2 >= balance) {
										afterCombination2
								} else {
										balance
								}
								val afterCombination1 = getState().balance + bid * combination1
								getState().balance = if (afterCombination1 >= balance) {
										afterCombination1
								} else {
										balance
								}
						} else {
								// Each chosen number counts at most once, however many dice show
								// it. Example: bid 10, balance 100, dice 3,3,3, chosen 3 and 4:
								// 110 after the bid, 140 for the 3, nothing for the 4, and 160
								// after the triple bonus of twice the bid.
								if (dice.contains(combination2)) {
										getState().balance +=
												binding?.bid?.text.toString().toInt() * combination2
								}

								if (dice.contains(combination1)) {
										getState().balance +=
												binding?.bid?.text.toString().toInt() * combination1
								}

								// The triple bonus is checked only in this branch, so a triple
								// that matches both chosen numbers gets no bonus.
								if (firstDie == secondDie && secondDie == thirdDie) {
										getState().balance +=
												binding?.bid?.text.toString().toInt() * 2
								}
						}
						// The view-model balance is updated even if binding is already null, in
						// which case this text update is skipped.
						binding?.balance?.text = getState().balance.toString()
				}
				updateDiceImages()
		}

		override fun onDestroyView() {
				super.onDestroyView()
				// Clears the view references once the view is destroyed.
				binding = null
		}

		fun getState(): DiceState = viewModel


		/**
		 * Sets each die image from its value; since the dice are fixed for this fragment instance,
		 * a recreated view shows the same faces. A value outside 1..6 would leave the image
		 * unchanged, as the when has no else.
		 */
		fun updateDiceImages() {
				when (firstDie) {
						1 -> binding?.one?.setImageResource(R.drawable.dice1)
						2 -> binding?.one?.setImageResource(R.drawable.dice2)
						3 -> binding?.one?.setImageResource(R.drawable.dice3)
						4 -> binding?.one?.setImageResource(R.drawable.dice4)
						5 -> binding?.one?.setImageResource(R.drawable.dice5)
						6 -> binding?.one?.setImageResource(R.drawable.dice6)
				}
				when (secondDie) {
						1 -> binding?.two?.setImageResource(R.drawable.dice1)
						2 -> binding?.two?.setImageResource(R.drawable.dice2)
						3 -> binding?.two?.setImageResource(R.drawable.dice3)
						4 -> binding?.two?.setImageResource(R.drawable.dice4)
						5 -> binding?.two?.setImageResource(R.drawable.dice5)
						6 -> binding?.two?.setImageResource(R.drawable.dice6)
				}
				when (thirdDie) {
						1 -> binding?.three?.setImageResource(R.drawable.dice1)
						2 -> binding?.three?.setImageResource(R.drawable.dice2)
						3 -> binding?.three?.setImageResource(R.drawable.dice3)
						4 -> binding?.three?.setImageResource(R.drawable.dice4)
						5 -> binding?.three?.setImageResource(R.drawable.dice5)
						6 -> binding?.three?.setImageResource(R.drawable.dice6)
				}
		}
}
