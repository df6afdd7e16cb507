package controller;

import android.content.Context;

import countutils.AutoPlay;
import countutils.CribCardCount;
import countutils.CribSelector;

import dramelio.activities.MainActivity;

import java.util.ArrayList;
import java.util.Random;

import model.Card;
import model.Deck;
import model.Hand;
import model.Player;
import model.Score;
import model.Score31;

/**
 * GamePC test object to test scoring and AI
 */
public class GamePCTest {
	
    Random r;
    int s = 0, h = 1, d = 2, c = 3;
    /**
     * hands1Val and hands1Ste are parallel tables: row i, column j gives the value and suit index
     * of one card.
     */
    int hands1Val [][] = {
    		{9,  8, 2, 10}, 
    		{10, 10, 4, 10},
    		{8,  9, 7,  7}
    };
    int hands1Ste [][] = {
    		{h,  h, s,  s}, 
    		{h,  d, d,  c},
    		{h,  d, d,  c}
    };
    /**
     * Needs at least as many rows as hands1Val, because runAllTests reads both with the same
     * index.
     */
    int hands2Val [][] = {
    		{10, 8, 10, 7}, 
    		{ 7, 8,  9, 7},
    		{13, 12,11, 5},
    		
    };
    int hands2Ste [][] = {
    		{ d, s,  c, s}, 
    		{ h, h,  s, s},
    		{ d, d,  d, c},
    };  
    
	/**
	 * Stored as ordinals, and selectCard switches on 0 to 3, so reordering Difficulty changes
	 * which play routine each player uses.
	 */
	int p1Difficulty = MainActivity.Difficulty.RANDOM.ordinal(), p2Difficulty = MainActivity.Difficulty.EASY.ordinal();
    boolean p1Dealer = true;

    public Score31 score31 = new Score31();// create an instance of Score. Cards added here.
    public Hand pile = new Hand();// the total stack of cards.
    StringBuilder msg = new StringBuilder();
    
    int p1Wins = 0, p2Wins = 0;

    ArrayList<Hand> hands1 = new ArrayList<Hand>();
    ArrayList<Hand> hands2 = new ArrayList<Hand>();
    ArrayList<Card> topCards = new ArrayList<Card>();
    
    PCTest p1 = new PCTest(), p2 = new PCTest();
    
    CribSelector cribSelectorTest;

    public GamePCTest(Context c) {
        // The two players are linked to each other, so each can read the other's play state.
        p1.init(p2, 1, this);
        p2.init(p1, 2, this);
        
        cribSelectorTest = new CribSelector(c);
    }
    
    public void printResults () {
    	System.out.println("p1 games won: " + p1.wins);
    	System.out.println("p2 games won: " + p2.wins);
    }
    
    public void testAI() {
    	// Play X number of games. Alternating dealer
    	for (int i = 0; i < 500; i++) {
    		// Each pass plays two games, so 500 passes play 1000 games.
    		play2Games();
    	}
    	
    	printResults();
    	
    }
    
    private void play2Games() {
    	hands1.clear();
    	hands2.clear();
    	topCards.clear();
    	// create hands for a number of rounds
    	for (int i = 0; i < 10; i++) {
        	Deck deck = new Deck();
        	deck.shuffle();
        	deck.shuffle();
        	deck.shuffle();
        	Hand h1 = new Hand(), h2 = new Hand();
        	// Deal the first 6 cards
        	for (int k = 0; k < 6; k++) {
        		h1.addCard(deck.removeCard(0));
        		h2.addCard(deck.removeCard(0));
        	}
        	topCards.add(deck.removeCard(0));
        	hands1.add(h1);
        	hands2.add(h2);
    	}
    	
        p1.score.resetGame();
        p2.score.resetGame();
        p1Dealer = true;
        // Play a game using these preset hands for both games
        playGame();
        
        ArrayList<Hand> temp;
        // Swapping the hand lists and flipping the first dealer gives each player the other's
        // cards in the second game. topCards is left as is, so the starters stay the same.
        temp = hands1;
        hands1 = hands2;
        hands2 = temp;
        
        p1.score.resetGame();
        p2.score.resetGame();
        p1Dealer = false; 
        //Play another game with the reverse of the hands for both games if possible
        playGame();
        
    }
    private void playGame() {

    	int handNum = 0;
    	
    	// loop through the amount of hands dealt to each player during a game.
    	while (!playRound(handNum)) {
   		// Move on to the next round.
    		handNum++;
    		// Wraps the index so a game longer than ten rounds reuses the deals, e.g. round 10
    		// reads deal 0.
    		handNum = handNum % 10;
    		// Switch the dealer sides so other player deals next round.
    		p1Dealer = !p1Dealer;
    		
    	}
    	

    }
    
    Card selectCard(PCTest pc) {
    	int difficulty;
    	if (pc == p1) {
    		difficulty = p1Difficulty;
    	} else {
    		difficulty = p2Difficulty;
    	}
        AutoPlay ap = new AutoPlay();
    	// Get this players hand
    	boolean poneHasGo = false;
    	// A player who is out, has said go, or was outed at 31 counts as having a go.
    	if (pc.pone.playState == Player.PlayState.OUT || pc.pone.playState == Player.PlayState.GO || pc.pone.playState == Player.PlayState.OUTED_31) {
    		poneHasGo = true;
    	}
    	Hand h = pc.hand;
    	
    	int s31 = score31.getScore();
    	
    	// Get the players selected card
        Card selected; 
        // Cases 1 and 2 both use the hard routine, and any value outside 0 to 3 falls back to the
        // basic routine.
        switch (difficulty) {
		case 0:
        	selected = ap.getAutoPlayCard(this.pile, h, s31);
			break;
		case 1:
        	selected = ap.getAutoPlayCardHard(this.pile, h, s31, pc.pone.playedHand, poneHasGo);
			break;
		case 2:
        	selected = ap.getAutoPlayCardHard(this.pile, h, s31, pc.pone.playedHand, poneHasGo);
			break;
		case 3:
        	selected = ap.getAutoPlayCardRandom(h, s31);
			break;
		default:
        	selected = ap.getAutoPlayCard(this.pile, h, s31);
			break;
		}
		return selected;
    }

