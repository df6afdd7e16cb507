package dropzone;

import view.CardImage;

/**
 * A view a dragged card can be dropped on. CardsView asks each registered zone, in cribTable
 * coordinates, whether the dragged card is over it and hands it the card on release.
 */
public interface DropZone {
	boolean allowDrop();

	boolean allowTouch();

	boolean containsCoords(float x, float y);

	void onDragEnter();

	void onDragOver();

	void onDragExit();

	boolean dragOverInProgress();

	/**
	 * @return whether the drop is accepted; a refused card goes back where the drag began
	 */
	boolean onCardDropped(CardImage ci);
}
