/*
 * Runs a two-player cribbage pegging round (the play to 31) without a screen: two PCTest objects
 * are linked through pone and share one GamePCTest, which holds the pile, the running count
 * score31 and the message log. Control moves by direct calls. turnUpdate dispatches a TurnState,
 * doTurn either plays the card given by game.selectCard or declares GO/OUT, and playCard leads to
 * afterPlay, which scores the pile and gives the next state to this player or to pone. A whole
 * round therefore runs as one nested chain of calls. An init method must run before setHand, which
 * clears the existing hands.
 */
package controller;

import countutils.PointerChecker;

import java.util.ArrayList;

import model.Card;
import model.Hand;
import model.Player;
import model.Score;

/**
 * PCTest is a test player based on the implementation from PlayerControl.
 * 
 * NOTE!! For any tests where are you are playing cards, make sure the 
 * hand is in an order where the next card can ALWAYS be played
 */
public class PCTest {
	boolean isDealer;
	public Hand hand, playedHand; 
	public int pNum; // player / pone PCTest num (to help trace the state)
	public Score score;
	public Player.PlayState playState;
	public Player.TurnState turnState;
	public GamePCTest game;
	PCTest pone;
	/**
	 * Starts true and is cleared the first time this player reacts to pone being OUT. A GO given
	 * in that first reaction earns no go point. init and setHand set it back to true.
	 */
	boolean poneJustWentOut = true;
	/**
	 * Raised by DECLARE_WINNER. init resets it but setHand does not, so it adds up across hands.
	 */
	int wins;

	public void init(PCTest p, int num, GamePCTest g, boolean dealer, Hand h) {
		pone = p;
		score = new Score();
 		pNum = num;
 		game = g;
		isDealer = dealer;
		// Keeps the caller's Hand object itself, unlike the three-argument init, which creates new
		// hands.
		hand = h;
		playedHand = new Hand();
		playState = Player.PlayState.OVER;
		poneJustWentOut = true;
		wins = 0;
	}
	
	public void init(PCTest p, int num, GamePCTest g) {
		pone = p;
		score = new Score();
 		pNum = num;
 		game = g;
		playState = Player.PlayState.OVER;
		poneJustWentOut = true;
		hand = new Hand();
		playedHand = new Hand();
		wins = 0;
	}

	public void setHand(Hand h, boolean dealer) {
		isDealer = dealer;
		playState = Player.PlayState.OVER;
		poneJustWentOut = true;
		hand.clear();
		playedHand.clear();
		// Copies the first six cards of h, a six-card deal, into this player's own cleared hand.
		for (int i = 0; i < 6; i++) {
			hand.addCard(h.getCard(i));
		}

	}

	public void turnUpdate(Player.TurnState ts) {
		this.turnState = ts;
		// States ending in _2 mark this player OVER and pass the base state to pone, which is how
		// the turn changes sides.
		switch (ts) {
		case PLAY_31:
			playState = Player.PlayState.PLAY;
			doTurn();
			break;
		case PLAY_31_2:
			turnState = Player.TurnState.OVER;
			pone.turnUpdate(Player.TurnState.PLAY_31);
			break;
		case RESET_31_2:
			turnState = Player.TurnState.OVER;
			pone.turnUpdate(Player.TurnState.RESET_31);
			break;
		case COUNT_TAKE_BACK_2:
			turnState = Player.TurnState.OVER;
			pone.turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
			break;
		case PLAY_31_DONE:
			afterPlay();
			break;
		// Whichever player receives RESET_31 clears the pile and then leads the new count.
		case RESET_31:
			game.resetPile();
			playState = Player.PlayState.PLAY;
			doTurn();
			break;
		case DECLARE_WINNER:
			wins++;
			break;
		default:
			break;
		}
	}
	
	public void doTurn() {
			Player.PlayState canPlayState = canPlayState();
			switch (canPlayState) {
			case PLAY:
				chooseCard();
				break;
			default:
				handleGoOut(canPlayState);
			}
	}
	
	public void afterPlay() {
		Player.PlayState poneState = pone.playState;
		int pts=0;
		int[] points = new int[Score.PointTypePeg.values().length];
		// checkForPoints fills points per PointTypePeg from the pile and the count, and returns
		// the total. That total is logged as "__" plus the number and then added to score.
		pts = PointerChecker.checkForPoints(points, game.pile, game.score31);
		appendTurn("__"+pts);
		score.addPegPoints(points);

		// A score above 120 means 121 was reached, which wins and skips the rest of this method.
		if (score.getScore() > 120) {
			appendTurn("   --> WIN");
			turnUpdate(Player.TurnState.DECLARE_WINNER);
		} else if (game.score31.getScore() == 31) {
			playState = Player.PlayState.P31ED;
			appendTurn("31_");
			// When pone is already OUT, this player keeps leading after the reset while it has
			// cards. Once its hand is empty, COUNT_TAKE_BACK goes to the non-dealer in both
			// branches: the dealer sends it to pone, and a non-dealer keeps it.
			if (poneState == Player.PlayState.OUT) {
				if (hand.size() == 0) {
					playState = Player.PlayState.OUT;
					appendTurn("   --> 31_LAST");
					if(isDealer) {
						// turn update to pone possible in the dealer case
						turnState = Player.TurnState.OVER;
						pone.turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
					} 
					else turnUpdate(Player.TurnState.COUNT_TAKE_BACK);
				} else {
					appendTurn("   --> 31");
					turnUpdate(Player.TurnState.RESET_31);
				}
			} else {
				if (hand.size() == 0) {
					playState = Player.PlayState.OUT;
				} else playState = Player.PlayState.OVER;
					
				appendTurn("   --> 31");
                turnState = Player.TurnState.OVER;
				// pone receives RESET_31, so pone clears the pile and starts the next count.
				pone.turnUpdate(Player.TurnState.RESET_31);
			}
		} else {
			// poneState was read before scoring. If pone said GO or is OUT, this player plays
			// again. Otherwise the turn passes to pone, and the return stops the fall-through into
			// this player's own PLAY_31.
			switch (poneState) {
			case GO:
			break;
			case OUT: 
				// for tracking point adding
				poneJustWentOut = false;
				break;
			default:
				if (hand.size() == 0) {
					appendTurn("OUT");
				    playState = Player.PlayState.OUT;
				} 
				else playState = Player.PlayState.OVER;

				// hand the turn over to pone
				turnState = Player.TurnState.OVER;
				pone.turnUpdate(Player.TurnState.PLAY_31);
				return;
			}
			turnUpdate(Player.TurnState.PLAY_31);
		}
	}
	
