package model;

import java.io.Serializable;

/**
 * A playing card: value 1 to 13 (1 ace, 11 jack, 12 queen, 13 king), suit 0 to 3 (spades, hearts,
 * diamonds, clubs) and a face-up flag. Equality and hashCode use value and suit only, so a card
 * keeps its identity when turned over. hashCode is the deck index (value-1) + 13*suit, 0 to 51.
 * The plain fields are the JSON keys Gson writes for saved hands.
 */
public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    int value;
    int suit;
    boolean visible;

    public Card(int value, int suit, boolean visible) {
        this.value = value;
        this.suit = suit;
        this.visible = visible;
    }

    public int getValue() {
        return value;
    }

    public int getSuit() {
        return suit;
    }

    public boolean getVisibility() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Card)) return false;
        Card c = (Card) o;
        return value == c.value && suit == c.suit;
    }

    @Override
    public int hashCode() {
        return (value - 1) + 13 * suit;
    }

    /**
     * Rank and suit letters, e.g. "TH" (ten of hearts) or "QS".
     */
    public String toAbbvString() {
        return "0A23456789TJQK".charAt(value) + "" + "SHDC".charAt(suit);
    }

    @Override
    public String toString() {
        return toAbbvString() + (visible ? "" : "*");
    }
}
