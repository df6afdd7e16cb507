/*
 * Shows a help page in a web view, with a done button and a banner ad. The intent chooses the
 * page: RULES_SHOW_WHATS_NEW wins over RULES_SHOW_CLOUD_STATS, and with neither flag the general
 * help page loads. Orientation is applied from the saved setting before the layout is set.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import dramelio.R;

import statics.R2;

import variant.BannerAdController;

import view.DoneButton;

public class RulesActivity extends Activity implements DoneButton.DoneListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences gameSettings = this.getSharedPreferences(GAME_SETTINGS,  MODE_PRIVATE);
    	setCribOrientation(gameSettings);
        setContentView(R.layout.rules);
        DoneButton db = (DoneButton)findViewById(R.id.btnDone);
        WebView myWebView = (WebView) findViewById(R.id.helpWebview);
        if(getIntent().getBooleanExtra(RULES_SHOW_WHATS_NEW, false)) {
            myWebView.loadUrl(R2.getWhatsNewUrl());
        }
        else if(getIntent().getBooleanExtra(RULES_SHOW_CLOUD_STATS, false)) {
	        myWebView.loadUrl(R2.getPrideRixHelpUrl());
        }
        else {
            myWebView.loadUrl(R2.getHelpUrl());
        }
        // This activity is the done button's listener, so onDoneClick closes it just as back does.
        db.setDoneListener(this);
        BannerAdController.loadAd(this);
    }

    public void onMoreAppsClicked(View v) {
        BannerAdController.onMoreAppsClicked(this, v.getId());
    }

    /**
     * Same mapping as the menu: 0 is landscape, 1 (also used when unset) is portrait, and any
     * other value follows the sensor.
     */
    private void setCribOrientation(SharedPreferences loader) {
        int orient = loader.getInt(GAME_ORIENTATION, 1);
        switch (orient) {        
        case 0:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;        
        case 1:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break; 
        case 2:
        default:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            break; 
        }
	}

    @Override
    public void onBackPressed() {
            finish();
     }

    @Override
    public void onDoneClick() {
        finish();
    }
}
