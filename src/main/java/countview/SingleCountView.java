/*
 * Draws one scoring combination as a gray caption above a row of card images, each w by h pixels,
 * laid side by side inside a RelativeLayout. The caption text is fixed at construction, and
 * setCountLbl can recolor it later.
 */
package countview;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import factory.CardBitMaps;

import java.util.ArrayList;

import model.Card;

import view.CardImage;

public class SingleCountView extends LinearLayout{
	
	TextView countLbl;
	RelativeLayout handView;
	ArrayList<Card> hand;
	/**
	 * Holds the created card images in the same order as the hand list.
	 */
	CardImage[] cards;
	
	public SingleCountView(Context context, ArrayList<Card> hand, String strCountLbl, CardBitMaps cardBits, Card top, int w, int h) {
		super(context);
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		this.setOrientation(LinearLayout.VERTICAL);
		
		//add the hand
		handView = new RelativeLayout(context);
		handView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		countLbl = new TextView(context);
		countLbl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		countLbl.setText(strCountLbl);
		countLbl.setTextColor(Color.WHITE);
		countLbl.setBackgroundColor(Color.GRAY);
		
		Card c;
		CardImage ci;
		
		
		int size = hand.size();
		
		cards = new CardImage[size];

		for(int i = 0; i < size; i++) {
			c = hand.get(i);
			
			ci = new CardImage(context, c, cardBits);
			ci.setLayoutParams(new LayoutParams(w, h));
			ci.setScaleType(ImageView.ScaleType.FIT_XY);
			ci.showCard();
			ci.show();
			
			handView.addView(ci);
			// Cards are placed by x offset rather than by layout rules, so card i starts at i
			// times w; with w = 100 the third card sits at x = 200.
			ci.setX(i * w);

			cards[i] = ci;
		}
		

		// Adding the label first puts it above the cards in this vertical layout.
		addView(countLbl);
		addView(handView);
	}
	
	public void setCountLbl(int textColor, int bgColor) {
		countLbl.setTextColor(textColor);
		countLbl.setBackgroundColor(bgColor);
	}
}
