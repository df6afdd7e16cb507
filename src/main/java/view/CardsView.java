package view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import dramelio.R;

import dropzone.DropZone;

import java.util.ArrayList;

import model.Card;
import model.CardsInterface;

/**
 * Suppresses lint for onTouch, which moves cards without calling performClick, and for API-level
 * checks.
 */
@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
public abstract class CardsView extends RelativeLayout implements View.OnTouchListener {
	public final static int CARDSVIEW_MARGIN = 5;
	// Static, so every instance shares one value, and each init() overwrites it with the current
	// display density.
	static float density;
	int dpmargin;
	int innerWidth;
	float[] viewDim;

	/**
	 * Set the maximum number of cards to be supported by this view.  Usually dependent
	 * on the game in progress.
	 */
	float MAX_CARDS;		// Set in initCards to support the current game
	/**
	 * Horizontal offset between the cards when the hand is spread.
	 * Relies on the number of cards in the view.
	 */
	float xoffset;

	/**
	 * Start positions for the first card in the hand.
	 */
	float startX;
	float startY;
	float x_orig;
	float y_orig;

	// X/Y index coordinate arrays and W/H index size arrays, so X==W and Y==H point at the same
	// slot.
	final int X = 0;
	final int Y = 1;
	final int W = 0;
	final int H = 1;
	final int ANIMATION_SPAN_SLOW = 300;
	final int ANIMATION_SPAN_MEDM = 150;
	final int ANIMATION_SPAN_FAST = 100;
	public static interface CardsViewListener {
		void onCardAdded(CardsView cardsView);
		void onCardsAdded(CardsView cardsView);
		void onCardRemoved(CardsView cardsView);
		void onCardsRemoved(CardsView cardsView);
		void onSpread(CardsView cardsView);
		void onCollapse(CardsView cardsView);
		void onReorder(CardsView cardsView);
		/**
		 * Event notification for when a card is dropped on this view.
		 * 
		 * @param cardsView
		 * @param card
		 * 
		 * @return boolean indicating whether to accept the card
		 */
		boolean onCardDropped(CardsView cardsView, Card card);
		
		/**
		 * Allow view clients an opportunity to inhibit touch (eg view is enabledDrop only
		 * and we don't want the view client to be notified of an attempted touch
		 * 
		 * @param cardsView
		 * @param card
		 * 
		 * @return boolean indicating whether to allow the touch
		 */
		boolean allowTouch(CardsView cardsView, Card card);
	}
	
	float scale = 1.0f;	// The scale to be used to resize cards (like xml density)
	
	/**
	 * The cards view listeners.
	 */
	SparseArray<CardsViewListener> cardListeners;
	// Unboxed by save() and used as the listener key by onTouch and fireEvent, so it must be set
	// first by addListener, load or loadNew.
	Integer currentPlayer;		/* Assume that CardsView supports only one player at a time. */
	
	
	/**
	 * Allows user to drag and drop (touch) cards in the hand.
	 */
	boolean enableTouch;
	/**
	 * Private copy of the enableTouch state (used to save/restore state).
	 */
	boolean enableTouchPrevious = false;
	
	/**
	 * Allows cards to be dropped on this view.
	 */
	boolean enableDrop;
	/**
	 * Private copy of the enableDrop state (used to save/restore state).
	 */
	boolean enableDropPrevious = false;
	/**
	 * True from a spread or collapse until its restore, so a second one keeps the saved state.
	 */
	boolean previousStateSaved = false;
	
	/**
	 * Collapse or spread the hand (All cards displayed vs just partial cards).
	 */
	boolean isSpread;
	
	int colorDrag;

	int colorDz;

	int colorBg;

	// Animation flags/locks
	AnimatorSet addAnime;
	AnimatorSet reorderAnime;

	boolean dragInProgress;
	boolean animationInProgress;
	boolean addAnimationInProgress;

	Animator.AnimatorListener objectListener;
	
	CardsInterface cards;
	CribTable cribTable;

	float cardHeight;
	float cardWidth;

	DeckImages cardImages;

	// Keep track of any drop zones that are currently registered with this class so 
	// that we can test if the card being dragged is in a valid location
	ArrayList<DropZone> dropZones;

	/**
	 * Set the touch enabled state (input).
	 * 
	 * @param isEnabled
	 */
	public void setEnableTouch(boolean isEnabled) {
		// Leaves the background alone, so the drop-zone tint only changes on the next
		// setEnableDrop or drag exit.
		enableTouch  = isEnabled;
	}
	
