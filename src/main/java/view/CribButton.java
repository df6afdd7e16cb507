package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The plain button of the game's panels (count overlay, point taker, stats).
 */
public class CribButton extends Button {

	public CribButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CribButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CribButton(Context context) {
		super(context);
	}
}
