package countutils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import model.Card;
import model.Hand;

public class AutoPlay {

    /**
     * Indexed by card rank and gives the count value, so ranks 11 to 13 count 10.
     */
    final int CARD_VALUES[] = CribCardCount.CARD_VALUES;


    /**
     * One candidate play. points starts as the immediate pegging score and later gets the
     * normalised factor added. score31 is the count after this card, pile is the pile with the
     * card on it, and hand is what is still held.
     */
    private class ScoreData {
        public double points = -1;
        public int score31 = 0;
        public Hand pile=null;
        public Card card = null;
        public Hand hand = null;
        public double factor = 0;


        public ScoreData(Hand pile, Hand hand,Card card,int points,int score31) {
            this.pile = pile;
            this.points = points;
            this.score31 = score31;
            this.card = card;
            this.hand = hand;
            this.factor = 0;
        }
    }

    /**
     * creates scoreMap keyed by the hand index of every card that can be played,
     * with the values left null
     * @param hand
     */
    private SparseArray<ScoreData> initScoreMap(Hand hand, int score31){
        SparseArray<ScoreData> scoreMap = new SparseArray<ScoreData>();
        for (int i=0; i < hand.size(); i++) {
            int val = CARD_VALUES[hand.getCard(i).getValue()];
            if (val + score31 <= 31) {
                // Indices are appended in increasing order, so later loops see candidates in hand
                // order.
                scoreMap.append(i,null);
            }
        }
        return scoreMap;
    }


    /**
     * loops over all potential cards and adds them to pile
     * scores each pile
     * SparseArray<ScoreData> gets updated with the score of each lead
     * @param scoreMap
     * @param pile
     * @param hand
     * @param score31
     */
    private void buildScores(SparseArray<ScoreData> scoreMap,Hand pile, Hand hand, int score31){
        // Fresh copies keep the caller's pile and hand unchanged. They also give each candidate
        // its own pile, which buildFactors probes by adding and removing cards.
        for (int i=0; i < scoreMap.size(); i++) {
            Hand cardsLeft= new Hand();
            Hand copyPile = new Hand();
            int j;
            //deep copy piles
            for (j=0; j < pile.size(); j++) {
                copyPile.addCard(pile.getCard(j));
            }
            for (j=0; j < hand.size(); j++){
                cardsLeft.addCard(hand.getCard(j));
            }
            int indexKey = scoreMap.keyAt(i);
            Card temp;
            temp = hand.getCard(indexKey);

            copyPile.addCard(temp);
            cardsLeft.removeCard(temp);

            // val is the count after playing temp; e.g. a count of 11 plus a 4 gives 15 and 2
            // points.
            int val = CARD_VALUES[temp.getValue()] + score31;
            int curPts = runPoints(copyPile);
            // pairPoints gives the number of matching cards (1 for a pair, 3 for four of a kind),
            // and that count is what is added here.
            curPts += pairPoints(copyPile);

            //add 2 points for 15 and 31
            curPts += val == 15? 2 : 0;
            curPts += val == 31? 2 : 0;

            scoreMap.put(indexKey,new ScoreData(copyPile,cardsLeft, temp, curPts,val));
        }
    }


    /**
     * Sums heuristic terms per candidate: negative ones for chances the opponent scores next,
     * positive ones for follow-ups this hand can make. The same ScoreData object is updated and
     * put back.
     */
    private void buildFactors(SparseArray<ScoreData> scoreMap,int poneCardsLeft, boolean poneHasGo){

        for (int i=0; i < scoreMap.size(); i++) {
            int potScore31;
            Hand potPile;
            Card potCard;
            Hand cardsLeft;
            double factors;

            int indexKey = scoreMap.keyAt(i);
            ScoreData scoreData = scoreMap.get(indexKey);
            potScore31 = scoreData.score31;
            potPile = scoreData.pile;
            potCard = scoreData.card;
            cardsLeft = scoreData.hand;
            factors = 0;
            factors += PONE_CAN_MAKE_15(potScore31);
            factors += PONE_CAN_MAKE_31(potScore31);
            factors += PONE_PAIR_FACTOR(potScore31, CARD_VALUES[potCard.getValue()]);
            // Both run probes temporarily add cards to potPile, so it has to be this candidate's
            // own copy.
            factors += PONE_CAN_MAKE_RUN(potPile, cardsLeft, potScore31);
            factors += CAN_MAKE_RUN(cardsLeft, potPile, potScore31);
            factors += CAN_TRIPLE_PAIR(potCard, cardsLeft, potScore31, poneHasGo);
            factors += USING_5_FACTOR(potScore31, CARD_VALUES[potCard.getValue()]);

            scoreData.factor=factors;
            scoreMap.put(indexKey, scoreData);
        }
    }


