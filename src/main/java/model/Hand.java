/*
 * Keeps an ordered list of cards and sends a HandEvent to java.util.Observable observers after
 * most changes, so listeners can react to cards added, removed, duplicated, missing or reordered.
 * Single-card methods report the card, bulk methods report the card list passed in, and the sort
 * methods and clear report the hand itself. save and load write and read the cards in
 * SharedPreferences under keys built from "hand" plus a caller-supplied id, so both calls must be
 * given the same id. Duplicate checks go through ArrayList.contains, so they depend on Card's
 * equals.
 */
package model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

public class Hand extends Observable implements CardsInterface {

    /**
     * The sort methods and addCardInOrder replace this list with a new one instead of reordering
     * it, so code in this package that holds a reference to the old list will not see later
     * reorders.
     */
    ArrayList<Card> hand;

    public enum EventType {REMOVED, REMOVED_CARDS, RECEIVED, RECEIVED_CARDS, NOT_FOUND, DUPLICATE, REORDERED}

    /**
     * Event passed to notifyObservers. For single-card events, card is set and cardList is null.
     * For bulk, reorder and clear events, cardList is set and card is null.
     */
    public class HandEvent {
        EventType eventType = EventType.NOT_FOUND;
        Card card;
        CardsInterface cardList;

        public HandEvent(CardsInterface cardList, Card c, EventType e) {
            card = c;
            eventType = e;
            this.cardList = cardList;
        }

        public EventType getType() {
            return eventType;
        }

        public Card getCard() {
            return card;
        }
        public CardsInterface getCards() {
            return cardList;
        }
    }

    /**
     * Stores the size under "hand"+Id+"size", and for each index i the value, suit and visibility
     * under "hand"+Id+"value"+i, "suit"+i and "visible"+i. For example, Id "1" with three cards
     * writes hand1size=3 and hand1value0 through hand1value2. Entries left over from an earlier,
     * longer hand stay in the file, but load reads only up to the stored size.
     */
    public void save(SharedPreferences saver, String Id) {
        SharedPreferences.Editor editor = saver.edit();
        String saveId = "hand" + Id;
        String sizeId = saveId + "size";
        int size = hand.size();
        editor.putInt(sizeId, size);

        for (int i = 0; i < size; i++) {
            Card c = hand.get(i);
            editor.putInt(saveId + "value" + i, c.getValue());
            editor.putInt(saveId + "suit" + i, c.getSuit());
            editor.putBoolean(saveId + "visible" + i, c.getVisibility());
        }
        editor.apply();
    }

    /**
     * Clears the hand first, so a missing size key leaves it empty. A missing per-card entry falls
     * back to value 1, suit 1 and hidden. Observers are not notified.
     */
    public void load(SharedPreferences saver, String id) {

        String saveId = "hand" + id;
        String sizeId = saveId + "size";
        hand.clear();
        if (saver.contains(sizeId)) {
            int size = saver.getInt(sizeId, 0);
            for (int i = 0; i < size; i++) {
                int value = saver.getInt(saveId + "value" + i, 1);
                int suit = saver.getInt(saveId + "suit" + i, 1);
                boolean v = saver.getBoolean(saveId + "visible" + i, false);
                Card c = new Card(value, suit, v);
                hand.add(c);
            }
        }

    }

    public Hand() {
        hand = new ArrayList<>();
    }

    public Hand(Card c) {
        hand = new ArrayList<>();
        hand.add(c);
    }

    /**
     * The list is new, but the Card objects are shared, so setVisibility through one hand shows in
     * the other.
     */
    public Hand(Hand h) {
        hand = h.arrayListCopy();
    }

    /**
     * Changes visibility only; no event is sent to observers, here or in hideAll.
     */
    public void showAll() {
        for (Card card : hand) {
            card.setVisibility(true);
        }
    }

    public void hideAll() {
        for (Card card : hand) {
            card.setVisibility(false);
        }
    }

    public void clear() {
        hand.clear();
        setChanged();
        notifyObservers(new HandEvent(this, null, EventType.REMOVED_CARDS));
    }

    public ArrayList<Card> arrayListCopy() {
        ArrayList<Card> copy = new ArrayList<Card>();
        for (Card c : hand) {
            copy.add(c);
        }
        return copy;
    }

    /**
     * setChanged comes before the branch so observers hear NOT_FOUND as well as REMOVED. Only the
     * first equal card is removed.
     */
    public void removeCard(Card c) {
        setChanged();

        if (hand.contains(c)) {
            hand.remove(c);
            notifyObservers(new HandEvent(null, c, EventType.REMOVED));
        }
        else {
            notifyObservers(new HandEvent(null, c, EventType.NOT_FOUND));
        }
    }

