/*
 * A HandView that also holds one optional CribListener set through setCribListener; its
 * constructors and init pass straight through to HandView, so layout and touch behave like a hand.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

public class CribView extends HandView {
	CribListener cribListener;
	
	public static interface CribListener {
		void onHasCrib();
	}
	
	public void setCribListener(CribListener cribListener) {
		this.cribListener = cribListener;
	}
	
	public CribView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CribView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CribView(Context context) {
		super(context);
	}
	
	@Override
	protected void init() {
		super.init();
	}

}
