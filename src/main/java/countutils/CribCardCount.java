package countutils;

import java.util.ArrayList;

import model.Card;
import model.Hand;

public class CribCardCount {

    ArrayList<Hand> nobs;
    ArrayList<Hand> fifteens;
    ArrayList<Hand> runs;
    ArrayList<Hand> pairs;
    ArrayList<Hand> flush;
    Hand pairHand;
    ArrayList<Hand> pairsTemp;
    Card topCard;
    /**
     * Count value by rank, so jack, queen and king (11 to 13) give 10. AutoPlay holds the same
     * array, so writing an element affects both.
     */
    public static final int[] CARD_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10};
    ArrayList<Integer> cribIndex;
    /**
     * copy of the hand plus the top card, sorted by value
     */
    Hand originalHandPlusTop;

    Hand cribHand;
    Hand cribHandPlusTop;

    boolean isCrib;
    String label;
    boolean secondRun = false;

    /**
     * New hands are built and sorted, leaving the caller's Hand object as it was. The top card, if
     * not null, joins only the two "PlusTop" hands, so nobs and flush see the bare hand.
     */
    public CribCardCount(Hand hand, Card topCard, boolean isCrib, String label) {
        this.label = label;
        this.isCrib = isCrib;
        cribHand = new Hand();
        cribHandPlusTop = new Hand();
        originalHandPlusTop = new Hand();
        for (int i = 0; i < hand.size(); i++) {
            cribHandPlusTop.addCard(hand.getCard(i));
            cribHand.addCard(hand.getCard(i));
            originalHandPlusTop.addCard(hand.getCard(i));
        }
        this.topCard = topCard;
        if (topCard != null) {
            cribHandPlusTop.addCard(topCard);
            originalHandPlusTop.addCard(topCard);
        }
        this.originalHandPlusTop.sortByValue();
        this.cribHandPlusTop.sortByValue();
        this.cribHand.sortByValue();
        this.cribIndex = new ArrayList<Integer>();

        // For each position in cribHandPlusTop, records every index in originalHandPlusTop holding
        // an equal card; equal cards add more than one entry.
        int size = this.originalHandPlusTop.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (this.originalHandPlusTop.getCard(j).equals(cribHandPlusTop.getCard(i))) {
                    cribIndex.add(j);
                }
            }
        }
    }

    /**
     * Each count method rebuilds its own list, so calling this again recounts from scratch. Only
     * the first nobs and flush entries are used, and both stay null when absent.
     */
    public CardCountData getCardCounts() {
        CardCountData countData = new CardCountData();

        countData.setCountLabel(this.label);

        ArrayList<Hand> temp = countNobs();

        Card c = null;
        if (temp != null) {
            if (temp.size() > 0) {
                ArrayList<Card> h = temp.get(0).arrayListCopy();
                if (h != null) {
                    if (h.size() > 0) {
                        c = h.get(0);
                    }
                }
            }
        }

        ArrayList<Card> h = null;
        temp = countFlushList(isCrib);
        //only one flush in a hand.
        if (temp != null) {
            if (temp.size() > 0) {
                h = temp.get(0).arrayListCopy();
            }
        }

        countData.setTopCard(topCard);
        countData.setHand(cribHand.arrayListCopy());
        countData.setRuns(convert(countRuns()));
        countData.setKnobs(c);
        countData.setFlush(h);
        countData.setFifteens(convert(count15s()));
        countData.setPairs(convert(countPairs()));

        return countData;
    }

    private ArrayList<ArrayList<Card>> convert(ArrayList<Hand> hand) {

        ArrayList<ArrayList<Card>> ret = new ArrayList<ArrayList<Card>>();
        for (Hand h : hand) {
            ret.add(h.arrayListCopy());
        }
        return ret;
    }


    /**
     * Returns the internal sorted hand with the top card, not a copy.
     */
    public Hand getHand() {
        return originalHandPlusTop;
    }


    /**
     * @return all runs of 3 or more cards in the hand plus top card;
     * cards of the same value make separate runs
     */
    public ArrayList<Hand> countRuns() {
        // Needs at least one card, since checkHandForRun reads index 0. Raw ranks are used on the
        // sorted hand, so 10-J-Q counts.
        runs = new ArrayList<Hand>();
        checkHandForRun(cribHandPlusTop);
        return runs;
    }

    /**
     * check hand for cards that create a run!
     *
     * @param sortedHand
     */
    private void checkHandForRun(Hand sortedHand) {
        Hand run = new Hand(sortedHand.getCard(0));
        checkRun(sortedHand, 1, run, false);
    }

    /**
     * On a repeated rank the run splits: one branch keeps the current card and a copy takes the
     * duplicate. duplicate marks a branch just after such a swap. It blocks a second split on the
     * same rank and stops that branch restarting after a gap, so later runs are found once.
     * Example: 3,4,4,5 gives [3,4,5] twice; 3,4,4,4,5 gives three runs.
     */
    private void checkRun(Hand hand, int handIndex, Hand run, boolean duplicate) {

        if (handIndex >= hand.size()) {
            if (run.size() > 2) {
                runs.add(run);
            }
            return;
        }
        Card cur = run.getCard(run.size() - 1);
        Card next = hand.getCard(handIndex);
        if (cur.getValue() == next.getValue() - 1) {
            run.addCard(next);
            checkRun(hand, handIndex + 1, run, false);
        } else if (!duplicate
                & cur.getValue() == next.getValue()) {
            Hand newRun = new Hand(run);
            newRun.removeCard(newRun.size() - 1);
            newRun.addCard(next);
            checkRun(hand, handIndex + 1, run, false);
            checkRun(hand, handIndex + 1, newRun, true);
        } else if (cur.getValue() == next.getValue()) {
            checkRun(hand, handIndex + 1, run, true);
        } else {
            if (run.size() > 2) {
                runs.add(run);
            }
            if (!duplicate) {
                checkRun(hand, handIndex + 1, new Hand(next), false);
            }
        }
    }

    /**
     * @return all possible pairs
     * <p>
     * three of a kind gives 3 pairs, four of a kind gives 6 pairs
     */
    public ArrayList<Hand> countPairs() {
        pairs = new ArrayList<Hand>();
        pairsTemp = new ArrayList<Hand>();
        pair(cribHandPlusTop);
        return pairs;
    }


    /**
     * finds pairs in hand
     * adds pairs to class var pairs
     * triple counts as 3 pairs, quad counts as 6 pairs
     *
     * @param hand
     */
    private void pair(Hand hand) {
        // Groups of equal ranks are found by adjacency, which depends on the sort. A group is
        // stored when a different rank follows or the hand ends. Example: 2,2,2,7,7 gives {2,2,2}
        // and {7,7}, hence 3 + 1 = 4 pairs.
        final int size = hand.size();
        Hand pairz = new Hand();
        int i, j, l;
        //hand is already sorted by value in the constructor

        //loop over the hand to find all the groups of equal cards
        for (int k = 0; k < size; k++) {
            //if pair size 0 then just add a card
            if (pairz.size() == 0) {
                pairz.addCard(hand.getCard(k));
                //if pair size >= 2 then this may become three or four of a kind
            } else if (pairz.size() >= 2) {
                //if last card in pair is equal to next card
                //add next card to pair
                if (pairz.getCard(pairz.size() - 1).getValue() == hand.getCard(k).getValue()) {
                    pairz.addCard(hand.getCard(k));
                    if (k == size - 1) {
                        pairsTemp.add(pairz);
                    }
                    //if the last card doesn't equal next card,
                    //then the pair is complete
                } else {
                    //add pair to class pair var
                    pairsTemp.add(pairz);
                    //init another pair var and put the card in there
                    pairz = new Hand();
                    pairz.addCard(hand.getCard(k));
                }
                //if pair is currently holding 1 card
            } else if (pairz.size() == 1) {
                //if that card equals next card then add it to pair
                //there is now a pair of 2
                if (pairz.getCard(0).getValue() == hand.getCard(k).getValue()) {
                    pairz.addCard(hand.getCard(k));
                    if (k == size - 1) {
                        pairsTemp.add(pairz);
                    }
                    //if that card doesn't equal next card then dont
                    //add it. Pair is currently holding a single card
                } else {
                    pairz = new Hand();
                    pairz.addCard(hand.getCard(k));
                }
            }
        }

        //split each group of equal cards into pairs

        Hand tempPair;
        for (i = 0; i < pairsTemp.size(); i++) {
            final int numCards = pairsTemp.get(i).size();
            Hand pairMaker;
            if (numCards > 2) {
                //three or four of a kind: make every pair of two cards
                tempPair = new Hand();
                tempPair = pairsTemp.get(i);
                for (j = 0; j < numCards - 1; j++) {
                    for (l = j + 1; l < numCards; l++) {
                        pairMaker = new Hand();
                        pairMaker.addCard(tempPair.getCard(l));
                        pairMaker.addCard(tempPair.getCard(j));
                        pairs.add(pairMaker);
                    }
                }

            } else {
                //plain pair
                pairs.add(pairsTemp.get(i));
            }
        }
    }

    /**
     * @return all card combinations that add up to 15
     */
    public ArrayList<Hand> count15s() {
        fifteens = new ArrayList<Hand>();
        countFifteen(cribHandPlusTop);
        return fifteens;
    }

    /**
     * Every index subset of a five-card hand. Singles are left out since no card counts more than
     * 10.
     */
    private final int[][] indexCombinations2 = {
            {0, 1}, {0, 2}, {0, 3}, {0, 4},
            {1, 2}, {1, 3}, {1, 4},
            {2, 3}, {2, 4},
            {3, 4}};

    private final int[][] indexCombinations3 = {
            {0, 1, 2}, {0, 1, 3}, {0, 1, 4},
            {0, 2, 3}, {0, 2, 4},
            {0, 3, 4},
            {1, 2, 3}, {1, 2, 4},
            {1, 3, 4},
            {2, 3, 4}};

    private final int[][] indexCombinations4 = {
            {0, 1, 2, 3}, {0, 1, 2, 4}, {0, 1, 3, 4}, {0, 2, 3, 4},
            {1, 2, 3, 4}};

    private final int[][] indexCombinations5 = {
            {0, 1, 2, 3, 4}};

    /**
     * The same subsets for a four-card hand.
     */
    private final int[][] index4Combinations2 = {
            {0, 1}, {0, 2}, {0, 3},
            {1, 2}, {1, 3},
            {2, 3}};

    private final int[][] index4Combinations3 = {
            {0, 1, 2}, {0, 1, 3}, {0, 2, 3},
            {1, 2, 3}};

    private final int[][] index4Combinations4 = {
            {0, 1, 2, 3}};

    /**
     * counts 15s for hand size 5 or 4
     * <p>
     * do this by splitting the hand into all of its possible subsets
     * as in groups of 2,3,4 and 5 cards
     *
     * @param hand
     */
    private void countFifteen(Hand hand) {
        // The size argument must equal the table's row count (10, 10, 5, 1 and 6, 4, 1). Other
        // hand sizes yield no fifteens. Example: 5,5,5,10 gives three 5+10 and one 5+5+5.
        if (hand.size() == 5) {
            count15Help(hand, indexCombinations2, 2, 10);
            count15Help(hand, indexCombinations3, 3, 10);
            count15Help(hand, indexCombinations4, 4, 5);
            count15Help(hand, indexCombinations5, 5, 1);
        }
        if (hand.size() == 4) {
            count15Help(hand, index4Combinations2, 2, 6);
            count15Help(hand, index4Combinations3, 3, 4);
            count15Help(hand, index4Combinations4, 4, 1);
        }
    }


    private void count15Help(Hand hand, int[][] combIndex, int length, int size) {
        int i, j, k;
        Hand fifteen2;
        int count;
        for (i = 0; i < size; i++) {
            //hold new fifteen combination found
            fifteen2 = new Hand();
            //add those cards to fifteen hand
            for (j = 0; j < length; j++) {
                fifteen2.addCard(hand.getCard(combIndex[i][j]));
            }

            //loop through fifteen hand and get values associated
            //with cards in fifteen hand
            count = 0;
            for (k = 0; k < length; k++) {
                count += cardValue(fifteen2, k);
            }

            //If count is 15 then add fifteen hand to set of
            //fifteens
            if (count == 15) {
                fifteens.add(fifteen2);
            }
        }
    }

    private int cardValue(Hand hand, int index) {
        int cardVal = hand.getCard(index).getValue();
        //face cards count as 10
        if (cardVal > 10) {
            cardVal = 10;
        }
        return cardVal;
    }


    /**
     * finds if hand has nobs
     */
    public ArrayList<Hand> countNobs() {
        // Only a jack (11) of the top card's suit counts, with at most one entry. With no top card
        // the list stays empty.
        this.nobs = new ArrayList<Hand>();
        for (int i = 0; i < this.cribHand.size(); i++) {
            Card c = cribHand.getCard(i);
            if (c.getValue() == 11 && topCard != null && c.getSuit() == topCard.getSuit()) {
                Hand h = new Hand();
                h.addCard(c);
                this.nobs.add(h);
                break;
            }
        }
        return nobs;
    }

    /**
     * finds if hand has a flush
     */
    public ArrayList<Hand> countFlushList(boolean isCrib) {
        this.flush = new ArrayList<Hand>();
        countFlush(cribHand, topCard, isCrib);
        return flush;
    }

    /**
     * Needs a non-empty hand, and every hand card must share the first card's suit. A matching top
     * card joins the flush. For the crib, a non-matching top card means no flush, while a hand
     * keeps its flush without it.
     */
    protected void countFlush(Hand hand, Card card, boolean isCrib) {
        int i;
        Hand flushHand = new Hand();
        Card c = hand.getCard(0);
        flushHand.addCard(c);
        for (i = 1; i < hand.size(); i++) {
            if (c.getSuit() != hand.getCard(i).getSuit()) {
                return;
            }
            flushHand.addCard(hand.getCard(i));
        }
        if (card != null && c.getSuit() == card.getSuit()) {
            flushHand.addCard(card);
        } else if (isCrib) {
            return;
        }

        flush.add(flushHand);
    }
}
