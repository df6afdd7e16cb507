/*
 * Holds one hand's score breakdown, filled by CribCardCount.getCardCounts and then read back
 * through the getters. Setters keep the given list references rather than copies.
 */
package countutils;

import java.io.Serializable;
import java.util.ArrayList;

import model.Card;

public class CardCountData implements Serializable {
	
	/**
	 * Fixed so that changing the class does not by itself break reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = -6470107532671632260L;
	
	/**
	 * Each inner list is one scoring group, such as one set of cards totalling 15 or one pair.
	 */
	ArrayList<ArrayList<Card>> fifteens;
	ArrayList<ArrayList<Card>> runs;
	ArrayList<ArrayList<Card>> pairs;
	/**
	 * Stays null when the hand has no flush.
	 */
	ArrayList<Card> flush;
	/**
	 * Stays null unless the hand holds a jack of the top card's suit.
	 */
	Card knobs;
	Card top;
	ArrayList<Card> hand;
	String countLabel;
	
	public CardCountData(){
	}
	
	public void setCountLabel(String l){
		this.countLabel = l;
	}

	public void setFifteens(ArrayList<ArrayList<Card>> fifteens) {
		this.fifteens = fifteens;
	}

	public void setRuns(ArrayList<ArrayList<Card>> runs) {
		this.runs = runs;
	}

	public void setPairs(ArrayList<ArrayList<Card>> pairs) {
		this.pairs = pairs;
	}

	public void setFlush(ArrayList<Card> flush) {
		this.flush = flush;
	}

	public void setKnobs(Card knobs) {
		this.knobs = knobs;
	}

	public void setTopCard(Card top) {
		this.top = top;
	}

	public void setHand(ArrayList<Card> hand) {
		this.hand = hand;
	}
	
	public String getCountLabel(){
		return countLabel;
	}

	public ArrayList<ArrayList<Card>> getFifteens() {
		return fifteens;
	}

	public ArrayList<ArrayList<Card>> getRuns() {
		return runs;
	}

	public ArrayList<ArrayList<Card>> getPairs() {
		return pairs;
	}

	public ArrayList<Card> getFlush() {
		return flush;
	}

	public Card getKnobs() {
		return knobs;
	}

	public Card getTopCard() {
		return top;
	}
	
	public ArrayList<Card> getHand(){
		return hand;
	}

}