    /**
     * Removes one equal occurrence per listed card and skips cards not held. A single
     * REMOVED_CARDS event carries the passed list, even if nothing was removed.
     */
    public void removeCards(CardsInterface cards) {

        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.getCard(i);
            if (hand.contains(c)) {
                hand.remove(c);
            }
        }
        setChanged();
        notifyObservers(new HandEvent(cards, null, EventType.REMOVED_CARDS));
    }

    /**
     * Skips cards already held, including a repeat within the passed list, because the earlier
     * copy has already been added.
     */
    public void addCards(CardsInterface cards) {
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.getCard(i);
            if (!hand.contains(c)) {
                hand.add(c);
            }
        }
        setChanged();
        notifyObservers(new HandEvent(cards, null, EventType.RECEIVED_CARDS));
    }

    /**
     * Appends with no duplicate check and no notification.
     */
    public void addCardAll(ArrayList<Card> cards) {
        hand.addAll(cards);
    }

    public void addCard(Card c) {
        setChanged();

        if (hand.contains(c)) {
            notifyObservers(new HandEvent(null, c, EventType.DUPLICATE));
        }
        else {
            hand.add(c);
            notifyObservers(new HandEvent(null, c, EventType.RECEIVED));
        }
    }    public void addCardInOrder(Card c) {
        // Adds the card, then rebuilds the whole hand by selection sort on value, then suit, so
        // the hand ends fully sorted even if it was unsorted before. Each pass finds the lowest
        // remaining card and moves it to the new list. For example, values 5,2 plus a new 3 give
        // 2,3,5. The strict comparison keeps the earlier card when value and suit both tie.
        setChanged();
        if (hand.contains(c)) {
            notifyObservers(new HandEvent(null, c, EventType.DUPLICATE));
        }
        else {
            hand.add(c);
            ArrayList<Card> newHand = new ArrayList<>();
            while (hand.size() > 0) {
                Card lowest = hand.get(0);
                int pos = 0;
                for (int i = 1; i < hand.size(); i ++){
                    Card c1 = hand.get(i);
                    if ((c1.getValue() < lowest.getValue() )||
                        ( (c1.getValue() == lowest.getValue()) && (c1.getSuit() < lowest.getSuit()))
                            ) {
                        lowest = c1;
                        pos = i;
                    }
                }
                hand.remove(pos);
                newHand.add(lowest);
            }
            hand = newHand;
            notifyObservers(new HandEvent(null, c, EventType.RECEIVED));
        }

    }

    /**
     * Returns null instead of throwing for an index outside 0..size-1. removeCard(int) below does
     * throw.
     */
    public Card getCard(int position) {
        if ((position < 0) || (position >= hand.size()))
            return null;
        else
            return hand.get(position);
    }

    public boolean contains(Card c) {
        return hand.contains(c);
    }

    /**
     * Same selection sort as sortByValue, but with suit as the main key and value as the
     * tie-breaker.
     */
    public void sortBySuit() {
        ArrayList<Card> newHand = new ArrayList<>();
        while (hand.size() > 0) {
            Card lowest = hand.get(0);
            int pos = 0;
            for (int i = 1; i < hand.size(); i ++){
                Card c1 = hand.get(i);
                if ((c1.getSuit() < lowest.getSuit() )||
                        ( (c1.getSuit() == lowest.getSuit()) && (c1.getValue() < lowest.getValue()))
                        ) {
                    lowest = c1;
                    pos = i;
                }
            }
            hand.remove(pos);
            newHand.add(lowest);
        }
        hand = newHand;
        setChanged();
        notifyObservers(new HandEvent(this, null, EventType.REORDERED));

    }

    public int size() {
        return hand.size();
    }

    /**
     * Orders by value, then suit, exactly as addCardInOrder does, and reports REORDERED with the
     * hand.
     */
    public void sortByValue() {
        ArrayList<Card> newHand = new ArrayList<>();
        while (hand.size() > 0) {
            Card lowest = hand.get(0);
            int pos = 0;
                for (int i = 1; i < hand.size(); i ++){
                    Card c1 = hand.get(i);
                    if ((c1.getValue() < lowest.getValue() )||
                            ( (c1.getValue() == lowest.getValue()) && (c1.getSuit() < lowest.getSuit()))
                            ) {
                        lowest = c1;
                        pos = i;
                    }
                }
                hand.remove(pos);
                newHand.add(lowest);
            }
        hand = newHand;
        setChanged();
        notifyObservers(new HandEvent(this, null, EventType.REORDERED));
    }

    /**
     * Sends no event. ArrayList.remove throws IndexOutOfBoundsException for a bad index.
     */
    public Card removeCard(int index) {
        return hand.remove(index);
    }

    public String toString(){
        return Arrays.toString(hand.toArray());  }

}
