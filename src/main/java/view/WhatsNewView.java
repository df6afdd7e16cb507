/*
 * Shows the what's-new notes. No constructor calls init; once called, it sets white text and
 * renders the whats_new_html string resource through Html.fromHtml.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import dramelio.R;

public class WhatsNewView extends TextView{

	Button done;

	public WhatsNewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public WhatsNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WhatsNewView(Context context) {
		super(context);
	}
	
	public void init()
	{	   
	    Resources res = getResources();
	    setTextColor(Color.WHITE);
	       setText(Html.fromHtml(res.getString(R.string.whats_new_html)));
	}
}
