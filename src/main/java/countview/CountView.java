/*
 * Panel that shows three count views, non-dealer, dealer and crib, one at a time inside
 * countScroller. The previous and next buttons cycle through them, and the done button notifies a
 * CountViewListener. init(CardBitMaps) must run after the layout is inflated and before
 * showCounts, since it looks up countScroller and stores the bitmaps the count views draw with.
 * showCounts makes the panel visible and defers building to setCountsHelper on the next global
 * layout, which sets countSet so clicks start being handled.
 */
package countview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import countutils.CardCountData;

import dramelio.R;

import factory.CardBitMaps;

import view.CribButton;

@SuppressLint("NewApi")
public class CountView extends LinearLayout implements View.OnClickListener {

	ViewGroup countScroller;
	CribButton previous;
	CribButton done;
	CribButton next;

	PlayerCountsView currentCount; // count currently shown
	PlayerCountsView nonDealerCount;
	PlayerCountsView dealerCount;
	PlayerCountsView cribCount;

	CountViewListener countViewListener;

	CardBitMaps cardBits;
	
	boolean countSet;

	public interface CountViewListener {
		public void onCountDone();
	}

	public CountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Shared by every constructor: no listener yet, and clicks are ignored until setCountsHelper
	 * has run.
	 */
	private void init(){
		countViewListener = null;
		countSet = false;
	}

	public void init(CardBitMaps cardBits) {
		countScroller = (ViewGroup) findViewById(R.id.countScroller);
		countScroller.removeAllViews();
		
		//set card bits ref
		this.cardBits = cardBits;
	}

	@SuppressWarnings("deprecation")
	public void showCounts(final CardCountData nc, final CardCountData hc, final CardCountData c){
		setVisibility(View.VISIBLE);
		
		//so we do this because the layout isn't scaled properly when the view is setting the counts initially
		//which can result in views not showing by default.
		ViewTreeObserver vto = getViewTreeObserver();
		if(vto.isAlive()){
			// Building waits for a layout pass so the panel's width and height are known; if the
			// observer is not alive, nothing is built.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					// The listener removes itself so the views are built once per showCounts call;
					// below API 16 the older removal method is used.
					if (Build.VERSION.SDK_INT >= 16) {
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					
					setCountsHelper(nc, hc, c);
				}
			});
		}
	}
	
	public void setCountsHelper(CardCountData nc, CardCountData hc, CardCountData c) {
		Context context = this.getContext();

		countScroller.removeAllViews();

		previous = (CribButton) findViewById(R.id.previousButton);
		done = (CribButton) findViewById(R.id.doneButton);
		next = (CribButton) findViewById(R.id.nextButton);
		
		// Fresh count views are made on every call, replacing any from an earlier showing.
		nonDealerCount = new PlayerCountsView(context);
		dealerCount = new PlayerCountsView(context);
		cribCount = new PlayerCountsView(context);
		
		previous.setOnClickListener(this);
		done.setOnClickListener(this);
		next.setOnClickListener(this);
		
		int width = this.getWidth();
		int height = this.getHeight();

		// Both branches size cards through setCountsPortait; landscape passes the scroller's
		// width, portrait the panel's own width.
		if (width > height){
			//landscape
			setCountsPortait(nc, hc, c, countScroller.getWidth());
		}else{
			//portrait
			setCountsPortait(nc, hc, c, width);
		}

		//start with the non dealer's count view
		currentCount = nonDealerCount;
		countScroller.addView(currentCount);

		countSet = true;
	}

	private void setCountsPortait(final CardCountData nc, final CardCountData hc, final CardCountData c, int w) {
		nonDealerCount.addHands(nc, cardBits, w);
		dealerCount.addHands(hc, cardBits, w);
		cribCount.addHands(c, cardBits, w);
	}

	private void setCountsLandscape(final CardCountData nc, final CardCountData hc, final CardCountData c, int w, int h) {
		// Equal side padding centers content of width h: with w = 1000 and h = 600 each side gets
		// 200.
		int padding = (int) ((w - h) / 2.0F);

		nonDealerCount.addHands(nc, cardBits, h);
		dealerCount.addHands(hc, cardBits, h);
		cribCount.addHands(c, cardBits, h);
		
		nonDealerCount.setPadding(padding, 0, padding, 0);
		dealerCount.setPadding(padding, 0, padding, 0);
		cribCount.setPadding(padding, 0, padding, 0);
	}

	public void setCountViewListener(CountViewListener countViewListener) {
		this.countViewListener = countViewListener;
	}

	@Override
	public void onClick(View v) {
		if(!(v instanceof Button)){
			return;
		}
		
		if(!countSet){
			return;
		}
		
		// Cleared before any branch runs, so pressing done leaves the scroller empty.
		countScroller.removeAllViews();
		
		if(v == previous) {
			//show the previous count in the cycle
			if( currentCount == nonDealerCount ) {
				currentCount = cribCount;
			} else if( currentCount == dealerCount ) {
				currentCount = nonDealerCount;
			} else if ( currentCount == cribCount ) {
				currentCount = dealerCount;
			}
			
			countScroller.addView(currentCount);
			
		} else if(v == done) {
			if(countViewListener != null){
				//notify any listeners that we're done looking at counts
				countViewListener.onCountDone();	
			}
		} else if(v == next) {
			//show the next count in the cycle
			if( currentCount == nonDealerCount ) {
				currentCount = dealerCount;
			} else if( currentCount == dealerCount ) {
				currentCount = cribCount;
			} else if ( currentCount == cribCount ) {
				currentCount = nonDealerCount;
			}
			
			countScroller.addView(currentCount);
		}
	}
	
	public void hideCounts() {
		setVisibility(View.GONE);
	}
}
