package dramelio.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import dramelio.R;

import java.util.Arrays;

import model.LifetimeStats;
import model.LifetimeStatsSwitcheroo;
import model.SavedGame;
import model.SavedGameIds;

import variant.BannerAdController;

import view.DoneButton;

/**
 * Settings screen. Each spinner writes its choice to "Game_Settings" as soon as it is selected.
 * The switcheroo checkbox is only saved when leaving through back or done.
 */
public class SettingsActivity extends Activity implements DoneButton.DoneListener, AdapterView.OnItemSelectedListener {

	Spinner     countMode, difficulty, orient, backOfCard, background, speed;
	CheckBox    enableSwitcheroo;
	public static final int SPEED_DEFAULT = 1;
	public static final int BACKGROUND_DEFAULT = 3;
	public static final String SPEED_SETTING = "speed_setting";
	public static final String BACKGROUND_SETTING = "background_setting";
	public static final String BACK_OF_CARD_SETTING = "Back_Of_Card_Setting";

    public final static Integer[] BACK_OF_CARD_MAP_OLD = new Integer[]
    		{ 10, 9,  3, 0, 4, 6, 1, 8, 11, 7, 12, 5, 2 };
    /**
     * Spinner position -> column of the card-back row in the cards sheet. Each column 0..12
     * appears exactly once, so indexOf maps a saved column back to one position. Example: position
     * 0 saves column 11, and the default column 7 shows as position 2.
     */
    public final static Integer[] BACK_OF_CARD_MAP_MIGRATION = new Integer[]
    		{  7, 6,  7, 12, 7, 7, 10, 7, 8, 7, 11, 9, 7 };
    public final static Integer[] BACK_OF_CARD_MAP = new Integer[] 
    		{ 11, 12, 7, 10, 1, 0, 6, 8, 
    		  9,  4,  3, 2, 5 }; 
	/**
	 * Indexed by background spinner position and by the saved BACKGROUND_SETTING value.
	 * BACKGROUND_DEFAULT 3 selects cribtable_wood. Valid indexes are 0..6.
	 */
	public final static int[] BACKGROUND_IDS = new int[] {
		R.drawable.velvtext,
		R.drawable.velvtextred,
		R.drawable.mesh_metal,
		R.drawable.cribtable_wood,
		R.drawable.snow1,
		R.drawable.snowflake2,
		R.drawable.redsnow
	};
	
	SharedPreferences gameSettings;
	SharedPreferences.Editor settingsEditor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Load game settings
	    gameSettings = getSharedPreferences("Game_Settings", MODE_PRIVATE);
	    // This one editor is shared by every setter, and each setter calls apply() right after its
	    // put.
	    settingsEditor = gameSettings.edit(); 
		
	    // Set orientation
		setCribOrientation();
		
		// Load the layout
		setContentView(R.layout.settings);
		
		// Attach the done listener to the button
		DoneButton db = (DoneButton) findViewById(R.id.btnDone);
		db.setDoneListener(this);
		
		// Initialize the orientation spinner from the XML
		orient = (Spinner) findViewById(R.id.orientationSpinner);
		orient.setOnItemSelectedListener(this);
		
		// Initialize the backOfCard spinner from the XML
		backOfCard = (Spinner) findViewById(R.id.backOfCardSpinner);
		backOfCard.setOnItemSelectedListener(this);
		
		// Initialize the background spinner from the XML
		background = (Spinner) findViewById(R.id.backgroundSpinner);
		background.setOnItemSelectedListener(this);
		
		// Initialize the speed spinner from the XML
		speed = (Spinner) findViewById(R.id.gameSpeedSpinner);
		speed.setOnItemSelectedListener(this);

		// Initialize the difficulty spinner from the XML
		difficulty= (Spinner) findViewById(R.id.difficultySpinner);
		difficulty.setOnItemSelectedListener(this);
		
		// Initialize the count mode spinner from the XML
		countMode= (Spinner) findViewById(R.id.countModeSpinner);
		countMode.setOnItemSelectedListener(this);

		// Tint color for the spinners
		int bkColor = 0xFFB7CBFD;
		
		// Tint the spinner backgrounds
		orient.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		backOfCard.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		background.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		speed.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		difficulty.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		countMode.getBackground().setColorFilter(bkColor, PorterDuff.Mode.SRC_IN);
		
		// Now populate spinners from settings
		setOrientationSpinnerFromSetting();
		setBackOfCardSpinnerFromSetting();
		setBackgroundSpinnerFromSetting();
		setSpeedSpinnerFromSetting();
		setDifficultySpinnerFromSetting();
		setCountModeSpinnerFromSetting();
		