    /**
     * Playing a 5 costs 2 unless it makes exactly 15; score31 is the count after the card.
     */
    private double USING_5_FACTOR(int score31,int cardVal){
        return score31 != 15 && cardVal == 5 ? -2.0 : 0;
    }
    /**
     * Penalty when the next card could make 15: -6/13 (about -0.46) at a count of 5, -2/13 (about
     * -0.15) from 6 to 14, otherwise 0.
     */
    private double PONE_CAN_MAKE_15(int score31){
        double ret=0;
        if (score31 == 5) { ret = -3.0/13.0; }
        else if(score31 > 5 && score31 < 15) {ret=-1.0/13.0; }

        return ret*2.0;
    }
    /**
     * Same for 31: -6/13 at 21, -2/13 from 22 to 30.
     */
    private double PONE_CAN_MAKE_31(int score31){
        double ret=0;
        if (score31 == 21) {ret=-3.0/13.0;}
        else if(score31 > 21 && score31 < 31) {ret=-1.0/13.0; }

        return ret*2.0;
    }
    /**
     * Flat -6/52 (about -0.115) whenever another card of this value would still fit under 31.
     */
    private double PONE_PAIR_FACTOR(int score31, int val){
        return (score31+val<32? -3.0/52.0 :0) * 2.0;
    }

    /**
     * Probes each rank with a suit-0 card, skipping cards contains reports as already in pile or
     * hand, and sums the lengths of runs of 3 or more it would complete. The result reduces to
     * -run/52; e.g. two ranks each completing a 3-card run give -6/52.
     */
    private double PONE_CAN_MAKE_RUN(Hand pile,Hand hand,int score31){
        int run=0;
        int count=0;
        for (int i=0; i < 13; i++) {
            if (CARD_VALUES[i + 1] + score31 < 32) {
                Card c = new Card(i+1, 0, false);
                if (!pile.contains(c) && !hand.contains(c)) {
                    pile.addCard(c);
                    int r = runPoints(pile);
                    pile.removeCard(c);
                    if (r > 2) {
                        run += r;
                        count++;
                    }
                }
            }
        }
        return count==0? 0:((double)(count)/52.0)*(((double)run)/(-1.0*(double)count));
    }

    /**
     * count is this card plus held cards of the same raw rank, so a jack and a queen do not match.
     * Without a go, count 3 gives 6 and count 4 gives 12. With a go, only 3/13 or 1.5/13 apply.
     */
    private double CAN_TRIPLE_PAIR(Card c,Hand left, int score31, boolean poneHasGo){
        double ret=0;
        int count = 1;
        int val = c.getValue();

        for (int i=0; i < left.size(); i++) {
            if (left.getCard(i).getValue() == val){
                count++;
            }
        }
        if(poneHasGo) {
            if (count == 2) {ret = 3.0 / 13.0; }
            else if (count == 3) {ret = 0.5*3.0 / 13.0;}
        }else{
            if (count == 3) {
                ret = 6;
            }
            else if (count == 4) {
                ret = 3 * 4;
            }
        }
        return ret;
    }

    /**
     * For each possible opponent reply, tries every held card that still fits under 31 after it
     * and sums run lengths of 3 or more. The result reduces to +run/52, and the pile is restored
     * afterwards.
     */
    private double CAN_MAKE_RUN(Hand left,Hand pile,int score31){
        int run=0;
        int count=0;
        for (int i=0; i < 13; i++) {
            if (CARD_VALUES[i + 1] + score31 < 32) {
                Card poneCard = new Card(i+1, 1, false);
                if (!pile.contains(poneCard) &
                        !left.contains(poneCard)) {
                    pile.addCard(poneCard);
                    for (int j = 0; j < left.size(); j++) {
                        Card c = left.getCard(j);
                        if (CARD_VALUES[i + 1] + score31 + CARD_VALUES[c.getValue()] < 32) {
                            pile.addCard(c);
                            int r = runPoints(pile);
                            pile.removeCard(c);
                            if (r > 2) {
                                run += r;
                                count++;
                            }
                        }
                    }
                    pile.removeCard(poneCard);
                }
            }
        }
        return count==0? 0:((double)(count)/52.0)*(((double)run)/(1.0*(double)count));
    }



