/*
 * Passes each click of this button to its DoneListener: every constructor makes the button its own
 * click handler.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button that tells its DoneListener it was clicked.
 */
public class DoneButton extends CribButton implements View.OnClickListener {
	DoneListener doneListener;

	public DoneButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	public DoneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public DoneButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setDoneListener(DoneListener doneListener) {
		this.doneListener = doneListener;
	}

	@Override
	public void onClick(View v) {
		// Before any listener is set, a click does nothing.
		if (doneListener != null) {
			doneListener.onDoneClick();
		}
	}

	public interface DoneListener {
		void onDoneClick();
	}
}