    // play a round with two players
    // Return true if game is over - someone won.
    // Return false if game not over
    private boolean playRound (int handNum) {
    	boolean isWinner = false;
        // Each round starts with a new count score and pile so nothing carries over from the last
        // play.
        score31 = new Score31();// Cheat and clean up Score object here.
        pile = new Hand();// The total stack of cards.
        msg = new StringBuilder();

        // Set the players hands for this round
        p1.setHand(hands1.get(handNum), p1Dealer);
        p2.setHand(hands2.get(handNum), !p1Dealer);
        
		//Select 4 cards for the cribs and remove the cards from the hands to make crib. 
        Hand crib = cribSelectorTest.getAutoSelectCrib(p1.hand, p1.isDealer, p1Difficulty);
        // The discards chosen for the crib are taken out of the hand before play.
        p1.hand.removeCards(crib);
        
        Hand c2 = cribSelectorTest.getAutoSelectCrib(p2.hand, p2.isDealer, p2Difficulty);
        p2.hand.removeCards(c2);
        
        // Two of c2's discards are moved into crib, so c2 must hold at least two cards.
        crib.addCard(c2.removeCard(0));
        crib.addCard(c2.removeCard(0));

        // Start the count
        PCTest dealer, nondealer;
        if (p1Dealer) {
        	dealer = p1;
        	nondealer = p2;
        } else {
        	dealer = p2;
        	nondealer = p1; 
        }
        
        // The non-dealer leads the play.
        nondealer.turnUpdate(Player.TurnState.PLAY_31);

        // If someone already won during the play, no hands are counted.
        if (isWinner()) {
        	isWinner = true;
        } else {
        	// Counting follows cribbage order: non-dealer hand, dealer hand, then crib. It stops
        	// at the first score over 120, so 121 wins.
        	Card topCard = topCards.get(handNum);
            //get the HandCardCount for the non dealer.
            CribCardCount ccc = new CribCardCount(nondealer.playedHand, topCard, false, "");
            //update this hands score.
            nondealer.score.addCountPoints(ccc.getCardCounts(), Score.HAND_TYPE.HAND);

            if (nondealer.score.getScore() > 120) {
            	nondealer.wins++;
            	isWinner = true;
            } else {
            	//update other players hand score
                CribCardCount ccc1 = new CribCardCount(dealer.playedHand, topCard, false, "");
                //update this hands score.
                dealer.score.addCountPoints(ccc1.getCardCounts(), Score.HAND_TYPE.HAND);
                if (dealer.score.getScore() > 120) {
                	dealer.wins++;
                	isWinner = true;
                } else {
                    CribCardCount ccc2 = new CribCardCount(crib, topCard, true, "");
                    //update the dealer's crib score
                    dealer.score.addCountPoints(ccc2.getCardCounts(), Score.HAND_TYPE.CRIB);
                    if (dealer.score.getScore() > 120) {
                    	dealer.wins++;
                    	isWinner = true;
                    } 
                }
            }
        	
        }
        
        return isWinner;
    }
    
    private boolean isWinner() {
    	return p2.turnState == Player.TurnState.DECLARE_WINNER || p1.turnState == Player.TurnState.DECLARE_WINNER;
    }
    
    public void countHands () {
    	
    }
    
    public void appendMsg (String m) {
    	msg.append(m);
    }
    
    public void printMsg () {
    	System.out.println(msg);
    }
    
    void printHand(int num, Hand h) {
		if (h != null) {

			String sh = "P" + num + ": ";
			for (int i = 0; i < h.size(); i++) {
				sh += h.getCard(i).toAbbvString() + " ";
			}
			System.out.println(sh);
		}
	}
    
    public void runAllTests () {

    	Hand h1 = new Hand();
    	Hand h2 = new Hand();
    	for (int i = 0; i < hands1Val.length; i++) {
    		
    		h1.clear();
    		h2.clear();
    		
    		for (int j = 0; j < hands1Val[i].length; j++) {
    			h1.addCard(new Card(hands1Val[i][j],  hands1Ste[i][j],  false));
    		}

    		for (int j = 0; j < hands2Val[i].length; j++) {
    			h2.addCard(new Card(hands2Val[i][j],  hands2Ste[i][j],  false));
    		}
    		
    		runTest(h1, h2);
    	}
    	
    }
    
    public void runTest (Hand h1, Hand h2) {
    	resetPile();
    	// New players are created here and only linked through init below, so p1 and p2 from the
    	// constructor are replaced.
    	p1 = new PCTest();
    	p2 = new PCTest();
    	
		System.out.println("***************************");
		System.out.println("Deal: ---------------------");
		printHand(1, h1);
		printHand(2, h2);
		
		System.out.println("Play: ---------------------");
        p1.init(p2, 1, this, false, h1);
        p2.init(p1, 2, this, true, h2);
        
        p1.turnUpdate(Player.TurnState.PLAY_31);
        
	}

    public void resetPile () {
        // Clears the shared count and pile so each scripted test starts from zero.
        score31.reset();
        pile.clear();
        msg = new StringBuilder();
    }
}
