/*
 * Runs one side of a two-player cribbage game as a turn-state machine. turnUpdate records a
 * Player.TurnState and dispatches on it, and most steps end by setting this side to OVER and
 * calling turnUpdate on pone, so control passes back and forth between the two PlayerControl
 * objects. Messages appear in the messenger layout: doToast stores the next state on the player,
 * and when fadeOut ends, onAnimationEnd resumes turnUpdate with that state. Subclasses supply the
 * message text and the dealing, cutting, throwing and card choice. setupGame must run before
 * setPone, and both must run before any turn or message.
 */
package controller;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import countutils.PointerChecker;

import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;
import dramelio.activities.MainActivity.Difficulty;
import dramelio.activities.MainActivity.GameType;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import model.Card;
import model.Game;
import model.GameData;
import model.Hand;
import model.Player;
import model.Player.PlayState;
import model.Player.TurnState;
import model.Score;

import view.DeckView;
import view.HandView;
import view.PointTaker;

/**
 * The class listens to its own fade animations; the end of fadeOut is what moves a paused turn
 * forward.
 */
public abstract class PlayerControl implements DeckView.DeckViewListener, HandView.HandViewListener, Animation.AnimationListener {

	// the player we are controlling
	Player player;
	
	// views we use
	DeckView deckView;
	HandView handView;
	/**
	 * Pointed at this player's number in TAKE_CRIB just before the player takes the crib.
	 */
	HandView pileView;
	HandView cribView;
	HandView playedView;
	PointTaker pointTaker;
	/**
	 * Child 0 must be the close ImageButton and child 1 the TextView, because every messenger
	 * method casts by index; reordering the children would throw ClassCastException.
	 */
	RelativeLayout messenger;
	
	public CribActivity getCribActivity() {
		return cribActivity;
	}

	// other player
	PlayerControl pone;
	
	// redecleration to keep things shorter
	final Player.TurnState OVER = Player.TurnState.OVER;
	
	// reference to activity
	CribActivity cribActivity;
	
	// game we are playing
	Game game;
	
	// number of milliseconds we display the toast
	public final int TOAST_DURATION;
	/**
	 * Fixed at 1000 ms whatever the speed. finishPlay and handleGoOut halve it for AI messages
	 * that move on after a short pause.
	 */
	public final int DURATION;

	// animations for messenger
	Animation fadeIn;
	/**
	 * Ends by resuming the stored turn in onAnimationEnd. fadeOutNone has the same timing but no
	 * listener, so hiding with it never advances the game.
	 */
	Animation fadeOut;
	Animation fadeOutNone;
	
	/**
	 * Fires hideMessenger once showDuration has passed, which leads through fadeOut to the stored
	 * turn. The second timer hides without that callback.
	 */
	CountDownTimer messengerTimer;
	CountDownTimer messengerTimerNoCallback;
	
	/**
	 * Only the game speed is read here. The views and the player arrive later through setupGame,
	 * so no messenger or turn method may run before that.
	 */
	public PlayerControl(Game game, CribActivity activity) {
		
		// assign references to activity and game
		cribActivity = activity;
		
		this.game = game;
		
		// set the duration of toast messages
		if (game.getGameSpeed() == 0) TOAST_DURATION = 2000;
		else TOAST_DURATION = 1000;
		DURATION = 1000;
		
		// get the duration for fade in and fade out
		int animeDuration = TOAST_DURATION / 4;
		
		// get the delay offset
		int showDuration = (TOAST_DURATION / 2) + animeDuration;
		
		// At speed 0, TOAST_DURATION is 2000, so each fade lasts 500 ms and the timers fire after
		// 1500 ms. Any other speed gives 1000, 250 ms fades and a 750 ms timer.
		fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animeDuration);
		
		fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// The start offset delays the fade by one fade length, so fadeOut ends two fade lengths
		// after it is started.
		fadeOut.setStartOffset(animeDuration);
		fadeOut.setDuration(animeDuration);
		
		
		fadeOutNone = new AlphaAnimation(1f, 0f);
		fadeOutNone.setInterpolator(new AccelerateInterpolator());
		fadeOutNone.setStartOffset(animeDuration);
		fadeOutNone.setDuration(animeDuration);

		// Only fadeOut and fadeIn report here, and onAnimationEnd ignores fadeIn, so fadeOut alone
		// moves the turn forward.
		fadeOut.setAnimationListener(this);
		fadeIn.setAnimationListener(this);
		
		// set up timers
		messengerTimer = new CountDownTimer(showDuration, animeDuration) {
	     // The tick interval equals the fade length, but ticks do nothing; only onFinish matters.
	     public void onTick(long millisUntilFinished) {
	    	 
	     }

	     public void onFinish() {
	    	 hideMessenger();
	     }
		};
		
