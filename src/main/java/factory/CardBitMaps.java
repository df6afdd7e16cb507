/*
 * Cuts one card sprite sheet into 52 per-card bitmaps and one card back. The constructor runs
 * init, which reads the saved back choice, decodes and sizes the sheet, crops each card with
 * createBitMap, and stores it under the card's hashCode, so getCardBitmap finds any Card with a
 * matching hashCode. getBackBitmap returns the back, and destroy empties the per-card map.
 */
package factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import dramelio.R;

import model.Card;

public class CardBitMaps {
	public static final int DEFAULT_BACK_OF_CARD_INDEX = 7;
	public static final int CARD_WIDTH = 223;
	public static final int CARD_HEIGHT = 312;
	public static final int DECK_WIDTH = 2899;
	public static final int DECK_HEIGHT = 1560;

	public CardBitMaps(Context context) {
		init(context);
	}

	int backOfCardIndex;

	private void init(Context context) {
		SharedPreferences gameSettings = context.getSharedPreferences("Game_Settings", 0);
		Resources res = context.getResources();
		backOfCardIndex = gameSettings.getInt("Back_Of_Card_Setting", DEFAULT_BACK_OF_CARD_INDEX);
		this.bitmaps = new SparseArray<>();
		Bitmap cardBit = BitmapFactory.decodeResource(res, R.drawable.cards);
		// decodeResource may scale the sheet for screen density, so it is resized to the exact
		// deck pixels; otherwise the fixed offsets in createBitMap would miss the card edges.
		if (cardBit.getHeight() != CardBitMaps.DECK_HEIGHT) {
			//card deck bitmap not scaled to match the graphics for this device
			Bitmap nCardBit = Bitmap.createScaledBitmap(cardBit, CardBitMaps.DECK_WIDTH,  CardBitMaps.DECK_HEIGHT, false);
			cardBit.recycle();
			cardBit = nCardBit;
		}

		Card[] cardDeck = new Card[52];
		int cardCt = 0;
		for (int suit = 0; suit <= 3; suit++) {
			for (int value = 1; value <= 13; value++) {
				cardDeck[cardCt] = new Card(value, suit, false);
				Bitmap cardBitmap = createBitMap(cardDeck[cardCt], cardBit);
				this.bitmaps.put(cardDeck[cardCt].hashCode(), cardBitmap);
				cardCt++;
			}
		}
		//finally save bitMap for back of card
		this.backOfCard = createBitMap(null, cardBit);
		// The sheet is recycled only after all 53 crops exist.
		cardBit.recycle();

		// since we created a bunch of stuff above
		// try to clean it
		System.gc();
	}

	public void destroy() {
		// Removes index 0 on each pass until the map is empty, so later getCardBitmap calls return
		// null.
		while (bitmaps.size() > 0) {
			Bitmap bitmap = bitmaps.valueAt(0);
			bitmaps.removeAt(0);
			bitmap.recycle();
		}
	}

	private Bitmap backOfCard;

	public Bitmap getBackBitmap() {
		return backOfCard;
	}

	private SparseArray<Bitmap> bitmaps;

	public Bitmap getCardBitmap(Card c) {
		return this.bitmaps.get(c.hashCode());
	}

	/**
	 * Maps a card to its 223×312 cell, with column value − 1 and the row set by suit. For example,
	 * value 13 in suit 3 starts at x 2676, y 0, and a null card takes the back row at y 1248 and x
	 * 223 × backOfCardIndex (1561 for the default 7).
	 */
	private Bitmap createBitMap(Card card, Bitmap cardBit) {
		int sx, sy; //starting x / starting y of card bitmap 
		if (card == null) { //back of card x
			sy = 1248;
			sx = CARD_WIDTH * backOfCardIndex;
		} else {
			sx = CARD_WIDTH * (card.getValue() - 1);
			switch (card.getSuit()) {
			case 0:
				sy = 936;
				break;
			case 1:
				sy = 624;
				break;
			case 2:
				sy = CARD_HEIGHT;
				break;
			case 3:
				sy = 0;
				break;
			default:
				sy = 936;
				break;
			}
		}
		return Bitmap.createBitmap(cardBit, sx, sy, CARD_WIDTH, CARD_HEIGHT);
	}
}
