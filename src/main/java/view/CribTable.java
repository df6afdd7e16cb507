package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer over the whole table that holds every card image. Cards are placed with setX/setY
 * in this view's coordinates, so it must not arrange its children itself.
 */
public class CribTable extends RelativeLayout {

	public CribTable(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CribTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CribTable(Context context) {
		super(context);
	}
}