	/**
	 * Set the drop enabled state (drag and drop of cards).
	 * @param isEnabled
	 */
	public void setEnableDrop(boolean isEnabled) {
		enableDrop = isEnabled;
		// The drop-zone tint shows only when drop is enabled and touch is not; disabling drop
		// always restores the original background.
		if (enableDrop) {
			if (!enableTouch) {
				setBackgroundColor(colorDz);
			}
		} else {
			setBackgroundColor(colorBg);
		}
	}

	public final int getDPMargin() {
		return dpmargin;
	}

	public CardsView(Context context) {
		super(context);
		init();
	}

	public CardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CardsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	protected void init() {
		// The starting background is kept so later colour changes can be undone; anything other
		// than a plain colour falls back to transparent.
		Drawable background = getBackground(); 
		if (background instanceof ColorDrawable) {
			colorBg = ((ColorDrawable)background).getColor();
		} else {
			colorBg = ContextCompat.getColor(getContext(), R.color.transparent);
		}
		colorDrag = ContextCompat.getColor(getContext(), R.color.card_drag_over);
		colorDz = ContextCompat.getColor(getContext(), R.color.card_drop_zone);
		density = getContext().getResources().getDisplayMetrics().density;
		dragInProgress = false;
		animationInProgress = false;
		addAnimationInProgress = false;
		cardListeners = new SparseArray<>();
		dropZones = new ArrayList<>();
		objectListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationStart(Animator arg0) {
			}
		};
	}

	public void save(SharedPreferences saver, String Id) {
		SharedPreferences.Editor editor = saver.edit();
		// Id separates several views saving into the same preferences; apply() writes
		// asynchronously.
		String saveId = "cardsview" + Id;
		editor.putInt(saveId + "current_player", currentPlayer);
		editor.putBoolean(saveId + "enable_touch", enableTouch);
		editor.putBoolean(saveId + "enable_drop", enableDrop);
		editor.putBoolean(saveId + "is_spread", isSpread);
		editor.apply();
	}

	public void load(SharedPreferences saver, String Id) {
		// No animation or drag survives a reload, so these flags are cleared rather than restored.
		dragInProgress = false;
		animationInProgress = false;
		addAnimationInProgress = false;
		String saveId = "cardsview" + Id;
		// A missing entry falls back to player 1 and all flags off.
		currentPlayer = saver.getInt(saveId + "current_player", 1);
		enableTouch = saver.getBoolean(saveId + "enable_touch", false);
		enableDrop = saver.getBoolean(saveId + "enable_drop", false);
		isSpread = saver.getBoolean(saveId + "is_spread", false);
	}

	public void loadNew() {
		// Drops every listener and drop zone, so callers must register them again; player 0 has no
		// listener until then.
		cardListeners = new SparseArray<>();
		dropZones = new ArrayList<>();
		dragInProgress = false;
		animationInProgress = false;
		addAnimationInProgress = false;
		currentPlayer = 0;
		enableTouch = false;
		enableDrop = false;
		isSpread = false;
	}
	
	/**
	 * Public method to set the card deck in order.  Moves the cards back to their
	 * original positions.  Useful when we spread the deck and want to bring it back
	 * and is called on a new hand.
	 */
	public void resetView(boolean showCards) {
		// Places the images at once without animating; when collapsed every card sits at startX.
		float xposition = startX;
		Card card;
		CardImage image;
		for (int i = 0; i < cards.size(); i++) {
			card = cards.getCard(i);
			image = cardImages.getCard(card);
			image.bringToFront();
			image.setX(xposition);
			image.setY(startY);
			if (isSpread) {
				xposition += xoffset;
			}
		}
	}

	/**
	 * Public method to register a view client.
	 * 
	 * @param playerNum
	 * @param listener
	 */
	public void addListener(Integer playerNum, CardsViewListener listener) {
		cardListeners.put(playerNum, listener);
		// The most recently registered player becomes current.
		currentPlayer = playerNum;
	}
	
	/**
	 * Public method to deregister a view client.
	 * 
	 * @param playerNum
	 */
	public void removeListener(Integer playerNum) {
		cardListeners.delete(playerNum);
	}

	/**
	 * Public method to set the player for this view.
	 * 
	 * @param playerNum
	 */
	public void setPlayer(Integer playerNum) {
		// A player without a registered listener is ignored, so currentPlayer always has a
		// listener here.
		if (cardListeners.get(playerNum) != null) {
			currentPlayer = playerNum;
		}
	}
	
	public void save() {	
	}

	/**
	 * Sets up the cards displayed by this view.
	 * 
	 * @param cardImages
	 * @param cards
	 */
	public abstract void initCards(DeckImages cardImages, CardsInterface cards, CribTable cribTable, float maxCards);

	public void cancelAnimations() {
		if (addAnime != null) {
			addAnime.cancel();
		}
		if (reorderAnime != null) {
			reorderAnime.cancel();
		}
	}

	/**
	 * Public method to associate a drawable card with an actual card in the model layer.
	 * 
	 * @param card
	 */
	public void addCard(Card card) {
		CardImage ci = cardImages.getCard(card);
		ci.setOnTouchListener(this);
		// Event id 0 makes fireEvent call onCardAdded once the movement finishes.
		reorder(0, ANIMATION_SPAN_MEDM);
	}
	
	public void addCards(CardsInterface cardList) {
		CardImage ci;
		Card card;
		for (int i = 0; i < cardList.size(); i++) {
			card = cardList.getCard(i);
			ci = cardImages.getCard(card);
			// Cards with no image are skipped instead of failing.
			if (ci != null){
				ci.setOnTouchListener(this);
			}
		}
		// Id 6 maps to onCardsAdded.
		reorder(6, ANIMATION_SPAN_SLOW);
	}

	/**
	 * Public method to disassociate a card from the view.  This turns touch off
	 * (drag and drop a card) for the associated card image and reorders the view.
	 * 
	 * @param card
	 */
	public void removeCard(Card card) {
		CardImage ci = cardImages.getCard(card);
		ci.setOnTouchListener(null);
		// Id 1 maps to onCardRemoved.
		reorder(1, ANIMATION_SPAN_SLOW);
	}

	public void removeCards(CardsInterface cardList) {
		CardImage ci;
		Card card;
		for (int i = 0; i < cardList.size(); i++) {
			card = cardList.getCard(i);
			ci = cardImages.getCard(card);
			if (ci != null){
				ci.setOnTouchListener(null);
			}
		}
		// Id 7 maps to onCardsRemoved.
		reorder(7, ANIMATION_SPAN_SLOW);		
	}
	
	/**
	 * Handy little method for getting the current size of the model layer list.
	 * @return
	 */
	public int size() {
		// Returns 0 before initCards has supplied a model.
		return cards == null ? 0 : cards.size();
	}

	/**
	 * Calculates the offsets when displaying multiple card images on the screen.
	 * Figure out how many cards to squeeze together if we are spreading or
	 * stacking the cards.  We don't pass the number of cards because it is 
	 * handled in the data layer and is dependent on the game/player.
	 * 
	 * For instance a 5 card crib.
	 */
	protected void calcOffset() {
		// Float division. With innerWidth 500, cardWidth 100 and 5 cards the spacing is 400/4 =
		// 100. With one card, 400/0 is Infinity, which the cap below reduces to cardWidth.
		xoffset = (innerWidth - cardWidth) / (cards.size() - 1);
		
		// Spacing never exceeds one card width. With 3 cards, 400/2 = 200 is capped to 100.
		xoffset = xoffset>cardWidth? cardWidth : xoffset;
	}
	
	/**
	 * Public method to order/reorder and animate all cards to their desired positions.
	 * Covers all eventualities, add, remove, addAll, removeAll, shuffle.
	 * 
	 * 
	 * Idea is to only have one method that handles the base animation and to queue 
	 * up all the animations to run at the same time.
	 * 
	 * @param id - event type fired when the reorder completes
	 * @param animationSpan - duration of the animation
	 */
	public void reorder(final int id, final int animationSpan) {
		Card card;
		CardImage image;
		// A running reorder is cancelled before a new one starts so two sets don't move the same
		// images. Android still calls onAnimationEnd on cancel, so the cancelled reorder's event
		// also fires.
		if (animationInProgress) {
			if (reorderAnime != null) {
					reorderAnime.cancel();
			}
		} else {
			if (reorderAnime != null) {
			}
		}

		// The card count may have changed since the last layout, so the offset is recomputed
		// before positions.
		calcOffset();		//  Adjust offset first.

		float xposition = startX;
		ArrayList<AnimatorSet> asl = new ArrayList<>();

		// Target size for images not already at card width.
		int[] scale = {(int)cardWidth, (int)cardHeight};

		for (int i = 0; i < cards.size(); i++) {
			card = cards.getCard(i);
			image = cardImages.getCard(card);
			// Bringing each image forward in model order stacks later cards above earlier ones.
			image.bringToFront();

			// Keeps the image face and its own card's visibility in step with the model card.
			if (card.getVisibility()) {
				if (!image.isFaceShown() || !image.getCard().getVisibility()) {
					image.showCard();
					image.getCard().setVisibility(true);
				}
			} else {
				if (image.isFaceShown() || image.getCard().getVisibility()) {
					image.hideCard();
					image.getCard().setVisibility(false);
				}
			}

			float[] coord = {xposition, startY};
			// Compares whole pixels so sub-pixel drift doesn't start an animation.
			if (((int)image.getX() != (int)xposition) || ((int)image.getY() != (int)startY)) {
				// Width and height are animated only when the image isn't already card width.
				if (image.getWidth() == (int) cardWidth) {
					asl.add(getXYAnimator(image, coord, animationSpan, null, null ));
				} else {
					asl.add(getXYAnimator(image, coord, animationSpan, null, scale ));
				}
			}

			// This would be the only part that changes for each card
			if (isSpread) {
				xposition += xoffset;
			}
		}
		
		if (asl.size() > 0) {
			reorderAnime = new AnimatorSet();
			reorderAnime.playTogether(asl.toArray(new AnimatorSet[asl.size()]));
			reorderAnime.addListener(getAnimListener(id));
			animationInProgress = true;
			reorderAnime.start();
		} else {		// No visible movement but still want the onCollapse or onSpread to fire
			// Nothing moved, so the event fires 600 ms later instead; spread and collapse rely on
			// it to restore touch and drop.
			CountDownTimer t = new CountDownTimer(600L, 300L) {
			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
			    	 fireEvent(id);
			     }
			};
			t.start();
		}
	}
	
	public void spreadDeck() {
		// Already spread does nothing, and no event fires.
		if (!isSpread) {
			isSpread = true;
			// Touch and drop stay off during the animation until fireEvent 3 restores them.
			setPreviousState();
			reorder(3, ANIMATION_SPAN_SLOW);
		}
	}
	
	public void collapseDeck() {
		if (isSpread) {
			isSpread = false;
			// Restored by fireEvent 4.
			setPreviousState();
			reorder(4, ANIMATION_SPAN_SLOW);
		}
	}
	
	// Must be paired with restorePreviousState, which fireEvent runs only for ids 3 and 4. A call
	// while an earlier spread or collapse is unrestored keeps that one's saved state.
	private void setPreviousState() {
		if (!previousStateSaved) {
			enableTouchPrevious = enableTouch;
			enableDropPrevious = enableDrop;
			previousStateSaved = true;
		}
		enableTouch = false;
		enableDrop = false;
	}
	
	private void restorePreviousState() {
		enableTouch = enableTouchPrevious;
		enableDrop = enableDropPrevious;
		previousStateSaved = false;
	}
	
	/**
	 * Get a generic AnimatorListener to place at the end of reorder/re-scale animations.
	 * 
	 * @param type
	 * @return
	 */
	private Animator.AnimatorListener getAnimListener(final Integer type) {
		final CardsView cardsView = this;
		return new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator arg0) {}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The event fires only at the end of the whole set, after every card has arrived.
				animationInProgress = false;
				cardsView.fireEvent(type);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {}

			@Override
			public void onAnimationStart(Animator arg0) {}
		};
	}

	protected AnimatorSet getXYAnimator(CardImage target, float[] coord,int time, Animator.AnimatorListener listener, int[] scale) {
		// ObjectAnimator finds setTranslationX/Y and setWidth/setHeight on CardImage by name, so
		// renaming those setters stops the animation.
		ObjectAnimator animationX = ObjectAnimator.ofFloat(target, "translationX", coord[X]);
		ObjectAnimator animationY = ObjectAnimator.ofFloat(target, "translationY", coord[Y]);
		AnimatorSet animSetXY = new AnimatorSet();
		if (listener != null) {
			animationX.addListener(listener);
			animationY.addListener(listener);
		}
		if (scale != null) {
			ObjectAnimator animationScaleX = ObjectAnimator.ofInt(target, "width", scale[W]);
			ObjectAnimator animationScaleY = ObjectAnimator.ofInt(target, "height", scale[H]);
			if (listener != null) {
				animationScaleX.addListener(listener);
				animationScaleY.addListener(listener);
			}
			animSetXY.playTogether(animationX, animationY, animationScaleX, animationScaleY);
		} else {
			animSetXY.playTogether(animationX, animationY);
		}
		// The duration applies to every child animator.
		animSetXY.setDuration(time);
		return animSetXY;
	}

	
	/*******************    DnD    ******************/

	float xTouch;
	float yTouch;
	float startx;
	float starty;
	float x_dx;
	float y_dx;
	float xDrop;
	float yDrop;

	public void addDropZone(DropZone dropZone) {
		dropZones.add(dropZone);
	}

	private void setCoords(View view, MotionEvent event) {
		// Raw screen coordinates keep the delta independent of the view moving under the finger.
		// Down at 400 with x_orig 100, then a move to 450, gives x_dx -50 and xDrop 150.
		x_dx = startx - event.getRawX();
		y_dx = starty - event.getRawY();
		xDrop = x_orig - x_dx;
		yDrop = y_orig - y_dx;
		view.setX(xDrop);
		view.setY(yDrop);
		// The drop point is the card centre: with width 80, xDrop 150 gives xTouch 190.
		xTouch = xDrop + (view.getWidth() / 2);
		yTouch = yDrop + (view.getHeight() / 2);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view instanceof CardImage && enableTouch) {
			// Needs a listener for currentPlayer while touch is enabled; a refused touch isn't
			// consumed.
			if (!cardListeners.get(currentPlayer).allowTouch(this, ((CardImage)view).getCard())) {		// Treat this as though we never received it
				return false;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only one card drags at a time; a second down is refused before it can move the
				// drag's origin.
				if (dragInProgress) {
					return false;
				} 
				x_orig = view.getX();
				y_orig = view.getY();
				startx = event.getRawX();
				starty = event.getRawY();
				view.bringToFront();
				dragInProgress = true;
				break;
			case MotionEvent.ACTION_MOVE:
				setCoords(view, event);
				doDragOver(xTouch, yTouch);
				break;
			case MotionEvent.ACTION_UP:
				setCoords(view, event);
				// The drop is handled before clearing dragInProgress so a new down can't start
				// mid-drop.
				if (view instanceof CardImage) {
					doDrop((CardImage)view, xTouch, yTouch);
				}
				dragInProgress = false;
				break;
			default:
				// Other actions are not consumed and leave dragInProgress unchanged.
				return false;
			}
			return true;
		} 
		return false;
	}

	protected void doDragOver(float x, float y) {
		for (DropZone dropZone : dropZones) {
			if (dropZone.allowDrop() && dropZone.containsCoords(x, y)) {
				// onDragEnter fires once per entry; onDragExit fires once the point leaves a zone
				// that was entered.
				if (!dropZone.dragOverInProgress()) {
					dropZone.onDragEnter();
				}
			} else if (dropZone.allowDrop() && dropZone.dragOverInProgress()) {
				dropZone.onDragExit();
			}
		}
	}

	/**
	 * Loops through the current list of dropzones and sees if any
	 * are available at the coordinates of the card and if they are
	 * then allows the dropzone to decide if they are interested
	 * and if so, actually handles the drop (and then goes back
	 * to the previous layout).
	 * 
	 * @param card
	 * @param x
	 * @param y
	 */
	protected void doDrop(CardImage card, float x, float y) {
		boolean dropped = false;
		for (DropZone dropZone : dropZones) {
			// The first zone containing the point takes the drop even if it rejects it; later
			// zones are not tried.
			if (dropZone.allowDrop() && dropZone.containsCoords(x, y)) {
				dropped = dropZone.onCardDropped(card);
				break;
			}
		}
		if (!dropped) {
			// A rejected or missed drop snaps the card back to where the touch began.
			card.setX(x_orig);
			card.setY(y_orig);
			// onTouch brought the dragged card to the top, so model order is restored.
			reZee();
		}
	}

	/**
	 * View wide operation to loop through all the views and
	 * move them to the front of the z order (re-zee).
	 */
	protected void reZee() {
		for (int i = 0; i < cards.size(); i++) {
			cardImages.getCard(cards.getCard(i)).bringToFront();
		}		
	}

	/**
	 * Event fire is called after an animation completes or times out.
	 * 
	 * @param id
	 */
	protected void fireEvent(final int id) {
		// With no listener for currentPlayer nothing runs, including the touch and drop restore
		// for spread and collapse.
		if (cardListeners.get(currentPlayer) != null) {
			switch(id) {
			case 0:		// card added
				cardListeners.get(currentPlayer).onCardAdded(this);
				break;
			// Id 5 is treated like 6.
			case 5:
			case 6:		// cards added
				cardListeners.get(currentPlayer).onCardsAdded(this);
				break;
			case 1:		// card removed
				cardListeners.get(currentPlayer).onCardRemoved(this);
				break;
			case 7:		// cards removed
				cardListeners.get(currentPlayer).onCardsRemoved(this);
				break;
			// Id 2 is sent after a shuffle.
			case 2:		// reorder
				cardListeners.get(currentPlayer).onReorder(this);
				break;
			case 3:		// spread
				restorePreviousState();
				cardListeners.get(currentPlayer).onSpread(this);
				break;
			case 4:		// collapse
				restorePreviousState();
				cardListeners.get(currentPlayer).onCollapse(this);
				break;
			}
		}
	}

}
