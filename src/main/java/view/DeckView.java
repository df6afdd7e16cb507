/*
 * Lays the deck's card images out on the shared CribTable, sizing them from this view's measured
 * height, and serves as its own drop zone. Deck observer events become CardsView add, remove and
 * reorder calls, whose animations end by notifying the current player's listener. Drag-over
 * feedback swaps the background between the drag, drop-zone and normal colors based on enableDrop
 * and enableTouch. initCards must run after measurement and before any update or drop, because it
 * sets cards, cardImages, the card size and the dropZone bounds.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import dropzone.DropZone;

import factory.CardBitMaps;

import java.util.Observable;
import java.util.Observer;

import model.Card;
import model.CardsInterface;
import model.Deck;

@SuppressLint("ClickableViewAccessibility")
public class DeckView extends CardsView implements Observer, DropZone {
	public interface DeckViewListener extends CardsViewListener {		
	}

	float[] dropZone;
	
	private boolean dragOverInProgress = false;

	public DeckView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DeckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeckView(Context context) {
		super(context);
	}

	public float getCardHeight() {
		return cardHeight;
	}

	public float getCardWidth() {
		return cardWidth;
	}
	
	public float getCardPadding() {
		return (float) dpmargin;
	}

	@Override
	public void initCards(DeckImages cardImages, CardsInterface cards, CribTable cribTable, float maxCards) {
		this.cards = cards;
		addDropZone(this);
		this.MAX_CARDS = maxCards;
		this.cribTable = cribTable;

		// Card images are added to the crib table, so this view's screen position is converted to
		// coordinates relative to the table.
		int[] viewXY = {0, 0};
		int[] transXY = {0, 0};
		getLocationOnScreen(viewXY);
		cribTable.getLocationOnScreen(transXY);
		viewXY[X] = viewXY[X] - transXY[X];
		viewXY[Y] = viewXY[Y] - transXY[Y];

		this.cardImages = cardImages;
		CardImage ci;

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		// This is the padding around all the cards
		Resources r = this.getResources();
		// The margin is 3% of the measured height read as dp; for example a height of 200 at
		// density 2 gives 6 dp, which is 12 px.
		dpmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getMeasuredHeight() * .03F, r.getDisplayMetrics());

		// With height 200 and a 12 px margin, cards are 176 px tall, and the same margin is
		// removed from both sides of the width.
		cardHeight = height - (dpmargin * 2);
		innerWidth = width - (dpmargin * 2);

		// Scale maps the bitmap height onto cardHeight, and the width uses the same factor so the
		// card keeps its aspect ratio.
		scale = 1f * cardHeight / CardBitMaps.CARD_HEIGHT;		// set the dimensions of all the cards based upo desired height
		cardWidth = scale * CardBitMaps.CARD_WIDTH;

		startX = dpmargin + viewXY[X];
		startY = dpmargin + viewXY[Y];

		calcOffset();
		
		float[] vDim = {startX, startY, startX + innerWidth, cardHeight }; // margin inset from left, top, and bottom.
		this.viewDim = vDim;
		// Left, top, right and bottom of the whole view in table coordinates, read by
		// containsCoords.
		float[] dDim = {viewXY[X], viewXY[Y], viewXY[X] + width, viewXY[Y] + height }; // view bounds relative to the crib table
		dropZone = dDim;

		int length = cards.size();
		for (int i=0; i<length; i++) {
			Card card = cards.getCard(i);
			if (card != null) {
				ci = cardImages.getCard(card);
				ci.setOnTouchListener(this);				// Start touch listener on this deck view
				cribTable.addView(ci, (int) cardWidth, (int) cardHeight);

				ci.show();
				if (card.getVisibility()) {
					ci.showCard();
					ci.getCard().setVisibility(true);
				} else {
					ci.hideCard();
					ci.getCard().setVisibility(false);
				}
				ci.getCard().setVisibility(card.getVisibility());
				ci.setWidth((int) cardWidth);
				ci.setHeight((int) cardHeight);
			}
		}  // eo for
	}

	@Override
	public void update(Observable obs, Object event) {
		// Events from any other observable or of any other type are ignored; SHUFFLE uses id 2, so
		// listeners get onReorder.
		if (obs instanceof Deck && event instanceof Deck.DeckEvent) {
			Deck.DeckEvent dEvent = (Deck.DeckEvent)event;
			Deck.EventType type = dEvent.getType();
			Card card = dEvent.getCard();
			CardsInterface cardList = dEvent.getCards();
			switch (type) {
			case RECEIVED:
				addCard(card);
				break;
			case REMOVED:
				removeCard(card);
				break;
			case RECEIVED_CARDS:
				addCards(cardList);
				break;
			case SHUFFLE:
				reorder(2, ANIMATION_SPAN_SLOW);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean allowDrop() {
		return enableDrop;
	}

	@Override
	public boolean allowTouch() {
		return enableTouch;
	}

	@Override
	public boolean containsCoords(float x, float y) {
		// Comparisons are strict, so a touch point exactly on an edge is outside.
		return x > dropZone[X] && x < dropZone[X + 2] && y > dropZone[Y] && y < dropZone[Y + 2];
	}

	@Override
	public void onDragEnter() {
		if (enableDrop) {
			dragOverInProgress = true;
			this.setBackgroundColor(colorDrag);
		}
	}
	@Override
	public void onDragOver() {
		if (!dragOverInProgress) {
			if (enableDrop) {
				onDragEnter();
			}
		}
	}

	@Override
	public void onDragExit() {
		if (dragOverInProgress) {
			if (enableDrop) {
				dragOverInProgress = false;
				// Mirrors setEnableDrop: with touch off the view returns to the drop-zone color
				// rather than the plain background.
				if (enableTouch) {
					setBackgroundColor(colorBg);
				} else {
					setBackgroundColor(colorDz);
				}
			}
		}
	}

	@Override
	public boolean dragOverInProgress() {
		return dragOverInProgress;
	}

	@Override
	public boolean onCardDropped(CardImage ci) {
		// The highlight is cleared before the listener decides, so it resets whether or not the
		// card is accepted.
		onDragExit();	// Toggles dragOverInProgress so we'll reset background flag
		// A false result makes doDrop snap the card back to its origin and restack the images.
		return cardListeners.get(currentPlayer).onCardDropped(this, ci.getCard());
	}
}
