/*
 * Builds one hand's count display in its constructor: a gray label with white text above a
 * RelativeLayout row of face-up card images. Each card is sized width by cardHeight and shifted
 * right by i * width. With width 80, the cards start at 0, 80 and 160 and sit side by side.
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

public class HandCountView extends LinearLayout {
	
	RelativeLayout handView;
	TextView countLbl;

	ArrayList<Card> hand;
	CardImage[] cards;
	
	public HandCountView(Context context, ArrayList<Card> hand, String strCountLbl, CardBitMaps cardBits, Card sharedCard, int width, int cardHeight) {
		super(context);
		
		// Weight 1 lets this view take a share of a LinearLayout parent's spare space.
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		
		this.setLayoutParams(params);
		this.setOrientation(VERTICAL);

		//container for card bitmaps
		handView = new RelativeLayout(context);
		handView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//count label for the hand
		countLbl = new TextView(context);
		countLbl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		countLbl.setText(strCountLbl);
		countLbl.setTextColor(Color.WHITE);
		countLbl.setBackgroundColor(Color.GRAY);
		
		int size = hand.size();
		
		cards = new CardImage[size];
		
		for(int i = 0; i < size; i++) {
			Card card = hand.get(i);
			
			CardImage cardImage = new CardImage(context, card, cardBits);

            cardImage.setLayoutParams(new LayoutParams(width, cardHeight));
			
			cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
			
			cardImage.showCard();
			cardImage.show();
			handView.addView(cardImage);
			
			//Place the card
			cardImage.setX(i*width);

			cards[i] = cardImage;
		}
        // The label is added first so it sits above the cards in the vertical layout.
        this.addView(countLbl);
        this.addView(handView);

	}
}
