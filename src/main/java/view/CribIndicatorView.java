/*
 * Shows or hides this text view by whether its CribIndicator reports having the crib, and
 * re-checks each time the player's crib listener fires onCribChange.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import model.CribIndicator;
import model.Player;

/**
 * Sets the visibility of this view depending on whether the attached
 * player currently has the crib.
 */
public class CribIndicatorView extends TextView implements Player.CribListener {
	
	CribIndicator cribIdicator;

	public void setCribIndicator(CribIndicator cribIdicator) {
		this.cribIdicator = cribIdicator;
	}

	public CribIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CribIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CribIndicatorView(Context context) {
		super(context);
	}
	
	/**
	 * Does nothing until setCribIndicator has been called; INVISIBLE rather than GONE keeps the
	 * label's layout space reserved when the player lacks the crib.
	 */
	public void update() {
		if (cribIdicator != null) {
			if (cribIdicator.hasCrib()) {
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onCribChange() {
		update();
	}
}
