/*
 * Scores cribbage pegging plays and counted hands. checkForPoints and buildPegPointCards both
 * check the running total in Score31 for 15 or 31. They then call the run and pair helpers, which
 * read the pile from its last card backward. The first reports points per type in an int array;
 * the second records the scoring cards in CardCountPegData. adjustPoints randomly zeroes entries
 * of such an array by difficulty, and hasPoints tests whether any entry is still positive.
 */
package countutils;

import dramelio.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import model.Card;
import model.Hand;
import model.Score;
import model.Score31;

public class PointerChecker {
	public static final int FIFTEEN_INDEX = Score.PointTypePeg.FIFTEEN.ordinal();
	public static final int THIRTY_ONE_INDEX = Score.PointTypePeg.THIRTY_ONE.ordinal();
	public static final int RUN_3_INDEX = Score.PointTypePeg.RUN_3.ordinal();
	public static final int RUN_4_INDEX = Score.PointTypePeg.RUN_4.ordinal();
	public static final int RUN_5_INDEX = Score.PointTypePeg.RUN_5.ordinal();
	public static final int RUN_6_INDEX = Score.PointTypePeg.RUN_6.ordinal();
	public static final int RUN_7_INDEX = Score.PointTypePeg.RUN_7.ordinal();
	public static final int PAIR_2_INDEX = Score.PointTypePeg.PAIR_2.ordinal();
	public static final int PAIR_3_INDEX = Score.PointTypePeg.PAIR_3.ordinal();
	public static final int PAIR_4_INDEX = Score.PointTypePeg.PAIR_4.ordinal();

	// determine points awarded for the pile of played cards.
    public static int checkForPoints(int[] points, Hand pile, Score31 score31) {
    	// pts is the total point value of the pile. it gets incremented below
    	int pts = 0;
        // Check for 15 or 31.
        if (score31.getScore() == 15) {
        	pts = 2;
        	points[Score.PointTypePeg.FIFTEEN.ordinal()] = 2;
        } else if (score31.getScore() == 31) {
        	pts = 2;
        	points[Score.PointTypePeg.THIRTY_ONE.ordinal()] = 2;
        }
        // Check for a run point.
        int ptsRun = runPoints(pile);
        // runPoints yields 0 or a run length of at least 3, and a run scores one point per card,
        // so a length of 3 lands in the default case.
        if (ptsRun > 2) {
        	pts += ptsRun;
        	switch(ptsRun) {
        		case 4: 
        			points[Score.PointTypePeg.RUN_4.ordinal()] = ptsRun; 
        			break;
        		case 5: 
        			points[Score.PointTypePeg.RUN_5.ordinal()] = ptsRun; 
        			break;
        		case 6: 
        			points[Score.PointTypePeg.RUN_6.ordinal()] = ptsRun; 
        			break;
        		case 7: 
        			points[Score.PointTypePeg.RUN_7.ordinal()] = ptsRun; 
        			break;
        		default:
        			points[Score.PointTypePeg.RUN_3.ordinal()] = ptsRun; 
        			break;
        	}
        }
        // Check for a pair point.
        int ptsPair = pairPoints(pile);
        // pairPoints counts the matching cards under the top one: 1 is a pair (2 points), 2 three
        // of a kind (6), 3 four of a kind (12); 0 writes nothing.
        switch (ptsPair) {
			case 1:
				pts += 2;
				points[Score.PointTypePeg.PAIR_2.ordinal()] = 2;
				break;
			case 2:
				pts += 6;
				points[Score.PointTypePeg.PAIR_3.ordinal()] = 6;
				break;
			case 3:
				pts += 12;
				points[Score.PointTypePeg.PAIR_4.ordinal()] = 12;
				break;
		}

        // Only slots for scored types are written, so other entries keep what the caller passed
        // in; pts is the sum of the values written in this call.
        return pts;
    }

    /**
     * Returns the length of the longest run formed by the last cards of the hand, or 0. Values are
     * gathered from the top card down, and from the third card on the whole set is sorted and
     * tested for consecutive values; a duplicate fails because c + 1 never equals c.
     */
    public static int runPoints(Hand hand) {
        int count = 0;
        int result = 0;

        if (hand.size() < 3) {
            return 0;
        }

        List<Integer> vals = new ArrayList<Integer>();
        for (int i = hand.size() - 1; i > -1; --i) {
            int c;
            int value = hand.getCard(i).getValue();
            vals.add(value);
            ++count;
            if (count > 2) {
                Collections.sort(vals);
                int j;
                boolean found = true;
                c = vals.get(0);
                for (j = 1; j < vals.size(); ++j) {
                    if (c + 1 == vals.get(j)) {
                        c = vals.get(j);
                    } else {
                        found = false;
                        break;
                    }
                }
                // A deeper match overwrites an earlier one, and a failed depth does not stop the
                // scan. Example: from the top, values 1, 3, 4 fail, but adding 2 gives 1, 2, 3, 4,
                // so the result is 4.
                if (found) {
                    result = vals.size();
                }
            }
        }
        return result;
    }

    /**
     * Counts cards directly below the top card that share its value, stopping at the first
     * mismatch. Example: values 9, 5, 5, 5 with the last 5 on top give 2.
     */
    public static int pairPoints(Hand hand) {
        int count = 0;
        if (hand.size() < 2) {
            return count;
        }

        int previousValue = hand.getCard(hand.size() - 1).getValue();
        for (int i = hand.size() - 2; i > -1; --i) {
            if (previousValue != hand.getCard(i).getValue()) {
                break;
            }
            ++count;
            previousValue = hand.getCard(i).getValue();
        }
        return count;
    }

