package view;

import android.content.Context;
import android.util.SparseArray;

import factory.CardBitMaps;

import model.Card;
import model.Deck;

/**
 *  Holds a card image for every card of a deck, keyed by the card's hash code,
 *  plus an image for the card back.
 */
public class DeckImages {
	CardImage back;
	SparseArray<CardImage> cards;

	public DeckImages(CardBitMaps cardBitMaps, Context ctx) {
		init(cardBitMaps, ctx);
	}

	public void init(CardBitMaps cardBitMaps, Context ctx) {
		// Lookups work only while a model card's hashCode matches that of its fresh deck card;
		// getCard returns null for any other card.
		cards = new SparseArray<>();
		CardImage ci;
		Deck deck = new Deck(); // Get a new deck so that we can create the card images
		int length = deck.size();
		for (int i=0; i<length; i++) {
			ci = new CardImage(ctx, deck.getCard(i), cardBitMaps);
			cards.put(deck.getCard(i).hashCode(), ci);
		}
		// The back image is built with no card.
		back = new CardImage(ctx, null, cardBitMaps);		
	}

	public CardImage getCard(Card c) {
		return cards.get(c.hashCode());
	}

	public CardImage getBack() {
		return back;
	}
}
