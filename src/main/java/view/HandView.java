/*
 * Shows a hand of cards laid on a crib table and acts as a drop target for dragged cards.
 * initCards must run after this view and the table are measured and laid out, because it reads the
 * measured size and screen positions to place each card image in table coordinates. Afterwards,
 * update keeps the card images in step with an observed Hand. The DropZone methods track the hover
 * colour, and a dropped card is snapped into its slot before the drop is passed to the current
 * player's listener.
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
import model.Hand;

@SuppressLint("ClickableViewAccessibility")
public class HandView extends CardsView implements Observer, DropZone {
  /**
   * Holds left, top, right and bottom in crib-table coordinates. It stays null until initCards
   * runs.
   */
  float[] dropZone;
  private boolean dragOverInProgress = false;

  public HandView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public HandView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HandView(Context context) {
    super(context);
  }

  public interface HandViewListener extends CardsViewListener {
  }

  public void initCards(DeckImages cardImages, CardsInterface cards, CribTable cribTable, float maxCards) {
    this.cards = cards;
    this.addDropZone(this);

    MAX_CARDS = maxCards;
    isSpread = true;
    this.cribTable = cribTable;

    int viewXY[] = new int[2];
    int transXY[] = new int[2];
    // Position of this view relative to the crib table
    this.getLocationOnScreen(viewXY);
    cribTable.getLocationOnScreen(transXY);
    // This turns a screen position into an offset within the table. For example, a view at (100,
    // 700) on a table at (0, 50) gives (100, 650).
    viewXY[0] -= transXY[0];
    viewXY[1] -= transXY[1];

    this.enableTouch = false;
    this.cardImages = cardImages;

    Resources r = getResources();
    // The margin is 3% of the measured height taken as dp and converted to pixels. A height of 200
    // gives 6 dp, which is 12 px at density 2.
    dpmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.03f * this.getMeasuredHeight(), r.getDisplayMetrics());
    int width = this.getMeasuredWidth();
    int height = this.getMeasuredHeight();
    cardHeight = (height - (2 * dpmargin));
    innerWidth = (width - (2 * dpmargin));
    // Scale fits the bitmap height to the space between the margins, and the width follows by the
    // same factor so the card keeps its bitmap proportions.
    scale = (cardHeight * 1.0f) / CardBitMaps.CARD_HEIGHT;
    cardWidth = CardBitMaps.CARD_WIDTH * scale;
    calcOffset();
    startX = dpmargin + viewXY[0];
    startY = dpmargin + viewXY[1];
    // Card area is inside the margins; drop zone area is the whole view
    float vDim[] = {startX, startY, startX + innerWidth, startY + cardHeight};
    this.viewDim = vDim;
    float dDim[] = {viewXY[0], viewXY[1], viewXY[0] + width, viewXY[1] + height};
    this.dropZone = dDim;

    // Every non-null card gets its image added to the table and shown. The image is face up or
    // face down to match the card's own visibility flag.
    if (cards != null) {
      int length = cards.size();
      for (int i = 0; i < length; i++) {
        Card card = cards.getCard(i);
        if (card != null) {
          CardImage ci = cardImages.getCard(card);
          ci.setOnTouchListener(this);
          this.cribTable.addView(ci, (int) cardWidth, (int) cardHeight);
          ci.show();
          if (card.getVisibility()) {
            ci.getCard().setVisibility(true);
            ci.showCard();
          } else {
            ci.getCard().setVisibility(false);
            ci.hideCard();
          }
          ci.setWidth((int) cardWidth);
          ci.setHeight((int) cardHeight);
        }
      }
    }
  }

  // The view observes the hand
  public void update(Observable obs, Object event) {
    // Any other observable or event type is ignored.
    if (obs instanceof Hand && event instanceof Hand.HandEvent) {
      Hand.HandEvent hEvent = (Hand.HandEvent) event;
      Hand.EventType type = hEvent.getType();
      Card card = hEvent.getCard();
      CardsInterface cardList = hEvent.getCards();
      switch (type) {
        case REMOVED:
          removeCard(card);
          break;
        case REMOVED_CARDS:
          removeCards(cardList);
          break;
        case RECEIVED_CARDS:
          addCards(cardList);
          break;
        case RECEIVED:
          addCard(card);
          break;
        case REORDERED:
          reorder(2, ANIMATION_SPAN_SLOW);
          break;
      }
    }
  }

  // Method for drop zone interface
  @Override
  public boolean allowDrop() {
    return this.enableDrop;
  }

  @Override
  public boolean allowTouch() {
    return this.enableTouch;
  }

  @Override
  public boolean containsCoords(float x, float y) {
    // The comparisons are strict, so a point exactly on an edge counts as outside.
    return (x > this.dropZone[0] && x < this.dropZone[2]) && (y > this.dropZone[1] && y < this.dropZone[3]);
  }

  // What to do when dragged over this view
  @Override
  public void onDragEnter() {
    // Hover only changes the colour while drops are allowed.
    if (this.enableDrop) {
      this.dragOverInProgress = true;
      this.setBackgroundColor(colorDrag);
    }
  }

  @Override
  public void onDragOver() {
    // Only the first drag-over of a hover calls onDragEnter, so the background is set once rather
    // than on every move.
    if (!this.dragOverInProgress && this.enableDrop) {
      this.onDragEnter();
    }
  }

  // What happens when we leave this view
  @Override
  public void onDragExit() {
    if (this.dragOverInProgress && this.enableDrop) {
      this.dragOverInProgress = false;
      // The restored colour depends on the touch flag: colorBg when touch is on, colorDz when it
      // is off.
      if (this.enableTouch)
        this.setBackgroundColor(colorBg);
      else
        this.setBackgroundColor(colorDz);
    }
  }

  @Override
  public boolean dragOverInProgress() {
    return this.dragOverInProgress;
  }

  // We got the drop!
  @Override
  public boolean onCardDropped(CardImage ci) {
    // The image snaps to its card's index in the hand. If the card is not in the hand, the image
    // keeps its position.
    Card t = ci.getCard();
    for (int i = 0; i < this.cards.size(); i++) {
      Card c = this.cards.getCard(i);
      if (t.equals(c)) {
        ci.setX(startX + (i * xoffset));
        ci.setY(startY);
        break;
      }
    }
    // The hover state is reset before delegating, so the view is back in its normal colour
    // whatever the listener decides.
    this.onDragExit();
    // The result comes from the listener registered for currentPlayer.
    return this.cardListeners.get(currentPlayer.intValue()).onCardDropped(this, ci.getCard());
  }
}
