package countutils;

import android.content.Context;

import dramelio.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import model.Card;
import model.Hand;
import model.Player;

/**
 * Chooses which two of a six-card hand to throw to the crib. Every path assumes exactly six cards,
 * indexed 0 to 5.
 */
public class CribSelector {
    private static boolean PRINT_DATA = false;
    Context context;
    final String FILENAME = "hand_averages";

    public CribSelector(Context c) {
        context = c;
    }

	/**
	 * Six cards choose four gives 15 keeps. Row i of I_THROW is the pair that row i of I_COMBS
	 * leaves out, so a row index found from one table is used to read the other.
	 */
	static final int NUM_COMBOS = 15;
	
	//scale used to turn a stored hand average byte back into points
	static final double BYTE_DIVISOR = 8.793103448275861;
	
	//expected crib points scaled by 100, indexed by the two thrown cards
	static final int[][] THROW_TABLE_PONE = 
		{{607,507,517,574,606,493,495,492,466,446,472,441,434},
		 {507,643,734,544,617,513,512,503,482,464,491,460,453},
		 {517,734,678,610,685,492,516,508,482,470,497,466,459},
		 {574,544,610,659,746,547,491,502,475,455,480,449,443},
		 {606,617,685,746,939,766,708,636,622,746,775,742,731},
		 {493,513,492,547,766,717,664,605,631,441,461,429,425},
		 {495,512,516,491,708,664,725,788,546,444,473,444,438},
		 {492,503,508,502,636,605,788,676,597,502,465,438,431},
		 {466,482,482,475,622,631,546,597,644,552,498,414,413},
		 {446,464,470,455,746,441,444,502,552,611,560,465,399},
		 {472,491,497,480,775,461,473,465,498,560,656,555,489},
		 {441,460,466,449,742,429,444,438,414,465,555,589,456},
		 {434,453,459,443,731,425,438,431,413,399,489,456,572}};
	
	/**
	 * Same layout as the pone table: row and column are card rank minus one, and the values are
	 * stored times 100. Both tables are symmetric, so the order of the two thrown cards doesn't
	 * matter. For example, 939 in the pone table, for two fives, means 9.39 points.
	 */
	static final int[][] THROW_TABLE_DEALER = 
		{{526,418,447,545,548,380,373,370,333,337,365,339,342},
		 {418,567,697,451,544,387,381,358,363,351,379,352,355},
		 {447,697,590,488,601,372,367,384,366,361,388,362,366},
		 {545,451,488,565,654,387,374,384,369,362,389,363,367},
		 {548,544,601,654,895,665,604,549,547,668,704,671,670},
		 {380,387,372,387,665,574,494,470,511,315,340,308,313},
		 {373,381,367,374,604,494,598,658,406,310,343,317,321},
		 {370,358,384,384,549,470,658,542,474,386,339,316,320},
		 {333,363,366,369,547,511,406,474,509,427,398,297,305},
		 {337,351,361,362,668,315,310,386,427,473,464,336,286},
		 {365,379,388,389,704,340,343,339,398,464,537,490,407},
		 {339,352,362,363,671,308,317,316,297,336,490,466,350},
		 {342,355,366,367,670,313,321,320,305,286,407,350,462}};
	
	//used to convert between card object and value for pone tables
	static final int[] CARD_VALUES=CribCardCount.CARD_VALUES;
	
	//hand combinations
	static final int[][] I_COMBS =
		{{0,1,2,3},//4,5
		 {0,1,2,4},//3,5
		 {0,1,2,5},//3,4
		 {0,1,3,4},//2,5
		 {2,3,4,5},//0,1
		 {0,1,3,5},//2,4
		 {0,1,4,5},//2,3
		 {0,2,3,4},//1,5
		 {0,2,3,5},//1,4
		 {1,3,4,5},//0,2
		 {0,2,4,5},//1,3
		 {0,3,4,5},//1,2
		 {1,2,3,4},//0,5
		 {1,2,3,5},//0,4
		 {1,2,4,5}};//0,3
	
	//throw combinations
	static final int[][] I_THROW =
		{{4,5},
		 {3,5},
		 {3,4},
		 {2,5},
		 {0,1},
		 {2,4},
		 {2,3},
		 {1,5},
		 {1,4},
		 {0,2},
		 {1,3},
		 {1,2},
		 {0,5},
		 {0,4},
		 {0,3}};
	
