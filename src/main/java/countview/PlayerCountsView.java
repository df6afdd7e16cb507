/*
 * Builds a vertical list of scoring rows for one counted hand: an optional header and
 * hand-and-top-card row, then one SingleCountView per fifteen, pair, run, flush and nobs found in
 * a CardCountData. addHands walks these categories in a fixed order and keeps a running point
 * total, so each row's label shows the cumulative score rather than that row's own points. The
 * header text is filled in last, once the total is known. Card images are sized from the width
 * passed in, five cards to a row.
 */
package countview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import countutils.CardCountData;

import dramelio.R;

import factory.CardBitMaps;

import java.util.ArrayList;

import model.Card;

public class PlayerCountsView extends LinearLayout {
	/**
	 * When false, the header label and the hand-and-top-card row are skipped and only the scoring
	 * rows are added.
	 */
	boolean includeHandAndTop;
	String header;
	Context c;
	
	public PlayerCountsView(Context context) {
		this(context, true);
	}

	public PlayerCountsView(Context context, boolean includeHand) {
		super(context);
		this.includeHandAndTop = includeHand;
		c = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public void addHands(CardCountData cardCounts, CardBitMaps cardBits, int w) {
		header = cardCounts.getCountLabel();
		//get the height
		float widthf = (float)w / 5f;
		float heightf = widthf / CardBitMaps.CARD_WIDTH * CardBitMaps.CARD_HEIGHT;
		
		int width = (int) widthf;
		int height = (int) heightf;
		
		// Running total: each row adds its points before its label is built, so two fifteens
		// followed by a pair are labelled Fifteen for 2, Fifteen for 4 and Pair for 6.
		int pts = 0;
		
		TextView headerLbl = null;
		if (includeHandAndTop) {
			headerLbl = new TextView(c);
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			headerLbl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			headerLbl.setPadding(0, px, 0, px);
			headerLbl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
			headerLbl.setGravity(Gravity.CENTER);
			headerLbl.setTextColor(Color.BLACK);
			headerLbl.setBackgroundResource(R.drawable.blue_text);
			
			this.addView(headerLbl);
			
			Card topCard = cardCounts.getTopCard();
			ArrayList<Card> cards = cardCounts.getHand();
			//add the hand and top card on top
			if (cards != null && topCard != null) {
				// The top card is appended to the list returned by getHand, so the row shows it
				// after the hand cards.
				cards.add(topCard);
				
				HandCountView handCountView = new HandCountView(c, cards, "Hand and Top Card", cardBits, topCard, width, height);
				addView(handCountView);
			}
		}
		
		ArrayList<ArrayList<Card>> hands;
		ArrayList<Card> cards;
		
		// The fifteens, pairs and runs lists are sized without a null check, so CardCountData must
		// return non-null lists, empty when a category scores nothing.
		hands = cardCounts.getFifteens();
		int handsSize = hands.size();
		
		for(int i = 0; i < handsSize; i++) {
			pts += 2;
			cards = hands.get(i);
			SingleCountView singleCountView = new SingleCountView(c, cards, "Fifteen for " + pts, cardBits, null, width, height);
			addView(singleCountView);
		}
		
		hands = cardCounts.getPairs();
		handsSize = hands.size();
		
		for(int i = 0; i < handsSize; i++) {
			cards = hands.get(i);
			pts += getPairPts(cards.size());
			SingleCountView singleCountView = new SingleCountView(c, cards, "Pair for " + pts, cardBits, null, width, height);
			addView(singleCountView);
		}
		
		hands = cardCounts.getRuns();
		handsSize = hands.size();
		
		for(int i = 0; i < handsSize; i++) {
			cards = hands.get(i);
			// A run scores one point per card, and so does a flush below.
			pts += cards.size();
			SingleCountView singleCountView = new SingleCountView(c, cards, "Run of " + cards.size() + " for " + pts, cardBits, null, width, height);
			addView(singleCountView);
		}
		
		cards = cardCounts.getFlush();
		if (cards != null) {
			pts += cards.size();
			SingleCountView singleCountView = new SingleCountView(c, cards, "Flush of " + cards.size() + " for " + pts, cardBits, null, width, height);
			addView(singleCountView);
		}
		
		Card knobsCard = cardCounts.getKnobs();
		if (knobsCard != null) {
			cards = new ArrayList<Card>();
			cards.add(knobsCard);
			pts += 1;
			SingleCountView singleCountView = new SingleCountView(c, cards, "Nobs for " + pts, cardBits, null, width, height);
			addView(singleCountView);
		}
		
		// The header is only set now because the total is complete only after every category has
		// been added.
		if (includeHandAndTop && headerLbl != null) {
			headerLbl.setText(header + ": " + pts + " points");
		}
	}
	
	/**
	 * Maps the number of matching cards to pair points: 2 gives 2, 3 gives 6 and 4 gives 12; any
	 * other size scores 0.
	 */
	private int getPairPts(final int matched) {
		switch(matched) {
			case 2:
				return 2;
			case 3:
				return 6;
			case 4:
				return 12;
		}
		
		return 0;
	}
}