	public void chooseCard() {
		autoPlay31();
	}
	
	public void autoPlay31() {
		int val;
            Card c = game.selectCard(this);
            val = c.getValue();
            // Values of 11 and above count 10. Example: a count of 25 plus a card of value 12
            // gives 25 + 10 = 35, which is over 31, so only the message prints and the chain of
            // turns stops here.
            if (val >= 11) {
            	val = 10;
            }
            if (game.score31.getScore() + val  <= 31)
            	playCard(c);
            else System.out.println("Error in test. Card should be in an order where the next card can always be played.");
	}
	public void autoPlay312() {
		int val;
            // Checks the first card in hand against the count, then plays whatever game.selectCard
            // returns.
            val = hand.getCard(0).getValue();
            if (val >= 11) {
            	val = 10;
            }
            if (game.score31.getScore() + val  <= 31)
            	playCard(game.selectCard(this));
            else System.out.println("Error in test. Card should be in an order where the next card can always be played.");
	}

	public void playCard(Card selected) {
		game.score31.increment(selected.getValue() <= 10 ? selected.getValue() : 10);
		hand.removeCard(selected);
		playedHand.addCard(selected);
		// The card is on the pile before PLAY_31_DONE runs afterPlay, so the scoring sees it.
		game.pile.addCard(selected);
		appendTurn(selected.toAbbvString());
		playState = Player.PlayState.OVER;
		turnUpdate(Player.TurnState.PLAY_31_DONE);
	}
	
	public void appendTurn(String m) {
		// Example: pNum 2 and "GO_" append "(P2)GO_ " to the game log.
		game.appendMsg("(P" + pNum + ")" + m + " ");
	}
	
	public Player.PlayState canPlayState() {
		boolean canPlay = false;
		int val;
		if (hand.size() == 0) return Player.PlayState.OUT;

		ArrayList<Card> cards = hand.arrayListCopy();
		
		// check if any cards can be played
		for (Card c : cards) {
			val = c.getValue();
			if (val > 10) {
				val = 10;
			}
			
			// Example: at a count of 28, a card counting 3 reaches exactly 31 and gives PLAY.
			// Cards counting 5 and 10 give 33 and 38, so a hand holding only those gives GO.
			if ((val + game.score31.getScore()) <= 31) {
				canPlay = true;
				break;
			}
		}
		return (canPlay) ? Player.PlayState.PLAY : Player.PlayState.GO;
		
	}
	
	public void handleGoOut(Player.PlayState s) {
		playState = s; 
		appendTurn((s == Player.PlayState.OUT) ? "OUT" : "GO_");
		Player.PlayState poneState = pone.playState;
		Player.TurnState nextTurnState = null;
		
		// both players OUT or GO
		if (poneState == Player.PlayState.GO || poneState == Player.PlayState.OUT) {
			// if pone is OUT
			if (poneState == Player.PlayState.OUT) {
				// both OUT
				if (s == Player.PlayState.OUT) {
					// Both players being OUT ends the hand. As in afterPlay, COUNT_TAKE_BACK ends
					// up with the non-dealer.
					score.addLastCard();
					appendTurn("   --> LAST");
					if(isDealer) {
						playState = Player.PlayState.OVER;
						nextTurnState = Player.TurnState.COUNT_TAKE_BACK_2;
					}
					else nextTurnState = Player.TurnState.COUNT_TAKE_BACK;
					// pone OUT, this GO
				} else if (s == Player.PlayState.GO) {
					appendTurn("   --> GO");
					// The first GO after pone went out scores nothing and lets pone reset the
					// pile. A later GO scores the go, and this player resets and leads.
					if(poneJustWentOut) {
						poneJustWentOut = false;
						nextTurnState = Player.TurnState.RESET_31_2;
					} else {
						score.addGo();
						nextTurnState = Player.TurnState.RESET_31;			
					}
				} else if(poneJustWentOut) {
					poneJustWentOut = false; 
					// turn ends
				     nextTurnState = Player.TurnState.PLAY_31_2; 
				} else {
					appendTurn("   --> GO");
					score.addGo();
					nextTurnState = Player.TurnState.RESET_31_2;
				}
			// pone is GO
			} else {
				// With pone on GO, this player takes the go point and pone resets and leads the
				// next count.
				score.addGo();
				if (s == Player.PlayState.GO) 
					playState = Player.PlayState.OVER; 
				appendTurn("   --> GO");
				nextTurnState = Player.TurnState.RESET_31_2;
				
			} if (score.getScore() > 120) {
				appendTurn("   --> WIN");
				nextTurnState = Player.TurnState.DECLARE_WINNER;
			}
			turnUpdate(nextTurnState);
		} else {
			// don't change turn, go out possible
			turnUpdate(Player.TurnState.PLAY_31_2); 
		}
	}
}
