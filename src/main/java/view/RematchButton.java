/*
 * Passes each click of this button to its RematchListener: every constructor registers the button
 * as its own click handler, so onClick receives the click.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button that tells its RematchListener it was clicked.
 */
public class RematchButton extends CribButton implements View.OnClickListener {
	RematchListener rematchListener;

	public RematchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	public RematchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public RematchButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setRematchListener(RematchListener rematchListener) {
		this.rematchListener = rematchListener;
	}

	@Override
	public void onClick(View v) {
		// Before any listener is set, a click does nothing.
		if (rematchListener != null) {
			rematchListener.onRematchClick();
		}
	}

	public interface RematchListener {
		void onRematchClick();
	}
}
