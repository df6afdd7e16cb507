package dramelio.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import countview.GameStatsView;

import dramelio.R;

import model.Score;

import view.DoneButton;
import view.RematchButton;

/**
 * Shows the final scores and reports the player's choice back to the caller through
 * GAME_STATS_RESULT.
 */
public class StatsActivity extends Activity implements RematchButton.RematchListener, DoneButton.DoneListener {
	Score scoreUi;
	Score scorePone;
	
	public static final String GAME_STATS_RESULT = "GAME_STATS_RESULT";
	public static final String RESULT_REMATCH = "REMATCH";
	public static final String RESULT_DONE = "DONE";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Load game settings
	    SharedPreferences gameSettings = getSharedPreferences("Game_Settings", MODE_PRIVATE);
	    
		// Set orientation
		setCribOrientation(gameSettings);
		
		// Load the layout
		setContentView(R.layout.game_stats_retro);
		
		RematchButton rematch = (RematchButton) findViewById(R.id.rematchButtonStats);
		DoneButton done = (DoneButton) findViewById(R.id.doneButtonStats);
		rematch.setRematchListener(this);
		done.setDoneListener(this);
		
		// Get the score view so we can send it some data
		final GameStatsView gStats = (GameStatsView) findViewById(R.id.gameStats);
		
        final Intent intent = getIntent();

		// Now wait until view is laid out before sending data to it
		ViewTreeObserver stats = gStats.getViewTreeObserver();
		// If the observer is no longer alive, no listener is added and the stats view never
		// receives data.
		if (stats.isAlive()) {
		    stats.addOnGlobalLayoutListener(
		    		new ViewTreeObserver.OnGlobalLayoutListener() {
		        @SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
		    	@Override
		        public void onGlobalLayout() {
		            // Removing the listener makes it run only once. The method was renamed at
		            // JELLY_BEAN, so older releases need the deprecated name.
		            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		                gStats.getViewTreeObserver().
		                	removeOnGlobalLayoutListener(this);
		            } else {
		                gStats.getViewTreeObserver().
		                	removeGlobalOnLayoutListener(this);
		            }

		            // Retrieve the passed through extras once the view is actually alive
		            scoreUi = (Score) intent.getSerializableExtra("score_ui");
		     		scorePone = (Score) intent.getSerializableExtra("score_pone");
		            
		     		// Populate the score board
		     		gStats.setData(scoreUi, scorePone);
		        }
		    });
		}
		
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
		finishOnResult("done");
	}
	
	private void finishOnResult(String result) {
		Intent output = new Intent();
	    output.putExtra(StatsActivity.GAME_STATS_RESULT, result);
	    // When embedded in a parent activity, the result is set on the parent, because that is the
	    // activity that returns to the caller.
	    if (getParent() == null) {
	    	setResult(Activity.RESULT_OK, output);
	    } else {
	    	getParent().setResult(Activity.RESULT_OK, output);
	    }
		finish();
	}
	
	@Override
	public void onRematchClick() {			
		// Tell the main activity to restart the game
		finishOnResult(StatsActivity.RESULT_REMATCH);
	}

	@Override
	public void onDoneClick() {			
		// Tell the main activity to quit the game
		finishOnResult(StatsActivity.RESULT_DONE);
	}
}