	/**
	 * Same checks as checkForPoints, but stores the scoring cards in data and returns only the
	 * total. When isGo is set a 31 scores 1 instead of 2, and runs add one point per card.
	 */
	public static int buildPegPointCards(CardCountPegData data, Hand pile, Score31 score31, boolean isGo){
		int pts = 0;
		if (score31.getScore() == 15){
			pts = 2;
			data.setFifteens(pile.arrayListCopy());
		} else if(score31.getScore() == 31){
			if(isGo){
				pts = 1;
			}else{
				pts = 2;
			}
			data.set31(pile.arrayListCopy());
		}
		data.setRuns(runPointsCards(pile));
		pts += data.getRuns().size();
		data.setPairs(pairPointCards(pile));
		// 1, 2 or 3 matching cards make a pair, three or four of a kind: 2, 6 or 12.
		pts += data.getPairs().size() * (data.getPairs().size() + 1);
		return pts;
	}

	/**
	 * Card-returning twin of runPoints: the cards of the longest run at the top of the hand,
	 * listed from the top card down, or an empty list.
	 */
	public static ArrayList<Card> runPointsCards(Hand hand){
		int count = 0;

		ArrayList<Card> retCards = new ArrayList<Card>();

		if (hand.size() < 3) return retCards; // early exit -- cannot have a run of less than 3

		List<Integer> vals = new ArrayList<Integer>();
		ArrayList<Card> cards = new ArrayList<Card>();

		for (int i = hand.size() - 1; i > -1; --i) {
			int c;
			int value = hand.getCard(i).getValue();
			vals.add(value);
			cards.add(hand.getCard(i));
			++count;
			if (count > 2) {
				Collections.sort(vals);
				int j;
				boolean found = true;
				c = vals.get(0);
				for (j = 1; j < vals.size(); ++j) {
					if (c + 1 == vals.get(j)) {
						c = vals.get(j);
					} else {
						found = false;
						break;
					}
				}

				if (found) {
					// copy, so cards added later that break the run are not included
					retCards = new ArrayList<Card>(cards);
				}
			}
		}
		
		if(retCards.size() < 3){
			retCards.clear();
		}
		
		return retCards;
	}

	/**
	 * Cards under the top card matching its value in an unbroken row; the top card itself is left
	 * out, so a pair yields one card.
	 */
	public static ArrayList<Card> pairPointCards(Hand hand){
		ArrayList<Card> cards = new ArrayList<Card>();

		if (hand.size() < 2) return cards;

		int previousValue = hand.getCard(hand.size() - 1).getValue();

		for (int i = hand.size() - 2; i > -1; --i) {
			if (previousValue != hand.getCard(i).getValue()) {
				break;
			}
			cards.add(hand.getCard(i));
			previousValue = hand.getCard(i).getValue();
		}
		return cards;
	}

	/**
	 * Totals counting data: 2 per fifteen, 1 per flush card, 1 for knobs, 2, 6 or 12 for a pair
	 * group of 2, 3 or 4 cards, and one per run card. Example: two fifteens, a pair and a run of 3
	 * give 4 + 2 + 3 = 9.
	 */
	public static int getPointsFromCardCountData(CardCountData data){
		int pts = 0;

		ArrayList<ArrayList<Card>> fifteens = data.getFifteens();
		if(fifteens != null){
			int size = fifteens.size();
			pts += size * 2;
		}

		ArrayList<Card> flush = data.getFlush();
		if(flush != null){
			int size = flush.size();
			pts += size;
		}

		if(data.getKnobs() != null){
			pts += 1;
		}

		// getPairs and getRuns are iterated without a null check, so they must not be null; a
		// group of any other size adds nothing.
		for(ArrayList<Card> cards : data.getPairs()){
			switch(cards.size()){
				case 2:
					pts += 2;
					break;
				case 3:
					pts += 6;
					break;
				case 4:
					pts += 12;
					break;
			}
		}

		for(ArrayList<Card> cards : data.getRuns()){
			pts += cards.size();
		}

		return pts;
	}

	static public void adjustPoints(int[] points, MainActivity.Difficulty difficulty) {
		// randomly drop points depending on difficulty, so that some points get missed
		long currentTime = System.currentTimeMillis();
		// Seeded with the clock, so two calls in the same millisecond drop exactly the same slots.
		Random random = new Random(currentTime);
		int odds = 50;
		switch (difficulty) {
			// Any difficulty other than MEDIUM or HARD gets the highest miss rate.
			default:
				odds = 50; // 50 - 1000
				break;
			case MEDIUM:
				odds = 10; // 10 - 1000
				break;
			case HARD:
				odds = 1; // 1 - 1000
				break;
		}
		for (int i = 0; i < points.length; ++i) {
			// roll lies in 0..999 and the test is inclusive, so each slot is zeroed with chance
			// (odds+1)/1000. That is 51 in 1000 by default, 11 on MEDIUM and 2 on HARD.
			int roll = (int)(1000 * random.nextDouble());
			boolean missed = (roll <= odds);
			if (missed) {
				points[i] = 0;
			}
		}
	}

	 static public boolean hasPoints(int[] points) {
		boolean hasPoint = false;
		for (int i : points) {
			if (i > 0) {
				hasPoint = true;
				break;
			}
		}
		return hasPoint;
	}

}