    /**
     * Face cards are clamped to 10, so only cards keeping the count at most 31 are eligible;
     * returns null when none are.
     */
    public Card getAutoPlayCardRandom(Hand h,int score31){
        Card c = null;
        Hand avail = new Hand();
        int s = h.size();
        for(int i=0; i<s; i++){
            int val = h.getCard(i).getValue();
            if (val > 10){val = 10;}
            if (val + score31 < 32){
                avail.addCard(h.getCard(i));
            }
        }
        Random r = new Random(System.currentTimeMillis());
        if(avail.size() > 0){
            // nextDouble is below 1, so the index stays below avail.size().
            c = avail.getCard((int) (avail.size() * r.nextDouble()));
        }
        return c;
    }


    /**
     * Returns null when no card fits. A single playable card is returned without computing
     * factors.
     */
    public Card getAutoPlayCardHard(Hand pile, Hand hand, int score31, Hand ponePlayedCards, boolean poneHasGo) {
        Card c = null;

        SparseArray<ScoreData> scoreMap = initScoreMap(hand,score31);

        if (scoreMap.size() == 0) {
            //if scoreMap.size ==0 return null
        }else{
            //else, do the following:
            buildScores(scoreMap,pile,hand,score31);

            if(scoreMap.size() == 1){
                //if scoreMap.size == 1 return that card
                c = scoreMap.get(scoreMap.keyAt(0)).card;
            }else{
                buildFactors(scoreMap,ponePlayedCards.size(), poneHasGo);

                // max starts far below any score, so the first candidate is always taken.
                double max = -100000.0;
                double maxFactor = -100000.0;
                double minFactor = 100000;
                for(int i=0;i<scoreMap.size();i++){
                    ScoreData scoreData = scoreMap.get(scoreMap.keyAt(i));
                    if(scoreData.factor > maxFactor){
                        maxFactor = scoreData.factor;
                    }
                    if(scoreData.factor < minFactor){
                        minFactor = scoreData.factor;
                    }
                }

                // Keeps the divisor non-zero. All factors 0: divide by 1 and all stay 0. All equal
                // to m: m>0 gives divisor m, m<0 gives divisor -m, and every factor becomes 0
                // either way.
                if(minFactor == 0 && maxFactor == 0){
                    maxFactor = 1;
                }else if(minFactor == maxFactor){
                    maxFactor = maxFactor + Math.abs(maxFactor);
                }


                // After the shift the lowest factor is 0 and the highest 1; e.g. -0.5 and 0.1
                // become 0 and 1.
                double adjust = -minFactor;
                maxFactor = maxFactor + adjust;

                for(int i=0;i<scoreMap.size();i++) {
                    ScoreData scoreData = scoreMap.get(scoreMap.keyAt(i));


                    scoreData.factor+=adjust;
                    scoreData.factor/=maxFactor;

                    // Points are whole numbers and the factor lies in [0,1], so it mainly ranks
                    // cards with equal immediate points. A one-point gap can at most be tied, and
                    // on a tie strict > keeps the earlier hand index.
                    scoreData.points+=scoreData.factor;

                    if (scoreData.points > max) {
                        c = scoreData.card;
                        max = scoreData.points;
                    }

                }

            }

        }
        return c;
    }