		messengerTimerNoCallback = new CountDownTimer(showDuration, animeDuration) {
		     public void onTick(long millisUntilFinished) {
		    	 
		     }

		     public void onFinish() {
		    	 hideMessengerNoCallback();
		     }
		};
	}

	/**
	 * When useTimer is false no timer starts, so the message stays until hideMessenger is called
	 * from somewhere else.
	 */
	public void showMessenger(String message, boolean showClose, boolean useTimer) {
		
		TextView tv = (TextView)messenger.getChildAt(1);
		tv.setText(message);
		messenger.setVisibility(View.VISIBLE);
		ImageButton ib = (ImageButton)messenger.getChildAt(0);
		ib.setVisibility((showClose ? View.VISIBLE : View.GONE));
		if (useTimer) { 
			messengerTimer.start();
		}
		messenger.startAnimation(fadeIn);
		
	}
	
	/**
	 * The message hides itself through fadeOutNone, so the stored turn is not resumed. Callers
	 * advance the turn themselves, as finishPlay and handleGoOut do right after calling this.
	 */
	public void showMessengerNoCallback(String message) {
		
		TextView tv = (TextView)messenger.getChildAt(1);
		tv.setText(message);
		messenger.setVisibility(View.VISIBLE);
		ImageButton ib = (ImageButton)messenger.getChildAt(0);
		ib.setVisibility(View.GONE);
		messengerTimerNoCallback.start();
		messenger.startAnimation(fadeIn);
	}
	
	/**
	 * Starting fadeOut is what later makes onAnimationEnd resume the turn stored on the player.
	 */
	public void hideMessenger() {
		
		ImageButton ib = (ImageButton)messenger.getChildAt(0);
		ib.setVisibility(View.GONE);

		messenger.startAnimation(fadeOut);
		messenger.setVisibility(View.GONE);
		
		// let the other player hide its messenger as well
		if (player.getTurnState() == Player.TurnState.AFTER_MUGGINS ||
			player.getTurnState() == Player.TurnState.DECLARE_WINNER) {
			// After muggins, or when a winner is declared, pone may still be showing its own
			// message. requestHideMessenger hides it only if pone is OVER.
			pone.requestHideMessenger();
		}
	}
	
	/**
	 * Uses fadeOutNone, so no turn state is resumed when it ends.
	 */
	public void hideMessengerNoCallback() {
		
		ImageButton ib = (ImageButton)messenger.getChildAt(0);
		ib.setVisibility(View.GONE);

		messenger.startAnimation(fadeOutNone);
		
		messenger.setVisibility(View.GONE);
	}

	// sets the turn now and runs it once the duration has passed
	protected void timedTurnUpdate(final Player.TurnState turn, int duration) {
		// The state is stored at once so the player shows the pending turn while waiting. The
		// timer uses duration as both its length and its tick, so it runs turnUpdate after that
		// delay.
		player.setTurnState(turn);
		// set up timer
		CountDownTimer t;
		t = new CountDownTimer(duration, duration) {
	     public void onTick(long millisUntilFinished) {
	     }

	     public void onFinish() {
	    	 turnUpdate(turn);
	     }
		};
	    t.start();
		
	}
	
	// methods
	public void turnUpdate(Player.TurnState turn) {
		// Every turn is recorded before dispatch. Cases that hand off to pone then overwrite it
		// with OVER straight away.
		player.setTurnState(turn);
		
		switch(turn) {
			case START:
				start();
				break;
				
			case START_SHUFFLE:
				shuffle(Player.TurnState.START_SPREAD);
				break;
				
			case START_SPREAD:
				spreadDeck(Player.TurnState.AFTER_START_SPREAD);
				break;
			
				// cut for deal
			case AFTER_START_SPREAD:
				// The cut for deal alternates: pone cuts in CUT_FOR_DEAL_1, CUT_FOR_DEAL_CHOSEN_1
				// hands CUT_FOR_DEAL_2 back here, and the side that reaches CUT_FOR_DEAL_CHOSEN_2
				// compares the two cuts.
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_1);
				break;
				
			case CUT_FOR_DEAL_1:
				cutForDeal();
				break;
				
			case CUT_FOR_DEAL_CHOSEN_1:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_2);
				break;
				
			case CUT_FOR_DEAL_2:
				cutForDeal();
				break;
				
			case CUT_FOR_DEAL_CHOSEN_2: 
				// Find the winner...
				checkForCutWinner();
				break;
				
				// If the cut for deal is a tie
			case CUT_FOR_DEAL_TIE_COLLAPSE:
				collapseDeck(Player.TurnState.RETURN_CUT_FOR_DEAL_TIE_1);
				break;

				// If the cut for deal is a win
			case CUT_FOR_DEAL_WIN_COLLAPSE:
				collapseDeck(Player.TurnState.RETURN_CUT_FOR_DEAL_WIN_1);
				break;
				
			case CUT_FOR_DEAL_LOSS_COLLAPSE:
				collapseDeck(Player.TurnState.RETURN_CUT_FOR_DEAL_LOSS_1);
				break;
				
			case CUT_FOR_DEAL_TIE_VERIFIED:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_TIE_COLLAPSE);
				break;
				
			case CUT_FOR_DEAL_WIN_VERIFIED:
				// The game is marked in progress once a first dealer is known, and again at each
				// SHUFFLE_DEAL.
				cribActivity.setInProgress(true);
				player.setFirstDealer(true);
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_WIN_COLLAPSE);
				break;
				
			case CUT_FOR_DEAL_LOSS_VERIFIED:
				player.setFirstDealer(false);
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_LOSS_COLLAPSE);
				break;
				
			case CUT_FOR_DEAL_TIE:
			case CUT_FOR_DEAL_WIN:
			case CUT_FOR_DEAL_LOSS:
				verifyCutResult(turn);
				break;
				
			case CUT_FOR_DEAL_WIN_VERIFIED_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_WIN_VERIFIED);
				break;
				
			case CUT_FOR_DEAL_LOSS_VERIFIED_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_LOSS_VERIFIED);
				break;
				
			case CUT_FOR_DEAL_TIE_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_TIE);
				break;
				
			case RETURN_CUT_FOR_DEAL_WIN_1:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_WIN_1);
				break;
				
			case RETURN_CUT_FOR_DEAL_TIE_1:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_TIE_1);
				break;
				
			case RETURN_CUT_FOR_DEAL_LOSS_1:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_LOSS_1);
				break;
				
			case RETURN_CUT_FOR_DEAL_LOSS_2:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_LOSS_2);
				break;
				
			case RETURN_CUT_FOR_DEAL_TIE_2:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_TIE_2);
				break;
				
			case RETURN_CUT_FOR_DEAL_WIN_2:
				returnCut(Player.TurnState.AFTER_RETURN_CUT_FOR_DEAL_WIN_2);
				break;
				
			case AFTER_RETURN_CUT_FOR_DEAL_WIN_1:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.RETURN_CUT_FOR_DEAL_WIN_2);
				break;
				
			case AFTER_RETURN_CUT_FOR_DEAL_TIE_1:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.RETURN_CUT_FOR_DEAL_TIE_2);
				break;
				
			case AFTER_RETURN_CUT_FOR_DEAL_LOSS_1:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.RETURN_CUT_FOR_DEAL_LOSS_2);
				break;
				
			// The loss path ends on the side marked as not first dealer, so pone shuffles and
			// deals. The win path ends on the first dealer, which shuffles itself.
			case AFTER_RETURN_CUT_FOR_DEAL_LOSS_2:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.SHUFFLE_DEAL);
				break;
				
			case AFTER_RETURN_CUT_FOR_DEAL_TIE_2:
				// Both cut cards are back after a tie, so this side starts again from START:
				// shuffle, spread and cut.
				this.turnUpdate(Player.TurnState.START);
				break;
				
			case AFTER_RETURN_CUT_FOR_DEAL_WIN_2:
				this.turnUpdate(Player.TurnState.SHUFFLE_DEAL);
				break;

				// start the game here
			case SHUFFLE_DEAL:
				cribActivity.setInProgress(true);
				shuffle(Player.TurnState.DEAL);
				break;
				
			case SHUFFLE_DEAL_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.SHUFFLE_DEAL);
				break;
				
			case DEAL:
				game.reset31();
				deal();
				break;
				
			case DEAL_RECEIVED_NOT_DEALER:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.DEAL_NEXT);
				break;
				
			case DEAL_RECEIVED_DEALER:
				turnUpdate(Player.TurnState.DEAL_NEXT);
				break;
				
			case DEAL_NEXT:
				dealNextCard();
				break;
				
			case DEAL_SENT:
				// The state is set before dealCard so that the state reached after the card names
				// which side continues: the dealer goes on to DEAL_NEXT directly, and a non-dealer
				// hands DEAL_NEXT to pone.
				if (player.getIsDealer()) player.setTurnState(Player.TurnState.DEAL_RECEIVED_DEALER);
				else player.setTurnState(Player.TurnState.DEAL_RECEIVED_NOT_DEALER);
				dealCard(game.getGameType());
				break;
				
			case DEAL_DONE: // clear the hands
				player.clearThrowQ();
				pone.getPlayer().clearThrowQ();
				pone.getPlayer().setTurnState(Player.TurnState.OVER);
					// A PlayerControlUI side sorts its own hand and stops in AUTO_SORT_HAND
					// without calling anything further. Any other side sorts pone's hand and runs
					// AUTO_SORT_HAND now, which passes THROW_TO_CRIB_1 to pone.
					if (this instanceof PlayerControlUI) {
						player.setTurnState(Player.TurnState.AUTO_SORT_HAND);
						player.getHand().sortByValue();
					} else{
						pone.getPlayer().getHand().sortByValue();
						turnUpdate(Player.TurnState.AUTO_SORT_HAND);
					}
				
				// Hands are saved only in NORMAL games.
				if (game.getGameType() == GameType.NORMAL) game.addToSavedHands();
				break;
				
			case AUTO_SORT_HAND:
				if (this instanceof PlayerControlUI) turnUpdate(Player.TurnState.THROW_TO_CRIB_1);
				else {
					player.setTurnState(OVER);
					pone.turnUpdate(Player.TurnState.THROW_TO_CRIB_1);
				}
				break;
				
			case THROW_TO_CRIB_1:
			case THROW_TO_CRIB_2:
				throwToCrib();
				break;
				
			case THROW_IN_PROGRESS_1:
				pone.turnUpdate(Player.TurnState.THROW_TO_CRIB_2);
				break;
				
			case THROW_IN_PROGRESS_2:
					// update the hands, since they are done
					afterThrowToCrib();
					pone.afterThrowToCrib();
					// The second thrower finishes both hands. TAKE_CRIB then runs on the dealer:
					// here if this side deals, otherwise on pone.
					if (player.getIsDealer()) {
						player.setTurnState(OVER);
						turnUpdate(Player.TurnState.THROW_TO_CRIB_FINISHED);
					} else {
						player.setTurnState(OVER);
						pone.turnUpdate(Player.TurnState.THROW_TO_CRIB_FINISHED);
					}
				break;
				
			case THROW_TO_CRIB_FINISHED: // call take crib
				turnUpdate(Player.TurnState.TAKE_CRIB);
				break;
				
			case TAKE_CRIB: 
				pileView.setPlayer(player.getPlayerNum());
				player.takeCrib();
				break;
				
			case START_CUT_SPREAD:
				spreadDeck(Player.TurnState.CUT_START);
				break;
				
			case AFTER_CUT_SPREAD:
			case CUT_START:
				// NORMAL games cut a start card through the subclass. Other game types take the
				// start card from the game.
				if (MainActivity.GameType.NORMAL == game.getGameType())
					cutStart();
				else doCutStart(game.getSwitcherooStartCard());
				break;
				
			case CUT_START_CHOSEN:
				collapseDeck(Player.TurnState.AFTER_CUT_COLLAPSE);
				break;
				
			case CUT_START_CHOSEN_2:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_START_CHOSEN);
				break;

				// check for win on his heels
			case CUT_JACK_CHOSEN:
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_JACK_DONE);
				break;
				
			case CUT_JACK_DONE:
				// The side that cut a jack reaches CUT_JACK_CHOSEN and hands CUT_JACK_DONE to
				// pone, so pone of the cutter scores his heels. A score above 120 means 121 was
				// reached.
				player.getScore().addHisHeels();
				if (player.getScore().getScore() > 120) {
					doToast(jackMsg() + "\n" + gameWinMsg(), Player.TurnState.DECLARE_WINNER, true);
					deckView.collapseDeck();
				}
				else doToast(jackMsg(), Player.TurnState.CUT_START_CHOSEN_2, true);
				break;
				
			case AFTER_CUT_COLLAPSE:
				// Either branch ends with this side running RESET_PLAY_31 and playing first. When
				// this side is not UI, the message shows on pone's messenger and RESET_PLAY_31_2
				// hands the turn back here.
				game.getScore31().notifyObservers();
				player.setPlayState(Player.PlayState.OVER);
				pone.getPlayer().setPlayState(Player.PlayState.OVER);
				if (this instanceof PlayerControlUI) { 
					doToast("Start play", Player.TurnState.RESET_PLAY_31, true);
				}
				else pone.doToast(player.getPlayerName() + " starts play", Player.TurnState.RESET_PLAY_31_2, true);
				break;
				
			case RESET_PLAY_31:
				game.reset31();
				turnUpdate(Player.TurnState.PLAY_31);
				break;
				
			case RESET_PLAY_31_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.RESET_PLAY_31);
				break;
				
			case PLAY_31:
				// the 31 part of play...
				player.setPlayState(Player.PlayState.PLAY);
				doTurn();
				break;
				
			case PLAY_31_2:
				// pone's turn
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.PLAY_31);
				break;
				
			case PLAY_31_DONE:
				// One slot per peg point type, filled from the pile and the running count.
				int[] points = new int[Score.PointTypePeg.values().length];
				PointerChecker.checkForPoints(points, game.getPile(), game.getScore31());
					
				if (game.getGameVariant() == MainActivity.GameVariant.AUTO_COUNT) {
					finishPlay(points);
				} else if (game.getPile().size() > 1 && this instanceof PlayerControlUI) {
					player.setFullPoints(points);
					player.readyTakePoints(true);
					player.readyDone(true);
				} else { // need to simulate getting points
					// The AI keeps an unadjusted copy as the full points before adjusting by
					// difficulty, so missed points can be found by comparing the two. Without
					// adjustment, taken equals full, and nothing is over-claimed.
					if (this instanceof PlayerControlAI) { 
						int[] fullPoints = Arrays.copyOf(points, points.length);
						PointerChecker.adjustPoints(points, Difficulty.values()[game.getIntDifficulty()]);
						finishManualPlay(points, fullPoints, new int[points.length]);
					} else {
						finishManualPlay(points, points, new int[points.length]);
					}
				}
				break;
				
			case TAKE_MUGGINS_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.TAKE_MUGGINS);
				break;
				
			case TAKE_MUGGINS:
				takeMuggins();
				break;
				
			case AFTER_MUGGINS:
				// From AFTER_MUGGINS, pone of the side in that state runs afterPlay.
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.AFTER_PLAY);
				break;
				
			case AFTER_PLAY:
				afterPlay();
				break;
				
			case RESET_31:
				// RESET_PLAY_31 is stored rather than run. Play restarts when that state is
				// resumed, and onAnimationEnd is one place that does this.
				player.setPlayState(Player.PlayState.OVER);
				player.setTurnState(Player.TurnState.RESET_PLAY_31);
				pone.getPlayer().takeBackFromPile();
				player.takeBackFromPile();
				break;
				
			case RESET_31_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.RESET_31);
				break;
				
			case COUNT_TAKE_BACK_2:
				player.setTurnState(Player.TurnState.OVER);
				pone.turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
				break;
				
			case COUNT_TAKE_BACK:
				game.reset31();
				player.setPlayState(Player.PlayState.OVER);
				pone.getPlayer().setPlayState(Player.PlayState.OVER);
				// COUNT is stored before the cards leave the pile and is not run from here.
				player.setTurnState(Player.TurnState.COUNT);
				player.takeBackFromPile();
				pone.getPlayer().takeBackFromPile();
				break;
				
			case COUNT:
				player.setPoneJustWentOut(true);
				pone.getPlayer().setPoneJustWentOut(true);
				game.countHands();
				break;
				
			case COUNT_DONE:
				// set player to this
				deckView.setPlayer(player.getPlayerNum());
				// The later return steps up to COUNT_RETURN_DECK_4 are not handled in this switch;
				// only step 4 is.
				player.setTurnState(Player.TurnState.COUNT_RETURN_DECK_1);
				// the player holding the cut card returns it
				if (null == player.getCut()) {
					pone.getPlayer().returnCutStart();
				} else {
					player.returnCutStart();
				}

				game.returnPlayedToDeck();
				break;
				
			case COUNT_RETURN_DECK_4:
				// switch crib
				
				game.switchCribs();
				
				// After the cribs switch, whichever side is now dealer shuffles: this side
				// directly, or pone after this side goes OVER.
				if (player.getIsDealer()) turnUpdate(Player.TurnState.SHUFFLE_DEAL);
				else {
					player.setTurnState(OVER);
					pone.turnUpdate(Player.TurnState.SHUFFLE_DEAL);
				}
				break;
			
			case GAME_WINNER:
				// return the cards
				deckView.setPlayer(player.getPlayerNum());
				// REMATCH_BEFORE is stored while every card goes back to the deck.
				player.setTurnState(Player.TurnState.REMATCH_BEFORE);
				game.returnAllToDeck();
				break;
				
			case DECLARE_WINNER:
				game.declareWinner(player);
				break;
				
			case REMATCH_START:
				// When this side is AI, the message shows on pone and pone deals. Otherwise this
				// side's message ends in SHUFFLE_DEAL_2, which passes SHUFFLE_DEAL to pone. Either
				// way, pone of the side that received REMATCH_START deals.
				if (this instanceof PlayerControlAI) {
					pone.doToast("Ya can't play ya gotta deal!", Player.TurnState.SHUFFLE_DEAL, true);
				} else {
					doToast("Grandpa deals", Player.TurnState.SHUFFLE_DEAL_2, true);
				}
				break;
				
			case SWITCHEROO_START:
				if (this instanceof PlayerControlAI) {
					doToast("Grandpa gets first deal", Player.TurnState.SHUFFLE_DEAL, true);
				} else {
					doToast("You get first deal", Player.TurnState.SHUFFLE_DEAL, true);
				}
				break;
		}
		
	}
	
	public void rematchStart() {
		// only allow call if deck is full
		if (deckView.size() == 52) {
			turnUpdate(Player.TurnState.REMATCH_START);
		}
	}
	
	/**
	 * A value of 11 routes through CUT_JACK_CHOSEN so pone scores his heels. The game gets a new
	 * Card built from c's value and suit, not c itself.
	 */
	public void doCutStart(Card c) {
		
		if (c.getValue() == 11)
			player.setTurnState(Player.TurnState.CUT_JACK_CHOSEN);
		else
			player.setTurnState(Player.TurnState.CUT_START_CHOSEN);
	
		game.setStartCard(new Card(c.getValue(), c.getSuit(), true));
		player.cutStart(c);
	}
	
	public void playCard(Card selected) {
		Hand hand = player.getHand();
	
		// Values above 10 count as 10: a card of value 12 adds 10 to the count, and a 7 adds 7.
		game.increment31(selected.getValue() <= 10 ? selected.getValue() : 10);
		
		hand.removeCard(selected);
		player.playCard(selected);
		
		player.setTurnState(Player.TurnState.PLAY_31_DONE);
		player.setPlayState(Player.PlayState.OVER);
	}
	
	/**
	 * Any shortfall marks the whole type as missed: full 4 and taken 2 records 4, not 2.
	 * fullPoints must not be longer than takenPoints, since the result is sized by takenPoints.
	 */
	private void buildMissedPoints() {
		
		int[] fullPoints = player.getFullPoints();
		int[] takenPoints = player.getTakenPoints();
		
		int missedPoints[] = new int[takenPoints.length];
		
		for (int i = 0; i < fullPoints.length; i++) {
			if (fullPoints[i] > takenPoints[i]) {
				// the whole point type counts as missed
				missedPoints[i] = fullPoints[i];
			}
		}
		
		player.setMissedPoints(missedPoints);
	}
	
	/**
	 * A score above 120 wins at once. Muggins with more than one card on the pile goes to pone's
	 * muggins turn. A fast AI with points, while pone is OVER, shows a self-hiding message.
	 * Everything else shows the message and resumes AFTER_PLAY.
	 */
	public void finishPlay(int[] takenPoints) {
		Score score = player.getScore();
		String ptsMsg = buildPegPointsMessage(takenPoints, "");
		
		score.addPegPoints(takenPoints);
		
		if (score.getScore() > 120) { 
			player.callWin();
			ptsMsg = ptsMsg + "\n" + gameWinMsg();
			doToast(ptsMsg, Player.TurnState.DECLARE_WINNER, true);
		} else if (game.getGameVariant() == MainActivity.GameVariant.MUGGINS && game.getPile().size() > 1) {
			if ("".equals(ptsMsg)) ptsMsg = "No points taken";
			// if no points were taken or missed just move on
			if (this instanceof PlayerControlUI && (!PointerChecker.hasPoints(takenPoints)) && (!PointerChecker.hasPoints(player.getMissedPoints()))) {
				turnUpdate(Player.TurnState.TAKE_MUGGINS_2);
			} else {
				// The message stays up with no timer while pone runs muggins.
				// requestHideMessenger, called from pone's hideMessenger in AFTER_MUGGINS or
				// DECLARE_WINNER, is one way it is hidden.
				player.setPtsMessage(ptsMsg);
				doToast(ptsMsg, Player.TurnState.OVER , false, false);
				turnUpdate(Player.TurnState.TAKE_MUGGINS_2);
			} 
		}				
		// if is AI and have points to display
		else if (game.getGameSpeed() > 0 && this instanceof PlayerControlAI && !ptsMsg.equals("") && pone.getPlayer().getPlayState() == Player.PlayState.OVER) {
			// The count will reset when neither side can add a card without passing 31, or when it
			// is exactly 31. In that case AFTER_PLAY waits DURATION/2, which is 500 ms, so the
			// message can be read; otherwise play continues at once while the message fades on its
			// own.
			boolean poneCanPlay, canPlay, willReset;
			poneCanPlay = (pone.canPlayState() == Player.PlayState.PLAY);
			canPlay = (canPlayState() == Player.PlayState.PLAY);
			willReset = ((!poneCanPlay && !canPlay) || game.getRawScore31() == 31);
			if (willReset) {
				showMessengerNoCallback(ptsMsg);
				timedTurnUpdate(Player.TurnState.AFTER_PLAY, DURATION/2);
			} else {
				showMessengerNoCallback(ptsMsg);
				turnUpdate(Player.TurnState.AFTER_PLAY);
			}
		}
		else { // just display points message
			// An empty message makes doToast run AFTER_PLAY at once.
			doToast(ptsMsg, Player.TurnState.AFTER_PLAY, true);
		}
	}
	
	public void requestHideMessenger() {
		// hide the messenger only once this player is waiting
		if (player.getTurnState() == Player.TurnState.OVER) {
			if (messenger.getVisibility() == View.VISIBLE)
				hideMessenger();
		}
	}
	
	public void finishManualPlay(int[] takenPoints, int[] allPoints, int[] overPoints) {
		// This must come first, because buildMissedPoints reads the full and taken points back
		// from the player. Missed points reach the score before finishPlay, which checks them.
		player.setPoints(takenPoints, allPoints, overPoints);
		
		buildMissedPoints();
		player.getScore().addMissedPoints(player.getMissedPoints());

		finishPlay(takenPoints);		
	}
	
	public void afterPlay() {
		Player.PlayState s = pone.getPlayer().getPlayState();
		// At exactly 31, if pone is already out and this hand is empty, play ends and the
		// non-dealer runs COUNT_TAKE_BACK. With cards left, this side resets the count. If pone is
		// not out, pone resets.
		if (game.getRawScore31() == 31) {
			player.call31();
			
			if (s == PlayState.OUT) {
				// 31 done... reset or count take back
				if (player.getHand().size() == 0) {
					player.callOut();
					if (player.getIsDealer()) {
						player.setTurnState(OVER);
						pone.turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
					} else {
						turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
					}
				} else {
					// which will reset
					turnUpdate(Player.TurnState.RESET_31);
				}
			} else {
				if (player.getHand().size() == 0) player.setPlayState(PlayState.OUT);
				else player.setPlayState(PlayState.OVER);
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.RESET_31);
			}
		} else {
			// check if player can play
			switch(s) {
				case OUT: 
					player.setPoneJustWentOut(false);
					// deliberately falls through
				case GO: // was a go, can re-PLAY_31
					turnUpdate(Player.TurnState.PLAY_31);
					break;
				default:
					if (player.getHand().size() == 0) player.setPlayState(PlayState.OUT);
					else player.setPlayState(PlayState.OVER);
					player.setTurnState(OVER);
					pone.turnUpdate(Player.TurnState.PLAY_31);
					break;
			}
		}
	}

	public void handleGoOut(PlayState s) {
		Score score = player.getScore();
		player.setPlayState(s);
		player.readyGo(false);
		
		PlayState poneState = pone.getPlayer().getPlayState();
		// The outcome depends on both states: pone OUT decides between last card, go and
		// resetting; pone on a GO means this side scores the go; otherwise play just passes to
		// pone.
		switch(poneState) {
			case OUT: // pone is out, either lastCard or go
				switch(s) {
				
					case OUT:
						score.addLastCard();
						// Last card point. The dealer goes through COUNT_TAKE_BACK_2, which hands
						// COUNT_TAKE_BACK to pone, as after a 31.
						if (player.getIsDealer()) doCheckForWinToast(lastCardMsg(), Player.TurnState.COUNT_TAKE_BACK_2, true, score);
						else doCheckForWinToast(lastCardMsg(), Player.TurnState.COUNT_TAKE_BACK, true, score);						
						break;
					// A pone that only just went out has not given a go, so this side announces
					// the go without scoring and pone resets the count.
					case GO:
						// if pone just went out, then this player has the go
							if (player.getPoneJustWentOut()) {
								player.setPoneJustWentOut(false);
								doToast(haveGoMsg(), Player.TurnState.RESET_31_2, true);
							} else {
								score.addGo();
								doCheckForWinToast(takeGoMsg(), Player.TurnState.RESET_31, true, score);
							}
						break;
					default:
						// When pone has just gone out, play passes back to pone through PLAY_31_2.
						// Otherwise the count resets on pone.
						if (player.getPoneJustWentOut()) {
							player.setPoneJustWentOut(false);
							if (game.getGameSpeed() > 0 && this instanceof PlayerControlAI) {
								showMessengerNoCallback(haveGoMsg());
								turnUpdate(Player.TurnState.PLAY_31_2);
							} else doToast(haveGoMsg(), Player.TurnState.PLAY_31_2, true);
						} else {
							doToast(haveGoMsg(), Player.TurnState.RESET_31_2, true);
						}
						break;
				}
				break;
				
			case GO: // check for 121 here.. else have go
				score.addGo();
				if (s == PlayState.GO) {
					player.setPlayState(PlayState.OVER);
				}
				
				// The fast path is taken only when the go did not reach GameData.MAX_GAME_SCORE,
				// so a winning go always goes through doCheckForWinToast.
				if (game.getGameSpeed() > 0 && this instanceof PlayerControlAI && score.getScore() < GameData.MAX_GAME_SCORE) {
					showMessengerNoCallback(takeGoMsg());
					timedTurnUpdate(Player.TurnState.RESET_31_2, DURATION/2);
				} else {
					doCheckForWinToast(takeGoMsg(), Player.TurnState.RESET_31_2, true, score);
				}
				break;
				
			default:
				// check for go only
				if (s == PlayState.GO) {
					// Only an actual GO is announced; a plain OUT passes play quietly.
					doToast(haveGoMsg(), Player.TurnState.PLAY_31_2, true);
				} else {
					turnUpdate(Player.TurnState.PLAY_31_2);
				}
				break;
		}
	}
	
	private void doCheckForWinToast(String msg , TurnState ts, boolean useTimer, Score score) {
		// A score above 120 replaces ts with DECLARE_WINNER and adds the win message.
		if (score.getScore() > 120) {
			doToast(msg + "\n" + gameWinMsg(), Player.TurnState.DECLARE_WINNER, true);
		} else {
			doToast(msg, ts, useTimer);
		}
	}
	
	/**
	 * With a count of 25, a hand of 9 and 6 returns PLAY, because 6 makes 31. A king and a 7
	 * return GO, because they make 35 and 32. An empty hand returns OUT before the count is
	 * checked.
	 */
	public Player.PlayState canPlayState() {
		Hand h = player.getHand();
		
		if (h.size() == 0) return PlayState.OUT;
		
		for (Card c1 : h.arrayListCopy()) {
			
			int p = c1.getValue();
			p = p > 10 ? 10 : p;
			if (p + game.getRawScore31()  <= 31) return PlayState.PLAY; // can play...
		}
		
		return PlayState.GO;
	}
	
	/**
	 * There are at most two lines: fifteen or 31 (fifteen wins if both score), then run or pair
	 * (run wins). With no points the prefix comes back unchanged, which finishPlay compares
	 * against "" to detect that nothing was taken.
	 */
	protected String buildPegPointsMessage(int[] points, String prefix) {
	
		String msg = prefix;
		
		int pts15 = points[Score.PointTypePeg.FIFTEEN.ordinal()];
		int pts31 = points[Score.PointTypePeg.THIRTY_ONE.ordinal()];
		
		int ptsRun = points[Score.PointTypePeg.RUN_3.ordinal()];
		ptsRun += points[Score.PointTypePeg.RUN_4.ordinal()];
		ptsRun += points[Score.PointTypePeg.RUN_5.ordinal()];
		ptsRun += points[Score.PointTypePeg.RUN_6.ordinal()];
		ptsRun += points[Score.PointTypePeg.RUN_7.ordinal()];
		
		int ptsPair = points[Score.PointTypePeg.PAIR_2.ordinal()];
		ptsPair += points[Score.PointTypePeg.PAIR_3.ordinal()];
		ptsPair += points[Score.PointTypePeg.PAIR_4.ordinal()];
			
		String preppend = "";
		if (pts15 > 0) {
			preppend = "\n";
			msg = msg + fifteenMsg();
		} else if (pts31 > 0) { 
			preppend = "\n";
			msg = msg + thirtyOneMsg(pts31);
		}
		if (ptsRun > 0)
			msg = msg + preppend + runMsg(ptsRun);
		else if (ptsPair > 0)
			msg = msg + preppend + pairMsg(ptsPair);
		
		return msg;
		
	}
	
	/**
	 * Subclasses word these messages for their own side.
	 */
	public abstract String fifteenMsg();
	public abstract String thirtyOneMsg(int amount);
	public abstract String runMsg(int amount);
	public abstract String pairMsg(int amount);

	public abstract String gameWinMsg();
	public abstract String haveGoMsg();
	public abstract String cutDealMsg();
	public abstract String jackMsg();
	public abstract String takeGoMsg();
	public abstract String lastCardMsg();

	/**
	 * Called from PLAY_31 after the play state is set to PLAY.
	 */
	public abstract void doTurn();
	
	
	public void start() {
		turnUpdate(Player.TurnState.START_SHUFFLE);
	}
	
	/**
	 * Each deck action points deckView at this player's number and stores the follow-up state
	 * before acting. Nothing here calls turnUpdate for that state.
	 */
	public void shuffle(Player.TurnState turn) {
		deckView.setPlayer(player.getPlayerNum());
		player.setTurnState(turn);
		player.getDeck().shuffle();
	}
	
	public void collapseDeck(Player.TurnState turn) {
		player.setTurnState(turn);
		deckView.setPlayer(player.getPlayerNum());
		deckView.collapseDeck();
	}
	
	public void spreadDeck(Player.TurnState turn) {
		player.setTurnState(turn);
		deckView.setPlayer(player.getPlayerNum());
		deckView.spreadDeck();
	}
	
	/**
	 * Does nothing for the non-dealer. The dealer refills the deal queue with both players and
	 * deals the first card.
	 */
	public void autoDeal() {
		if (player.getIsDealer()) {
			deckView.setPlayer(player.getPlayerNum());
			player.resetDealQ(pone.getPlayer(), player);
			dealNextCard();
		}
	}
	
	public void dealNextCard() {
		if (player.getIsDealer()) {
			if (player.isDealQEmpty()) {
				turnUpdate(Player.TurnState.DEAL_DONE);
			} else {
				Player p2 = player.dealQPoll();
				// requeue until the hand has six cards
				if (p2.getHand().size() < 5) player.addDealQ(p2);
				if (p2 == player) {
					// OVER matches no case in turnUpdate, so this only sets pone's state.
					pone.turnUpdate(OVER);
					turnUpdate(Player.TurnState.DEAL_SENT);
				} else {
					player.setTurnState(OVER);
					pone.turnUpdate(Player.TurnState.DEAL_SENT);
				}
			}
		}
	}
	
	public void checkForCutWinner() {
		Card cutCard = player.getCut();
		Card c2 = pone.getPlayer().getCut();
		
		// If either cut is missing, nothing happens.
		if (cutCard != null && c2 != null) {
			// The lower value wins the deal. Pone receives CUT_FOR_DEAL_WIN, marks itself as not
			// first dealer, and after its message sends WIN_VERIFIED back, which marks this side
			// first dealer. For example, 3 against 9 makes this side deal.
			if (cutCard.getValue() < c2.getValue()) {
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_WIN);
			} else if (cutCard.getValue() > c2.getValue()) {
				player.setTurnState(OVER);
				pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_LOSS);
			} else { // tie
				player.setTurnState(OVER);
				if (this instanceof PlayerControlUI) doToast("Cut for deal tie, try again!", Player.TurnState.CUT_FOR_DEAL_TIE_2, true);
				else pone.doToast("Cut for deal tie, try again!", Player.TurnState.CUT_FOR_DEAL_TIE, true);
			}
		}
	}
	
	public void verifyCutResult(Player.TurnState turn) {
		switch (turn) {
		case CUT_FOR_DEAL_TIE:
			// A tie is shown without a second message and goes straight to pone.
			player.setTurnState(OVER);
			pone.turnUpdate(Player.TurnState.CUT_FOR_DEAL_TIE_VERIFIED);
			break;
		case CUT_FOR_DEAL_WIN:
			player.setFirstDealer(false);
			// while we show this message the other side waits
			doToast(cutDealMsg(), Player.TurnState.CUT_FOR_DEAL_WIN_VERIFIED_2, true);
			break;
		case CUT_FOR_DEAL_LOSS:
			player.setFirstDealer(true);
			// the other side waits
			doToast(cutDealMsg(), Player.TurnState.CUT_FOR_DEAL_LOSS_VERIFIED_2, true);
			break;
		}
	}
	
	public void returnCut(Player.TurnState turn) {
		deckView.setPlayer(player.getPlayerNum());
		player.returnCutCard();
		// The follow-up state is stored after the card is handed back.
		player.setTurnState(turn);
	}
	
	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		if (animation == fadeOut) {
			// continue with the turn that waited for the messenger
			Player.TurnState turn = player.getTurnState();
			// Only the listed states resume, and each resumes on the side whose fadeOut ended. A
			// message shown with state OVER, as in the muggins branch of finishPlay, therefore
			// never advances the game.
			switch (turn) {
				case CUT_FOR_DEAL_TIE:
				case CUT_FOR_DEAL_WIN_VERIFIED_2:
				case CUT_FOR_DEAL_LOSS_VERIFIED_2:
				case CUT_FOR_DEAL_TIE_2:
				case SHUFFLE_DEAL:
				case SHUFFLE_DEAL_2:
				case CUT_START_CHOSEN_2:
				case RESET_PLAY_31:
				case RESET_PLAY_31_2:
				case PLAY_31_2:
				case AFTER_MUGGINS:
				case AFTER_PLAY:
				case RESET_31: 
				case RESET_31_2:
				case COUNT_TAKE_BACK_2:
				case COUNT_TAKE_BACK:
				case DECLARE_WINNER:
					turnUpdate(turn);
					break;
			}
		} else if (animation == fadeIn) {
			
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}
	
	/**
	 * This must run before setPone and before any message or turn, since those read player and
	 * messenger.
	 */
	public void setupGame(Player me, DeckView deckView, HandView handView, HandView pileView, HandView cribView, HandView playedView, PointTaker pointTaker, RelativeLayout messenger) {
		player = me;
		this.deckView = deckView;
		this.handView = handView;
		this.pileView = pileView;
		this.cribView = cribView;
		this.playedView = playedView;
		this.pointTaker = pointTaker;

		this.messenger = messenger;
	}
	
	public void setPone(PlayerControl pone) {
		// Reads the player, so setupGame must already have run.
		player.setIsP1(player.getPlayerNum() == 1);
		this.pone = pone;
	}

	public Player getPlayer() {
		return player;
	}
	
	protected int getRandomNum(int range) {
		Random r = new Random();
		// nextDouble is below 1, so with a positive range the result is 0 to range minus 1: range
		// 52 gives 0 to 51.
		return (int)(r.nextDouble() * range);
		
		
	}
	
	public abstract void cutForDeal();
	
	public void doToast(String message, Player.TurnState turnState, boolean useTimer) {
		doToast(message, turnState, false, useTimer);
	}
	
	public void doToast(String message, Player.TurnState turnState, boolean showClose, boolean useTimer) {
		// A null or empty message skips the messenger and runs the state at once. Otherwise the
		// state waits on the player until fadeOut ends, which the timer starts when useTimer is
		// true.
		if (message != null && !"".equals(message)) {
			player.setTurnState(turnState);
			showMessenger(message, showClose, useTimer);
		} else {
			turnUpdate(turnState);
		}
	}
	
	/**
	 * Subclasses do the actual dealing, cutting, counting and crib work, and report back by
	 * setting states that this class later resumes.
	 */
	public abstract void deal();
	public abstract void dealCard(GameType type);
	public abstract void cutStart();
	public abstract void count();
	
	public abstract void takeMuggins();
	public abstract void throwToCrib();
	public abstract void afterThrowToCrib();
	public abstract void afterCutForDeal();
	public abstract void chooseCard();
}
