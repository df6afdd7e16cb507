package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of the main menu (crib_menu2). MainActivity sets its background to the chosen table
 * background; the menu buttons and the modals are its children.
 */
public class CribMenu extends RelativeLayout {

	public CribMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CribMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CribMenu(Context context) {
		super(context);
	}
}