    /**
     *
     * Greedy auto play: it looks at what it can get immediately and doesn't
     * try to build a hand up for later
     *
     * Looks through hand and pile to determine which card to play next
     * Cards are selected so that scores are maximized. (15s and pairs and runs)
     *
     * Because it's focused on maximizing score, it will sometimes
     * play cards close to 21 (example 15,17 when it could play 7)
     *
     * Only cards that keep the pile score at or below 31 are considered
     *
     * @param pile (cards already on the pile - played by either player)
     * @param hand (cards that autoplay can play)
     * @param pts (score of pile), because it equals exactly the card values added
     * @return the chosen card, or null if no card can be played
     */
    public Card getAutoPlayCard(Hand pile,Hand hand,int pts){
        int potPoints;
        // Starting at -1 makes the first playable card always chosen. The value stays -1 only when
        // nothing is playable, so c is non-null inside the maxPts==0 block.
        int maxPts=-1;
        int val;

        //list of cards that autoPlay can play
        Hand potentialCards= new Hand();

        //loop through the hand and keep every card that doesn't
        //take the pile past 31
        //note: card jack,queen, king is actually stored as 11,12,13
        //but all should be counted as 10.

        for(int i = 0; i<hand.size();i++){
            //get current card value and add it to current pts
            val =CARD_VALUES[hand.getCard(i).getValue()];

            if(val + pts <= 31){
                potentialCards.addCard(hand.getCard(i));
            }
        }


        Card c = null;
        for(int i=0;i<potentialCards.size();i++){
            Hand copyHand = new Hand();
            for(int j = 0; j < pile.size();j++){
                copyHand.addCard(pile.getCard(j));
            }
            copyHand.addCard(potentialCards.getCard(i));
            val = CARD_VALUES[potentialCards.getCard(i).getValue()];
            potPoints=runPoints(copyHand);
            potPoints+=pairPoints(copyHand);

            potPoints+=(val+pts==15? 2 : 0);
            potPoints+=(val+pts==31? 2 : 0);


            if(potPoints > maxPts){
                maxPts = potPoints;
                c = potentialCards.getCard(i);
            }
        }

        //when no card scores, avoid leaving the pile at 21 and
        //usually avoid playing a 5
        if(maxPts==0){
            //card value to avoid
            int five_factor = 5;

            if(pts!=0){
                long seed= System.currentTimeMillis();
                Random ran = new Random(seed);
                // nextInt needs a positive bound, so this requires at most four playable cards.
                // With four, the result is always 0 and a 5 is allowed; with one, it is 0 one time
                // in four. On a lead (pts 0) a 5 is always avoided when another card exists.
                int ranNum = ran.nextInt(5 - potentialCards.size());

                //sometimes allow the 5 to be played
                if(ranNum == 0){
                    five_factor = -1;
                }
            }
            // Keeps the highest other card that neither reaches 21 nor is a 5. If none qualifies,
            // c stays as chosen.
            if(c.getValue()==five_factor || CARD_VALUES[c.getValue()]+pts ==21) {
                //play the highest other card instead
                int max = 0;
                for (int i = 0; i < potentialCards.size(); i++) {
                    val = CARD_VALUES[potentialCards.getCard(i).getValue()];
                    if (val + pts != 21 && val != five_factor && val > max) {
                        max = val;
                        c = potentialCards.getCard(i);
                    }
                }
            }

        }
        return c;
    }


    /**
     * run points made by the last cards played on the pile
     * @param hand
     * @return length of the longest run ending with the last card, or 0
     */
    private int runPoints(Hand hand){
        // Checks every tail of 3 or more cards, newest first, and the longest tail that forms
        // consecutive raw ranks sets the result. J-Q-K is a run and a repeated rank breaks one.
        // Example: pile 5,2,4,3 gives 4; pile 7,2,4,3 gives 3.
        int count=0;
        int c,value;
        int points=0;
        if(hand.size() < 3){return 0;}
        List<Integer> vals = new ArrayList<Integer>();
        for(int i=hand.size()-1;i>-1;i--){
            value = hand.getCard(i).getValue();
            vals.add(Integer.valueOf(value));
            count++;
            if(count > 2){
                Collections.sort(vals);
                c = vals.get(0).intValue();
                boolean found = true;
                for(int j=1;j<vals.size();j++){
                    if(c+1 != vals.get(j).intValue()){
                        found = false;
                        break;
                    }
                    c=vals.get(j).intValue();
                }
                if(found){
                    points = vals.size();
                }
            }
        }
        return points;
    }

    /**
     * counts how many cards before the last one on the pile share its value
     * @param hand
     * @return number of matching cards in a row
     */
    private int pairPoints(Hand hand){
        // Counts back from the newest card until a rank differs: 4,7,7,7 gives 2, and 7,7,4 gives
        // 0.
        int count=0;
        int prev;
        if(hand.size() < 2){
            return count;
        }
        prev = hand.getCard(hand.size()-1).getValue();
        for(int i=hand.size() -2;i>-1;i--){
            if(prev != hand.getCard(i).getValue()){
                return count;
            }
            else {
                count++;
                prev = hand.getCard(i).getValue();
            }
        }
        return count;

    }
}