		// Initialize the enable switcheroo checkbox
		initEnableSwitcheroo();
		
		BannerAdController.loadAd(this);
	}
	
	/**
	 * The checkbox is optional in the layout; when it is missing, the switcheroo flag is neither
	 * shown nor saved.
	 */
	private void initEnableSwitcheroo() {
	    enableSwitcheroo = (CheckBox) findViewById(R.id.chkEnableSw);
	    if (enableSwitcheroo != null) {
	    	enableSwitcheroo.setChecked(
	    			gameSettings.getBoolean("enable_switcheroo_key", false));
	    }
	}
	
	public void onMoreAppsClicked(View v) {
		BannerAdController.onMoreAppsClicked(this, v.getId());
	}
		
	public void onResetStatsClicked(View v) {
		findViewById(R.id.resetWarningModal).setVisibility(View.VISIBLE);
	} 
	
	public void onOkResetStats(View v) {
		
		// Hide the confirmation modal
		findViewById(R.id.resetWarningModal).setVisibility(View.GONE);
		
		// Create event
		MainActivity.selectEvent(this, "Reset Stats", "Reset");

		// Any exception stops the remaining deletes and shows the error toast instead. Saved games
		// are only removed once every stats delete has succeeded.
		try {
			// Delete all the lifetime stats
			final String CHILD_NAME1 = "Kiddo";
			final String CHILD_NAME2 = "Grandpa";
			// Keys are a name plus a suffix, optionally followed by the variant's toString(), e.g.
			// "Kiddo", "Grandpamed" or "Kiddohard" + MUGGINS. Each suffix list yields 2 x (1 + 3)
			// = 8 deletes per suffix.
			String[] keys1 = { "", "med", "hard" };
			String[] keys2 = { 
					"BEGINNER_KEY_CLOUD", 
					"INTERMEDIATE_KEY_CLOUD", 
					"ADVANCED_KEY_CLOUD" 
			};
			String[] varKeys1 = { 
				MainActivity.GameVariant.AUTO_COUNT.toString(), 
				MainActivity.GameVariant.MANUAL_COUNT.toString(), 
				MainActivity.GameVariant.MUGGINS.toString() 
			};
			for (String key : keys1) {
				LifetimeStats.deleteStats(this, CHILD_NAME1 + key);
				LifetimeStats.deleteStats(this, CHILD_NAME2 + key);

				for (String dif : varKeys1) {
					LifetimeStats.deleteStats(this, CHILD_NAME1 + key + dif);
					LifetimeStats.deleteStats(this, CHILD_NAME2 + key + dif);
				}
			}
			for (String key : keys2) {
				LifetimeStats.deleteStats(this, CHILD_NAME1 + key);
				LifetimeStats.deleteStats(this, CHILD_NAME2 + key);

				for (String dif : varKeys1) {
					LifetimeStats.deleteStats(this, CHILD_NAME1 + key + dif);
					LifetimeStats.deleteStats(this, CHILD_NAME2 + key + dif);
				}
			}
			
			// Delete all the switcheroo settings
			MainActivity.Difficulty[] diffiKeys = MainActivity.Difficulty.values();
			MainActivity.GameVariant[] variKeys = MainActivity.GameVariant.values();
			// Every difficulty is cleared with both flag values, first without a variant and then
			// for each variant.
			for (MainActivity.Difficulty dif : diffiKeys) {
				LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME1, dif, false);
				LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME1, dif, true);
				LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME2, dif, false);
				LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME2, dif, true);

				for (MainActivity.GameVariant var : variKeys) {
					LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME1, dif, var, false);
					LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME1, dif, var, true);
					LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME2, dif, var, false);
					LifetimeStatsSwitcheroo.deleteStats(this, CHILD_NAME2, dif, var, true);
				}
			}
			
			// Now that the lifetime stats are gone, all saved games are invalid
			SavedGame.deleteSavedGames(this);
			SavedGameIds.deleteSavedGameIds(this);
			
			// Display confirmation message
			Toast toast = Toast.makeText(getApplicationContext(), 
					"Lifetime stats and saved games successfully deleted.", Toast.LENGTH_LONG);		    
			toast.show();
			
		} catch(Exception e) {
			// Display error message
			Toast toast = Toast.makeText(getApplicationContext(), 
					"Error deleting stats and saved games.", Toast.LENGTH_LONG);		    
			toast.show();
		}	
		
	}
	
	public void onCancelResetStats(View v) {
		
		// Hide the confirmation modal    
		findViewById(R.id.resetWarningModal).setVisibility(View.GONE);
		
	}
	
	
	/**
	 * Saved 0 is landscape, 1 is portrait, and anything else, including nothing saved, follows the
	 * sensor.
	 */
	private void setCribOrientation() {
		// Load saved shared preferences specified by the base activity
	    int orient = gameSettings.getInt("Orientation", -1);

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
	
	/**
	 * This is the only place the switcheroo flag is persisted. Leaving the screen any other way
	 * keeps the old value.
	 */
	@Override
	public void onBackPressed() {
		// Save whether to enable switcheroo with the other game settings
		if (enableSwitcheroo != null) {
			gameSettings.edit().putBoolean("enable_switcheroo_key", enableSwitcheroo.isChecked()).apply();
		}
		this.finish();
	}
	
	@Override
	public void onDoneClick() {
		onBackPressed();
	}

	/**
	 * Spinners are told apart by identity, so every spinner field must be assigned before its
	 * listener can fire.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, 
	        int position, long id) {
		
		if (parentView == orient) {
			setOrientationSetting(position);
		} else if (parentView == backOfCard) {
			setBackOfCardSetting(position);
		} else if (parentView == background) {
			setBackgroundSetting(position);
		} else if (parentView == speed) {
			setSpeedSetting(position);
		} else if (parentView == difficulty) {
			setDifficultySetting(position);
		} else if (parentView == countMode) {
			setCountModeSetting(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}
	
	/**
	 * Spinner position equals the Difficulty ordinal. Only 0..2 are accepted, and anything else
	 * falls back to MEDIUM.
	 */
	private void setDifficultySpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int index = gameSettings.getInt("game_difficulty", MainActivity.Difficulty.MEDIUM.ordinal());
	    
	    // Silent failure if index out of range
	    if (index < 0 || index > 2) {
	    	index = MainActivity.Difficulty.MEDIUM.ordinal();
	    }
	    
	    // Update the difficulty spinner
	    difficulty.setSelection(index);
	}
	
	/**
	 * Saved 0 shows position 1, saved 1 shows position 2, and saved 2 or any other value shows
	 * position 0.
	 */
	private void setCountModeSpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int savedIndex = gameSettings.getInt("game_variant", MainActivity.GameVariant.AUTO_COUNT.ordinal());    
	    
	    // Map the saved variable to the spinner index
	    int index = 0;
	    switch(savedIndex) {
	    	case 0: index = 1; // Manual
	    			break;
	    	case 1: index = 2; // Muggins
	    			break;
	    	case 2: index = 0; // Auto
	    	default:
	    }
	    
	    // Update the count mode spinner
	    countMode.setSelection(index);
	}
	
	private void setDifficultySetting(int selectedPosition) {
	    int i = MainActivity.Difficulty.MEDIUM.ordinal();
	    
	    // Silent failure if selectedPosition out of range
	    if (selectedPosition > -1 && selectedPosition < 3) {
	    	i = selectedPosition;
	    }
	    
		settingsEditor.putInt("game_difficulty", i);
		settingsEditor.apply();
	}
	
	/**
	 * An unknown position saves the AUTO_COUNT ordinal and sends no event.
	 */
	private void setCountModeSetting(int selectedPosition) {
	    int saveIndex = MainActivity.GameVariant.AUTO_COUNT.ordinal();
	    
	    // Map the selected spinner variable to the saved variable
	    switch(selectedPosition) {
	    	case 0: saveIndex = MainActivity.GameVariant.AUTO_COUNT.ordinal();
	    			MainActivity.selectEvent(this, "Count Mode", "Auto"); 
	    			break;
	    	case 1: saveIndex = MainActivity.GameVariant.MANUAL_COUNT.ordinal();
	    			MainActivity.selectEvent(this, "Count Mode", "Manual"); 
	    			break;
	    	case 2: saveIndex = MainActivity.GameVariant.MUGGINS.ordinal();
	    			MainActivity.selectEvent(this, "Count Mode", "Muggins");
	    			break;
	    	default:
	    }
	    
	    // Save the selection to the user settings
		settingsEditor.putInt("game_variant", saveIndex);
		settingsEditor.apply();
	}
	
	/**
	 * An out-of-range saved value falls back to BACKGROUND_DEFAULT, so setBackground never indexes
	 * past BACKGROUND_IDS.
	 */
	private void setBackgroundSpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int index = gameSettings.getInt(BACKGROUND_SETTING, BACKGROUND_DEFAULT);
	    
	    // Silent failure if index out of range
	    if (index < 0 || index > BACKGROUND_IDS.length - 1) {
	    	index = BACKGROUND_DEFAULT;
	    }
	    
	    // Update the background spinner as well as the actual background
	    background.setSelection(index);
	    setBackground(index);
	}
	
	private void setBackgroundSetting(int selectedPosition) {
	    int i = BACKGROUND_DEFAULT;
	    
	    // Silent failure if selectedPosition out of range
	    if (selectedPosition > -1 && selectedPosition < BACKGROUND_IDS.length) {
	    	i = selectedPosition;
	    }
	    
	    // Set background before saving
	    setBackground(i);
	    
		settingsEditor.putInt(BACKGROUND_SETTING, i);
		settingsEditor.apply();
	}
	
	/**
	 * index must be within 0..6. It sets both the preview box and the whole settings view.
	 */
	private void setBackground(int index) {
		
		// Set the view of the background in the preview 
		RelativeLayout bg = (RelativeLayout) findViewById(R.id.backgroundViewer);
		bg.setBackgroundResource(BACKGROUND_IDS[index]);
		
		// Set the background for the whole activity
		View final_background = findViewById(R.id.settingsView);
		final_background.setBackgroundResource(BACKGROUND_IDS[index]);
	}
	
	private void setSpeedSpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int index = gameSettings.getInt(SPEED_SETTING, SPEED_DEFAULT);
	    
	    // Update the speed spinner
	    speed.setSelection(index);
	}
	
	private void setSpeedSetting(int selectedPosition) {
		settingsEditor.putInt(SPEED_SETTING, selectedPosition);
		settingsEditor.apply();
		// The event label is the raw position, e.g. "1".
		MainActivity.selectEvent(this, "Speed", "" + selectedPosition);
	}
	
	private void setBackOfCardSpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int cardIndex = gameSettings.getInt(BACK_OF_CARD_SETTING, 7);
		
	    // Note: indexOf will return -1 if the cardIndex doesn't exist
	    int selectionIndex = Arrays.asList(BACK_OF_CARD_MAP).indexOf(cardIndex);
	    
	    // Update the card back preview
	    setBackOfCard(cardIndex);
	    
	    // Update the spinner
	    backOfCard.setSelection(selectionIndex);
	}
	
	/**
	 * selectedPosition must be within 0..12 or the map lookup throws.
	 */
	private void setBackOfCardSetting(int selectedPosition) {
		
		// Update the card back preview and the setting
	    setBackOfCard(BACK_OF_CARD_MAP[selectedPosition]);
		settingsEditor.putInt(BACK_OF_CARD_SETTING, 
				BACK_OF_CARD_MAP[selectedPosition]);
		settingsEditor.apply();
	}
	
	/**
	 * The sheet is 13 columns of 223x312 cells. Card backs start at y = 1248 = 4 x 312, so the
	 * full sheet is 1560 high. Example: index 7 crops from x = 1561.
	 */
	private void setBackOfCard(int index) {
	    // Card backs are in the last row of the card sheet
	    int cy = 1248,
		  	cx = 223*index;
	    
		Bitmap cardBit = BitmapFactory.decodeResource(getResources(), R.drawable.cards);
		// What if the dimensions don't match this resource (i.e. DPI)
	    if (cardBit.getHeight() != cy+312) { 
		    cardBit = Bitmap.createScaledBitmap(
		    		cardBit, 13*223, cy+312, false);
	    }
	    Bitmap region = Bitmap.createBitmap(cardBit, cx, cy, 223, 312);
	    
	    ImageView card = (ImageView) findViewById(R.id.backOfCardViewer);
	    card.setImageBitmap(region);
	    card.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
	
	private void setOrientationSpinnerFromSetting() {
		// Load saved shared preferences specified by the base activity
	    int loadOrient = gameSettings.getInt("Orientation", 1);
	    
	    // Map the loaded position to the spinner position
	    int position = 0;
		// Saved 0 (landscape) shows position 1. Anything else, including nothing saved, shows
		// position 0 (portrait).
		switch(loadOrient) {
		case 0:
			position = 2;
			break;
		case 1:
		default:
			position = 1;
		}
	    
	    // Update the spinner
		orient.setSelection(position-1);
	}
	
	private void setOrientationSetting(int selectedPosition) {
		// Variable to hold orientation
		int saveOrient;
		
		// Map the selected position to the save variable
		switch(selectedPosition+1) {
		case 2:
			saveOrient = 0;
			MainActivity.selectEvent(this, "Orientation", "Landscape");
			break;
		case 1:
		default:
			saveOrient = 1;
			MainActivity.selectEvent(this, "Orientation", "Portrait");
			break;
        }
        
        // Save the selection to the user settings
		settingsEditor.putInt("Orientation", saveOrient);
		settingsEditor.apply();
	}

}