	//returns the discard based on the difficulty (takes into account if the player is dealer or pone)
	public Hand getAutoSelectCrib(Player player, int difficulty) {
		// Unlike the Hand overload, difficulty 4 is not handled here and falls through to easy.
		Hand result;
        switch (difficulty) {
            case 1:
                result = getAutoSelectCribEasy(player.getHand(), player.getIsDealer());
                break;
            case 2:
                result = getAutoSelectCribHardFast(player.getHand(), player.getIsDealer());
                break;
            default:
                result = getAutoSelectCribEasy(player.getHand(), player.getIsDealer());
                break;
        }
        return result;
	}

    public Hand getAutoSelectCrib(Hand hand, boolean isDealer, int difficulty) {
        Hand result;
        switch (difficulty) {
            case 1:
                result = getAutoSelectCribEasy(hand, isDealer);
                break;
            case 2:
                result = getAutoSelectCribHardFast(hand, isDealer);
                break;
            case 4:
                result = discardRandom(hand);
                break;
            default:
                result = getAutoSelectCribEasy(hand, isDealer);
                break;
        }
        return result;
    }


    private Hand discardRandom(Hand h) {
        // Seeded from the clock, so two calls in the same millisecond throw the same cards.
        Random r = new Random(System.currentTimeMillis());
        Hand c = new Hand();
        Hand h2 = new Hand();
        h2.addCards(h);
        // Cards are removed from the working hand h2, so the second pick can't repeat the first.
        // The index (int)(size * nextDouble()) always lies in 0 to size-1.
        c.addCard(h2.removeCard((int) (h2.size() * r.nextDouble())));
        c.addCard(h2.removeCard((int) (h2.size() * r.nextDouble())));
        return c;
    }

	//creates all NUM_COMBO number of possible hand combinations, along with the pairs they exclude
	//scores each hand without a cut card, adjusted by a rough estimate of the thrown cards, and returns the discard with the highest score
	public Hand getAutoSelectCribEasy(Hand hand, boolean isDealer) {
		Hand[] chosenHand = new Hand[NUM_COMBOS];
		Hand[] discardHand = new Hand[NUM_COMBOS];
		int[] chosenPts = new int[NUM_COMBOS];
		
		int i,j;
		int thrownPts,pts;
		boolean[] selected;
		int selectedIndex = 0;
		// Starting below any score, so the best keep is chosen even when every keep is negative.
		int maxPts = Integer.MIN_VALUE;
		for (i=0; i<NUM_COMBOS; i++) {
			selected = new boolean[6];
			chosenHand[i] = new Hand();
			discardHand[i] = new Hand();
			for (j=0; j<4; j++) {
				chosenHand[i].addCard(hand.getCard(I_COMBS[i][j]));
				selected[I_COMBS[i][j]]=true;
			}
			for (j=0; j<6; j++) {
				if (!selected[j]) {
					discardHand[i].addCard(hand.getCard(j));
				}
			}
			// No cut card here, so only the four kept cards are scored.
			pts = getHandPoints(chosenHand[i], null);
			thrownPts = getThrownPtsMediumDifficulty(CARD_VALUES[discardHand[i].getCard(0).getValue()], CARD_VALUES[discardHand[i].getCard(1).getValue()]);
			// The crib belongs to the dealer, so its expected points count for the dealer and
			// against the pone.
			if (isDealer) {
				pts+=thrownPts;
			}
			else {
				pts-=thrownPts;
			}
			chosenPts[i] = pts;
		}
		for (i=0; i<NUM_COMBOS; i++) {
			// A strict comparison keeps the earliest combination on ties.
			if (maxPts<chosenPts[i]) {
				selectedIndex=i;
				maxPts=chosenPts[i];
			}
		}
		return discardHand[selectedIndex];
	}
	
