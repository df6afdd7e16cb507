package view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import factory.CardBitMaps;

import model.Card;

/**
 * The image of one card, showing either its face or the back of card. An image made with a null
 * card only has a back. Width and height are public setters because the card animations resize
 * the image through ObjectAnimator by these names.
 */
public class CardImage extends ImageView {
	Card card;
	CardBitMaps cardBitMaps;
	boolean faceShown;

	public CardImage(Context context, Card card, CardBitMaps cardBitMaps) {
		super(context);
		this.card = card;
		this.cardBitMaps = cardBitMaps;
		setScaleType(ImageView.ScaleType.FIT_XY);
		hideCard();
	}

	public Card getCard() {
		return card;
	}

	public void showCard() {
		if (card == null) {
			hideCard();
			return;
		}
		setImageBitmap(cardBitMaps.getCardBitmap(card));
		faceShown = true;
	}

	public void hideCard() {
		setImageBitmap(cardBitMaps.getBackBitmap());
		faceShown = false;
	}

	public boolean isFaceShown() {
		return faceShown;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = width;
			setLayoutParams(lp);
		}
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = height;
			setLayoutParams(lp);
		}
	}
}
