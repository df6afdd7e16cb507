/*
 * Operations a player implementation offers: cutting, receiving dealt cards, playing to a Pile,
 * throwing to the crib, calling go or out, and saving or loading its state.
 */
package model;

import android.content.SharedPreferences;

public interface PlayerInterface {
	enum PlayState {PLAY, GO, OUT}

	;
	
	Hand getHand();
	Hand getCrib();
    void cutForDeal(Card c);
    void cutStart(Card c);
    void dealCard(Hand hand);
    void callOut();
    void callGo();
    void playCard(Pile pile, Card c);
	void throwToCrib(Card c, Hand hand);
    void setDeck(Deck deck);
	void save(SharedPreferences saver, String key);
	void load(SharedPreferences loader, String key);
}