	//rough estimate of the crib points added by two thrown cards
	//by checking for pairs, fifteens, fives and adjacent values
	//note that since this function is done in ints, you might get some rounding to the same place
	int getThrownPtsMediumDifficulty(int cardVal1, int cardVal2) {
		// Worked values: 5 and 10 give 4 for the fifteen plus 4 for the five, so 8. 5 and 5 give 2
		// + 4 + 4 = 10. 2 and 3 give 2 for the sum of five plus 2 for being adjacent, so 4.
		int thrownPts=0;
		if(cardVal1==cardVal2) {
			thrownPts+=2;
		}
		else if (cardVal1+cardVal2==15) {
			thrownPts+=4;
		}
		else if (cardVal1+cardVal2==5) {
			thrownPts+=2;
		}
		if(cardVal1==5) {
			thrownPts+=4;
		}
		if(cardVal2==5) {
			thrownPts+=4;
		}
		if (Math.abs(cardVal1 - cardVal2) == 1) {
			thrownPts += 2;
		}
		return thrownPts;
	}

    protected byte[] readByteArray() {
        byte[] data = null;
        InputStream fis = null;
        try {
            fis = context.getResources().openRawResource(R.raw.hand_averages);
            // Read to the end, however many bytes available() or each read call gives. If an
            // IOException is thrown, null is returned.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = fis.read(buffer)) != -1; ) out.write(buffer, 0, n);
            data = out.toByteArray();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return data;
    }

    //index of a sorted four card combination among all combinations of the 52 card deck
    public int getHash(int hash1, int hash2, int hash3, int hash4) {
        // Walks the four-card combinations in ascending order. (0,1,2,3) is 0, (0,1,2,51) is 48
        // and (0,1,3,4) is 49. The worst case runs the full 270725-combination loop.
        int index = 0;
        for (int i = 0; i < 49; i++)
            for (int j = i + 1; j < 50; j++)
                for (int k = j + 1; k < 51; k++)
                    for (int l = k + 1; l < 52; l++) {
                        if (i == hash1 && j == hash2 && k == hash3 && l == hash4)
                            return index;
                        index++;
                    }
        // Reached only when the inputs are not four distinct, strictly increasing values in 0 to
        // 51.
        return -1;
    }

    private String intArrayToString(int[] a) {
        String s = "{" + a[0];
        for(int n = 1; n < a.length; n++) {
            s += ", " + a[n];
        }
        return s + "}";
    }

	//returns discard hand using the precomputed hand averages plus the expected crib points of the thrown cards
	public Hand getAutoSelectCribHardFast(Hand hand, boolean isDealer) {
        Hand discard = new Hand();
		double avg;
		double maxPts = -Double.MAX_VALUE;
		int selectedIndex = 0;
        // The averages resource is read again on every call.
        byte[] avgBytes = readByteArray();
        int[] handHash = new int[hand.size()];
        // Card hashCode is used as a deck index from 0 to 51, the same numbering the hard path
        // uses to build cut cards.
        for (int i = 0; i < hand.size(); i++) {
            handHash[i] = hand.getCard(i).hashCode();
        }
        if (PRINT_DATA) {
            System.out.println("BOOYA: " + hand.toString());
        }
		for (int i=0; i<NUM_COMBOS; i++) {
			int[] iHand = I_COMBS[i];
			int[] iThrow = I_THROW[i];
            String printer = "";
            if (PRINT_DATA) {
                printer = intArrayToString(iHand) + intArrayToString(iThrow) + ": ";
            }
            int[] iHandHash = {
                    handHash[iHand[0]],
                    handHash[iHand[1]],
                    handHash[iHand[2]],
                    handHash[iHand[3]]
            };
            // getHash only matches strictly increasing input, so the four kept cards must be
            // sorted first.
            Arrays.sort(iHandHash);
            int index = getHash(iHandHash[0], iHandHash[1], iHandHash[2], iHandHash[3]);
			// The mask turns the signed byte into 0 to 255. Dividing by 255/29 maps 255 to 29
			// points.
			avg = (avgBytes[index]&0xFF)/BYTE_DIVISOR;
			// Rank 1 to 13 becomes a table index from 0 to 12.
			int v1=hand.getCard(iThrow[0]).getValue()-1;
			int v2=hand.getCard(iThrow[1]).getValue()-1;
            if (PRINT_DATA) {
                printer += avg;
            }
			if (isDealer) {
				double thrownPts=THROW_TABLE_DEALER[v1][v2]/100f;
				avg+=thrownPts;
                if (PRINT_DATA) {
                    printer += " + " + thrownPts + " = " + avg;
                }
			}
			else {
				double thrownPts=THROW_TABLE_PONE[v1][v2]/100f;
				avg-=thrownPts;
                if (PRINT_DATA) {
                    printer += " - " + thrownPts + " = " + avg;
                }
			}
			// A strict comparison keeps the first best keep.
			if (maxPts<avg) {
				selectedIndex=i;
				maxPts=avg;
                if (PRINT_DATA) {
                    printer += "selected";
                }
			}
            if (PRINT_DATA) {
                System.out.println("BOOYA: " + printer);
            }
		}
        discard.addCard(hand.getCard(I_THROW[selectedIndex][0]));
        discard.addCard(hand.getCard(I_THROW[selectedIndex][1]));
		return discard;
	}
	
	//creates all NUM_COMBO number of possible hand combinations, along with the pairs they exclude
	//averages each hand's points over every possible cut card, adjusts by the expected crib points of the thrown cards, and returns the best discard
	public Hand getAutoSelectCribHard(Hand hand, boolean isDealer) {
		Hand[] chosenHand = new Hand[NUM_COMBOS];
		Hand[] discardHand = new Hand[NUM_COMBOS];
		float[] chosenPts = new float[NUM_COMBOS];
		
		int i,j,cardHash;
		float pts,thrownPts;
		boolean[] selected;
		int selectedIndex = 0;
		float maxPts = -Float.MAX_VALUE;
		Card upCard;
		// Deck indexes 0 to 51 minus the six hand cards leaves 46 possible cut cards.
		ArrayList<Integer> deck = new ArrayList<Integer>(52);
		for (i=0; i<52; i++) {
			deck.add(i);
		}
		for (i=0; i<hand.size(); i++) {
			deck.remove(Integer.valueOf(hand.getCard(i).hashCode()));
		}
		for (i=0; i<NUM_COMBOS; i++) {
			selected = new boolean[6];
			chosenHand[i] = new Hand();
			discardHand[i] = new Hand();
			for (j=0; j<4; j++) {
				chosenHand[i].addCard(hand.getCard(I_COMBS[i][j]));
				selected[I_COMBS[i][j]]=true;
			}
			for (j=0; j<6; j++) {
				if (!selected[j]) {
					discardHand[i].addCard(hand.getCard(j));
				}
			}
			float totalPts=0;
			for (j=0; j<deck.size(); j++) {
				cardHash=deck.get(j);
				// Rebuilds the card from its index, the inverse of hashCode. For example, 14 gives
				// value 2 in suit 1.
				upCard=new Card(cardHash%13+1, cardHash/13, false);
				pts = getHandPoints(chosenHand[i], upCard);
				totalPts+=pts;
			}
			// Mean hand points over all 46 possible cuts.
			pts = totalPts/deck.size();
			// Rank 1 to 13 becomes a table index from 0 to 12.
			int v1=discardHand[i].getCard(0).getValue()-1;
			int v2=discardHand[i].getCard(1).getValue()-1;
			if (isDealer) {
				thrownPts=THROW_TABLE_DEALER[v1][v2]/100f;
				pts+=thrownPts;
			}
			else {
				thrownPts=THROW_TABLE_PONE[v1][v2]/100f;
				pts-=thrownPts;
			}
			chosenPts[i] = pts;
		}
		for (i=0; i<NUM_COMBOS; i++) {
			if (maxPts<chosenPts[i]) {
				selectedIndex=i;
				maxPts=chosenPts[i];
			}
		}
		return discardHand[selectedIndex];
	}
	
	//finds total point potential of a hand, including the card flipped up
	int getHandPoints(Hand hand, Card upCard) {
		// Each run scores its length, and each pair or fifteen scores 2. A flush scores one point
		// per card in the flush list. Nobs is not counted.
		int k,pts=0;
		CribCardCount counter = new CribCardCount(hand, upCard, false, "");
		ArrayList<Hand> runs = counter.countRuns();
		ArrayList<Hand> pairs = counter.countPairs();
		ArrayList<Hand> fifteens = counter.count15s();
		ArrayList<Hand> flush = counter.countFlushList(false);
		for (k=0; k<runs.size(); k++) {
			pts+=runs.get(k).size();
		}
		pts+=pairs.size()*2;
        pts+=fifteens.size()*2;
		pts+=flush.size();
		return pts;
	}
	
}
