package model;

/**
 * A read-only view of an ordered list of cards, shared by Hand and Deck.
 */
public interface CardsInterface {
    Card getCard(int position);

    int size();
}
