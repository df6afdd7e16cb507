/*
 * Keeps the cards played to a shared pile together with a map from each card to the number of the
 * player who played it. Cards enter through addToPile and leave through removeFromPile,
 * transferPile or takeBackCards, each of which updates the hand and the map together. save and
 * load write both to SharedPreferences under keys prefixed "pile" plus an id.
 */
package model;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public class Pile {
    Hand pile = new Hand();
    /**
     * Map look-ups rely on Card's equals and hashCode.
     */
    HashMap<Card, Integer> handMap = new HashMap<>();
    Game game;

    public Pile(Game game) {
        this.game = game;
    }

    public void save(SharedPreferences saver, String Id) {
        SharedPreferences.Editor editor = saver.edit();
        String saveId = "pile" + Id;
        pile.save(saver, saveId + "hand");
        String sizeId = saveId + "size";
        int size = handMap.size();
        editor.putInt(sizeId, size);
        String keyId = saveId + "key";
        String valId = saveId + "val";
        Set<Card> keys = handMap.keySet();
        int i = 0;
        // Entries are written under indexes 0 to size-1 in the map's own iteration order, and load
        // reads them back by index.
        for (Card c : keys) {
            Integer p = handMap.get(c);
            editor.putInt(keyId + "value" + i, c.getValue());
            editor.putInt(keyId + "suit" + i, c.getSuit());
            editor.putBoolean(keyId + "visible" + i, c.getVisibility());
            editor.putInt(valId + i, p);
            i++;
        }
        editor.apply();
    }

    public void load(SharedPreferences saver, String id) {
        String saveId = "pile" +  id;
        pile.load(saver, saveId + "hand");
        String sizeId = saveId + "size";
        // Without a stored size the map is left untouched and only the hand is reloaded.
        if (saver.contains(sizeId)) {
            String keyId = saveId + "key";
            String valId = saveId + "val";
            handMap.clear();
            int size = saver.getInt(sizeId, 0);
            for (int i = 0; i < size; i++) {
                int value = saver.getInt(keyId + "value" + i, 1);
                int suit = saver.getInt(keyId + "suit" + i, 1);
                boolean v = saver.getBoolean(keyId + "visible" + i, false);
                int pNum = saver.getInt(valId + i, 1);
                // These keys are new Card objects, separate from the ones loaded into pile, so
                // later look-ups by pile cards match them only through Card's equality.
                Card c = new Card(value, suit, v);
                handMap.put(c, pNum);
            }
        }
    }

    public Hand getPile() {
        return pile;
    }

    public void addToPile(Player p, Card c) {
        handMap.put(c, p.getPlayerNum());
        pile.addCard(c);
    }

    public void addToPile(Player p, CardsInterface cards) {
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.getCard(i);
            handMap.put(c, p.getPlayerNum());
        }
        pile.addCards(cards);
    }

    public void removeFromPile(Player p, Card c) {
        handMap.remove(c);
        pile.removeCard(c);
    }

    public boolean belongsToPlayer(Player p, Card c) {
        return handMap.containsKey(c) && handMap.get(c) == p.getPlayerNum();
    }

    /**
     * Drops the owners of all pile cards from the map, applies the chosen visibility, moves the
     * cards into hand and leaves the pile empty.
     */
    public void transferPile(Hand hand, boolean showCards) {
        for (int i = 0; i < pile.size(); i++) {
            Card c = pile.getCard(i);
            handMap.remove(c);
            if (showCards) c.setVisibility(true);
            else c.setVisibility(false);
        }
        hand.addCards(pile);
        pile.clear();
    }

    /**
     * Collects the player's cards first and removes them afterwards, so the pile is not changed
     * while it is walked by index. Every mapped card is turned face up, including other players'
     * cards that stay in the pile.
     */
    public void takeBackCards(Player player) {
        Hand cards = new Hand();
        for (int i = 0; i < pile.size(); i++) {
            Card c = pile.getCard(i);
            if (handMap.containsKey(c)) {
                Integer p = handMap.get(c);
                c.setVisibility(true);
                if (player.getPlayerNum() == p) {
                    cards.addCard(c);
                }
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.getCard(i);
            handMap.remove(c);
        }
        pile.removeCards(cards);
        player.getPlayedHand().addCards(cards);
    }
}
