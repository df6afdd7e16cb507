/*
 * Displays the rules text. Every constructor calls init, which sets white text and renders the
 * rules_html string resource as HTML through Html.fromHtml.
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

public class RulesView extends TextView{

	Button done;

	public RulesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public RulesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RulesView(Context context) {
		super(context);
		init();
	}
	
	public void init()
	{	   
	    Resources res = getResources();
	    setTextColor(Color.WHITE);
	       setText(Html.fromHtml(res.getString(R.string.rules_html)));
	}
}
