package dramelio.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import dramelio.R;

import view.DoneButton;
import view.WhatsNewView;

/**
 * Shows the what's new page and closes on done or back without returning a result.
 */
public class WhatsNewActivity extends Activity implements DoneButton.DoneListener {
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Load game settings
	    SharedPreferences gameSettings = getSharedPreferences("Game_Settings", MODE_PRIVATE);
	    
		// Set orientation
		setCribOrientation(gameSettings);
		
		// Load the layout
		setContentView(R.layout.whats_new);
		
		// Populate the whats new page with the latest information
		WhatsNewView rv = (WhatsNewView) findViewById(R.id.whatsNewView);
		DoneButton db = (DoneButton) findViewById(R.id.btnDone);
		db.setDoneListener(this);
		// The done listener is attached before init() fills in the page.
		rv.init();
		
	}
	
	/**
	 * Saved 0 is landscape, 1 or nothing saved is portrait, and anything else follows the sensor.
	 */
	private void setCribOrientation(SharedPreferences loader) {
		// Load saved shared preferences specified by the base activity
	    int orient = loader.getInt("Orientation", 1);
	    
	    // Set the orientation
		switch(orient) {
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	@Override
	public void onBackPressed() {
		// Close this screen
		finish();
	}

	@Override
	public void onDoneClick() {			
		// Close this screen
		finish();
	}
}
