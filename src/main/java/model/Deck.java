package model;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

/**
 * The 52-card deck. The last card is the top of the deck: cards are dealt from there and a card
 * put back goes there. Observers get a DeckEvent for each change.
 */
public class Deck extends Observable implements CardsInterface {

    ArrayList<Card> deck;

    public enum EventType {REMOVED, RECEIVED, RECEIVED_CARDS, SHUFFLE}

    public class DeckEvent {
        EventType eventType;
        Card card;
        CardsInterface cardList;

        public DeckEvent(CardsInterface cardList, Card c, EventType e) {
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
     * A full deck in index order (ace to king of spades, then hearts, diamonds, clubs), face
     * down.
     */
    public Deck() {
        deck = new ArrayList<>();
        for (int suit = 0; suit < 4; suit++) {
            for (int value = 1; value <= 13; value++) {
                deck.add(new Card(value, suit, false));
            }
        }
    }

    private void notify(CardsInterface cards, Card c, EventType e) {
        setChanged();
        notifyObservers(new DeckEvent(cards, c, e));
    }

    /**
     * Saved as a Hand under "deck" + Id.
     */
    public void save(SharedPreferences saver, String Id) {
        Hand h = new Hand();
        h.addCardAll(deck);
        h.save(saver, "deck" + Id);
    }

    /**
     * Without a saved deck the deck is left as it is. Observers are not notified.
     */
    public void load(SharedPreferences saver, String id) {
        Hand h = new Hand();
        h.load(saver, "deck" + id);
        if (h.size() > 0) {
            deck = h.arrayListCopy();
        }
    }

    public void shuffle() {
        Collections.shuffle(deck);
        notify(this, null, EventType.SHUFFLE);
    }

    public int size() {
        return deck.size();
    }

    /**
     * Out-of-range positions give null, as in Hand.
     */
    public Card getCard(int position) {
        if ((position < 0) || (position >= deck.size()))
            return null;
        return deck.get(position);
    }

    public void hideAll() {
        for (Card c : deck) {
            c.setVisibility(false);
        }
    }

    public Card removeCard(int index) {
        Card c = deck.remove(index);
        notify(null, c, EventType.REMOVED);
        return c;
    }

    /**
     * Removes the deck's card equal to c and returns it, or null when the deck lacks it.
     */
    Card removeCard(Card c) {
        int i = deck.indexOf(c);
        return i < 0 ? null : removeCard(i);
    }

    /**
     * The deck's own card equal to c, or c itself when the deck lacks it.
     */
    Card find(Card c) {
        int i = deck.indexOf(c);
        return i < 0 ? c : deck.get(i);
    }

    /**
     * Puts c on top. An equal card already in the deck is taken out first, so this also moves a
     * card to the top. One RECEIVED event.
     */
    void addCard(Card c) {
        deck.remove(c);
        deck.add(c);
        notify(null, c, EventType.RECEIVED);
    }

    /**
     * Cards already in the deck are skipped. Always exactly one RECEIVED_CARDS event, listing
     * every card passed in, even for an empty list.
     */
    public void addCards(CardsInterface cards) {
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.getCard(i);
            if (!deck.contains(c)) {
                deck.add(c);
            }
        }
        notify(cards, null, EventType.RECEIVED_CARDS);
    }
}
