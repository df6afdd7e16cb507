/*
 * Runs the app's main menu screen. It restores the chosen difficulty and variant from the settings
 * preferences, shows one-time modals, and opens the game, stats, settings and rules screens
 * through intents. Difficulty and variant are stored as enum ordinals: they are reloaded in
 * onResume and written back in onStop, so changes made on other screens show up here. When the
 * switcheroo option is on, onResume fills switcherooLabels and availableSwitcheroos from saved
 * game ids for the current difficulty and variant, and startGame picks a random saved game from
 * that list. Menu taps that open an app screen log an analytics select-content event first.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.*;

import StatsApi.user.AdPollDataAsync;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import dramelio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import model.SavedGame;
import model.SavedGameIds;

import view.CribMenu;

public class MainActivity extends Activity {
	/**
	 * Persisted by ordinal under GAME_DIFFICULTY, so reordering or inserting constants changes
	 * which difficulty older saved settings load as.
	 */
	public enum Difficulty {
		EASY,
		MEDIUM,
		HARD,
		RANDOM
	};

	/**
	 * Not persisted: onCreate resets it to NORMAL, and onStartPlay sets it from the button that
	 * was pressed.
	 */
	public enum GameType {
		NORMAL,
		SWITCHEROO,
	}
	/**
	 * Persisted by ordinal under GAME_VARIANT, so the constant order must stay stable for saved
	 * settings to keep their meaning.
	 */
	public enum GameVariant {
		MANUAL_COUNT,
		MUGGINS,
		AUTO_COUNT
	}

	Difficulty difficulty;

	GameVariant gameVariant;
	GameType gameType;

	/**
	 * Loaded in onStart from the save file; when true, New Game asks for confirmation through the
	 * ok/cancel modal before going on.
	 */
	boolean gameInProgress = false;

	boolean switcherooEnabled = false;
	/**
	 * Filled by populateSwitcherooCombo with at most one label, the one for the current difficulty
	 * and variant; startGame only reads index 0.
	 */
	ArrayList<String> switcherooLabels;
	/**
	 * Maps each label in switcherooLabels to the saved game id list it was built from.
	 */
	HashMap<String, ArrayList<String>> availableSwitcheroos;
	/**
	 * True only when the last populateSwitcherooCombo found a list with enough ids; showGameModal
	 * uses it to decide whether to offer the game chooser.
	 */
	boolean hasSwitcheroos;

	/**
	 * Request code passed to startActivityForResult by both stats screens.
	 */
	final int STATS_REQUEST = 789;

	/**
	 * Logs a Firebase select-content event carrying the given content type and item id; menu
	 * handlers call it to record which screen or setting was chosen.
	 */
	public static void selectEvent(Activity act, String contentType, String itemId) {
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);

		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	/**
	 * Logs a Firebase post-score event carrying the score and level as longs.
	 */
	public static void scoreEvent(Activity act, long score, long level) {
		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);

		Bundle bundle = new Bundle();
		bundle.putLong(FirebaseAnalytics.Param.SCORE, score);
		bundle.putLong(FirebaseAnalytics.Param.LEVEL, level);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crib_menu2);
	    SharedPreferences settingsPref = this.getSettingsPreferences();
	    SharedPreferences whatsNew = this.getSharedPreferences(WHATS_NEW_FILE_NAME, MODE_PRIVATE);
	    // hasWhatsNew tells a first install (no key yet) from an upgrade. A first install only
	    // records 108, while a stored value below 108 records 108 and may show the poll, so the
	    // poll never appears on a fresh install.
	    boolean hasWhatsNew = whatsNew.contains(WHATS_NEW_VERSION);
	    int savedVersion = whatsNew.getInt(WHATS_NEW_VERSION, 0);
	    if(!hasWhatsNew) {
	        SharedPreferences.Editor ed = whatsNew.edit();
		    ed.putInt(WHATS_NEW_VERSION, 108);
		    ed.apply();
	    }
	    else {
			if (108 > savedVersion) {
				SharedPreferences.Editor ed = whatsNew.edit();
				ed.putInt(WHATS_NEW_VERSION, 108);
				ed.apply();
				// The poll is shown for one package name only, and only if onPollDone has not
				// already recorded an answer.
				if(getPackageName().equals("dragcribbagefree.cribbage") && !whatsNew.contains("has_taken_ad_poll_v1")) {
					findViewById(R.id.pollModal).setVisibility(View.VISIBLE);
				}
			}
		}
	    // Stored ordinals index straight into values(); when nothing is saved the defaults are
	    // MEDIUM and AUTO_COUNT.
	    difficulty = Difficulty.values()[settingsPref.getInt(GAME_DIFFICULTY, Difficulty.MEDIUM.ordinal())];
	    gameVariant = GameVariant.values()[settingsPref.getInt(GAME_VARIANT, GameVariant.AUTO_COUNT.ordinal())];
	    gameType = GameType.NORMAL;
	    // Runs after the settings are loaded; it writes the switcheroo flag only the first time,
	    // and onResume reads that flag back.
	    migrateEnableSwitcheroo();
    }

	public void onClosePollModal(View v) {
		findViewById(R.id.pollModal).setVisibility(View.GONE);
	}

	/**
	 * Records that the poll was taken, hides the question, shows the info panel for the chosen
	 * answer and sends the answer to the stats backend. With no button checked the id is -1, which
	 * falls to the default branch and reports "interstitial".
	 */
	public void onPollDone(View v) {
		String result = "interstitial";
		RadioGroup pollGroup = (RadioGroup)findViewById(R.id.pollGroup);
		int radioButtonID = pollGroup.getCheckedRadioButtonId();
		SharedPreferences whatsNew = this.getSharedPreferences(WHATS_NEW_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor ed = whatsNew.edit();
		ed.putBoolean("has_taken_ad_poll_v1", true);
		ed.apply();
		findViewById(R.id.pollContent).setVisibility(View.GONE);

		// The client is built with a null request initializer and sends to END_POINT_URL.
		BasicStatsApi.Builder builder = new BasicStatsApi.Builder(
				AndroidHttp.newCompatibleTransport(),
				new AndroidJsonFactory(), null)
				.setRootUrl(END_POINT_URL);

		BasicStatsApi myApiService = builder.build();
		View versionInfo;
		switch (radioButtonID) {
			case R.id.pollBanner:
				result = "banner";
				versionInfo = findViewById(R.id.pollNewVersionInfo);
				versionInfo.setVisibility(View.VISIBLE);
				break;
			case R.id.pollNone:
				result = "none";
				versionInfo = findViewById(R.id.pollPaidVersionInfo);
				versionInfo.setVisibility(View.VISIBLE);
				break;
			default:
				versionInfo = findViewById(R.id.pollCurrentVersionInfo);
				versionInfo.setVisibility(View.VISIBLE);
		}
		// AdPollDataAsync receives the answer paired with the client; any exception from starting
		// it is caught, so the modal flow carries on.
		try {
			new AdPollDataAsync().execute(new Pair<>(result, myApiService));
		} catch (Exception e) {
		}
	}

	public void onGotoNewVersionClicked(View v) {
		gotoLink("com.grandpascribbage.free");
	}

	public void onGotoPaidVersionClicked(View v) {
		gotoLink("dramelio.cribbage");
	}

	/**
	 * Hides the poll modal and opens the store page for packageName through a market: URI. If no
	 * activity handles that scheme, it falls back to the store's web page.
	 */
	private void gotoLink(String packageName) {
		findViewById(R.id.pollModal).setVisibility(View.GONE);
		Uri uri = Uri.parse("market://details?id="+packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Open the store in its own task without keeping it in history.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		} else {
			// FLAG_ACTIVITY_NEW_DOCUMENT exists only from Lollipop on, so older devices get
			// CLEAR_WHEN_TASK_RESET in its place.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		try {
			startActivity(goToMarket);
		} catch(ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		}
	}

	/**
	 * Rebuilds both switcheroo collections from scratch and adds at most one entry: the saved id
	 * list that matches the current difficulty and variant. RANDOM difficulty, or a matching list
	 * with too few ids, leaves both collections empty and hasSwitcheroos false.
	 */
	private void populateSwitcherooCombo() {
		SavedGameIds savedGameIds = SavedGameIds.getSavedGameIds(getApplicationContext());
		availableSwitcheroos = new HashMap<>();
		switcherooLabels = new ArrayList<>();
		boolean added = false;
		if(difficulty == Difficulty.EASY) {
			if(gameVariant == GameVariant.AUTO_COUNT) {
				added = addSwitcherooItem(savedGameIds.easy.auto.ids, "Beginner: Auto Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MANUAL_COUNT) {
				added = addSwitcherooItem(savedGameIds.easy.manual.ids, "Beginner: Manual Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MUGGINS) {
				added = addSwitcherooItem(savedGameIds.easy.muggins.ids, "Beginner: Muggins", switcherooLabels, availableSwitcheroos);
			}
		}
		else if(difficulty == Difficulty.MEDIUM) {
			if(gameVariant == GameVariant.AUTO_COUNT) {
				added = addSwitcherooItem(savedGameIds.med.auto.ids, "Intermediate: Auto Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MANUAL_COUNT) {
				added = addSwitcherooItem(savedGameIds.med.manual.ids, "Intermediate: Manual Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MUGGINS) {
				added = addSwitcherooItem(savedGameIds.med.muggins.ids, "Intermediate: Muggins", switcherooLabels, availableSwitcheroos);
			}
		}
		else if(difficulty == Difficulty.HARD) {
			if(gameVariant == GameVariant.AUTO_COUNT) {
				added = addSwitcherooItem(savedGameIds.hard.auto.ids, "Advanced: Auto Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MANUAL_COUNT) {
				added = addSwitcherooItem(savedGameIds.hard.manual.ids, "Advanced: Manual Count", switcherooLabels, availableSwitcheroos);
			}
			else if(gameVariant == GameVariant.MUGGINS) {
				added = addSwitcherooItem(savedGameIds.hard.muggins.ids, "Advanced: Muggins", switcherooLabels, availableSwitcheroos);
			}
		}
		hasSwitcheroos = added;
	}

	/**
	 * Accepts the list only when it is non-null and holds at least SavedGame.MIN_SAVED_GAMES_PER
	 * ids, and returns whether it was added.
	 */
	private boolean addSwitcherooItem(ArrayList<String> gameIds, String label, ArrayList<String> spnLabels, HashMap<String, ArrayList<String>> availableSwitcheroos) {
		boolean added = false;
		if(gameIds != null && gameIds.size() >= SavedGame.MIN_SAVED_GAMES_PER) {
			spnLabels.add(label);
			availableSwitcheroos.put(label, gameIds);
			added = true;
		}
		return added;
	}

	private SharedPreferences getSavePreferences() {
		return this.getSharedPreferences(SAVE_FILE_NAME, MODE_PRIVATE);
	}

	private SharedPreferences getSettingsPreferences() {
		return this.getSharedPreferences(GAME_SETTINGS, MODE_PRIVATE);
	}

	/**
	 * Saves difficulty and variant as ordinals so the next onCreate or onResume restores them.
	 */
	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences settingsPref = getSettingsPreferences();
		SharedPreferences.Editor editor = settingsPref.edit();
		editor.putInt(GAME_DIFFICULTY, difficulty.ordinal());
		editor.putInt(GAME_VARIANT, gameVariant.ordinal());
		editor.apply();
	}

	/**
	 * Reloads difficulty, variant and the switcheroo flag each time the menu returns, since the
	 * settings screen may have changed them; the switcheroo collections are rebuilt only when the
	 * flag is on.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setCribOrientation();
		SharedPreferences settingsPref = getSettingsPreferences();
		gameVariant = GameVariant.values()[settingsPref.getInt(GAME_VARIANT, GameVariant.AUTO_COUNT.ordinal())];
		difficulty = Difficulty.values()[settingsPref.getInt(GAME_DIFFICULTY, Difficulty.MEDIUM.ordinal())];
		switcherooEnabled = settingsPref.getBoolean(ENABLE_SWITCHEROO_KEY, false);
		if(switcherooEnabled) {
			populateSwitcherooCombo();
		}
	}

	public void onCloseWhatsNewModal(View v) {
		findViewById(R.id.whatsNewModal).setVisibility(View.GONE);
	}

	/**
	 * Picks the menu background by the saved index. An out-of-range index falls back to
	 * BACKGROUND_DEFAULT, and then to index 0; e.g. a saved 7 with five ids uses the default index
	 * if it is below five. It then sets orientation: 0 is landscape, 1 (the default) is portrait,
	 * and any other value follows the sensor.
	 */
	private void setCribOrientation() {
        SharedPreferences gameSettings = this.getSharedPreferences(GAME_SETTINGS,  MODE_PRIVATE);
        int orient = gameSettings.getInt(GAME_ORIENTATION, 1);
		int backgroundID;
		int bgSetting = gameSettings.getInt("background_setting", SettingsActivity.BACKGROUND_DEFAULT);
		if(bgSetting < SettingsActivity.BACKGROUND_IDS.length) {
			backgroundID = SettingsActivity.BACKGROUND_IDS[gameSettings.getInt("background_setting", SettingsActivity.BACKGROUND_DEFAULT)];
		}
	    else if(SettingsActivity.BACKGROUND_DEFAULT < SettingsActivity.BACKGROUND_IDS.length) {
		    backgroundID = SettingsActivity.BACKGROUND_IDS[SettingsActivity.BACKGROUND_DEFAULT];
	    }
	    else {
		    backgroundID = SettingsActivity.BACKGROUND_IDS[0];
	    }
		CribMenu cm = (CribMenu)findViewById(R.id.cribMenu);
	    cm.setBackgroundResource(backgroundID);
        switch (orient) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;        
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break; 
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break; 
        }
	}

    /**
     * finishAffinity closes this activity and those below it in the same task, so back from the
     * menu leaves the app.
     */
    @Override
    public void onBackPressed() {
	    finishAffinity();
	}

	private void toggleOkCancel(boolean show) {
		findViewById(R.id.okCancelModal).setVisibility(show?View.VISIBLE:View.GONE);
	}

	/**
	 * Offers the normal/switcheroo chooser only when switcheroo is enabled and a usable id list
	 * was found. Otherwise it starts a normal game at once by calling onStartPlay with a null
	 * view.
	 */
	private void showGameModal() {
		if(switcherooEnabled && hasSwitcheroos) {
			findViewById(R.id.gameChooser).setVisibility(View.VISIBLE);
		}
		else {
			onStartPlay(null);
		}
	}


	/**
	 * Only btnSwPlayClicked selects SWITCHEROO; a null view (from showGameModal) or any other view
	 * gives NORMAL.
	 */
	public void onStartPlay(View v) {
		findViewById(R.id.gameChooser).setVisibility(View.GONE);
		if(v == null) {
			gameType = GameType.NORMAL;
		}
		else if(v.getId() == R.id.btnPlayClicked) {
			gameType = GameType.NORMAL;
		}
		else if(v.getId() == R.id.btnSwPlayClicked) {
			gameType = GameType.SWITCHEROO;
		}
		else {
			gameType = GameType.NORMAL;
		}
		startGame(true);
	}

	/**
	 * Chooses the landscape or portrait game activity from the current configuration rather than
	 * from the saved orientation setting. The game type sent is SWITCHEROO only when a saved game
	 * id was actually picked, so a failed pick falls back to NORMAL.
	 */
	private void startGame(boolean isNewGame) {
		Intent intent;
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			intent = new Intent(this, CribActivityLand.class);
		}
		else {
			intent = new Intent(this, CribActivityPort.class);
		}
		intent.putExtra(NEW_GAME, isNewGame);
		intent.putExtra(GAME_DIFFICULTY, difficulty);
		intent.putExtra(GAME_VARIANT, gameVariant);
		GameType lclGameType = GameType.NORMAL;
		if(switcherooEnabled && gameType == GameType.SWITCHEROO && switcherooLabels.size() > 0) {
			String key = switcherooLabels.get(0);
			if(availableSwitcheroos.containsKey(key)) {
				ArrayList<String> availableSwitcheroosItem = availableSwitcheroos.get(key);
				// The first RECENT_BUFFER ids are never chosen; the index is drawn evenly from the
				// rest. E.g. with 12 ids and a buffer of 5, range is 7, the cast gives 0..6, and
				// savedGameIndex falls in 5..11.
				int range = availableSwitcheroosItem.size() - SavedGame.RECENT_BUFFER;
				if(range > 0) {
					Random ran = new Random(System.currentTimeMillis());
					int savedGameIndex = SavedGame.RECENT_BUFFER + (int)(range * ran.nextDouble());
					String gameId = availableSwitcheroosItem.get(savedGameIndex);
					lclGameType = GameType.SWITCHEROO;
					intent.putExtra(SAVED_GAME_ID, gameId);
				}
			}
		}
		String selKey;
		if(isNewGame) {
			selKey = "Start";
		}
		else {
			selKey = "Resume";
		}

		// The Start or Resume prefix keeps new and resumed games apart in analytics; a null
		// difficulty or variant is logged as the text "null", and the logged type is the one
		// actually sent.
		selectEvent(this, selKey + "GameDiff", difficulty == null?"null":difficulty.name());
		selectEvent(this, selKey + "GameMode", gameVariant == null?"null":gameVariant.name());
		selectEvent(this, selKey + "GameType", lclGameType.name());
		intent.putExtra(GAME_TYPE, lclGameType);
		intent.putExtra(P1_NAME, "Kiddo");
		intent.putExtra(P2_NAME, "Grandpa");
		startActivity(intent);
	}

    /**
     * A game still in progress must first be confirmed through the ok/cancel modal (onOkPressed
     * then calls showGameModal); otherwise the chooser step runs directly.
     */
    public void onNewGameSelected(View v) {
		if(gameInProgress) {
			toggleOkCancel(true);
		}
		else {
			showGameModal();
		}
    }

	/**
	 * Sets gameInProgress and the resume button from the save file. With no saved flag the button
	 * is disabled; an in-progress game labels it Resume and a finished one Rematch, and both of
	 * those enable it.
	 */
	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences saver = this.getSavePreferences();
		// get game state
		boolean hasPlayed = saver.contains(GAME_IN_PROGRESS);
		if(hasPlayed) {
			gameInProgress = saver.getBoolean(GAME_IN_PROGRESS, false);
			TextView tv = (TextView)findViewById(R.id.resumeLabel);
			if(gameInProgress) {
				if(!tv.getText().equals("Resume")) {
					tv.setText("Resume");
				}
			}
			else {
				tv.setText("Rematch");
			}
			findViewById(R.id.MenuButtonResume).setEnabled(true);
		}
		else {
			findViewById(R.id.MenuButtonResume).setEnabled(false);
		}
	}

    /**
     * Passes NEW_GAME as false; gameType keeps whatever onStartPlay last set, which is NORMAL
     * after onCreate.
     */
    public void onResumeGameSelected(View v) {
		startGame(false);
    }

	public void onPrideRixSelected(View v) {
		Intent intent = new Intent(this, PrideRixActivity.class);
		intent.putExtra(P1_NAME, "Kiddo");
		intent.putExtra(P2_NAME, "Grandpa");
		intent.putExtra(GAME_VARIANT, gameVariant);
		intent.putExtra(GAME_DIFFICULTY, difficulty);
		selectEvent(this, "PrideRix", "PrideRix");
		// Both stats screens receive the same player names, variant, difficulty and request code.
		startActivityForResult(intent, STATS_REQUEST);
	}

	public void onLifetimeStatsSelected(View v) {
		Intent intent = new Intent(this, LifetimeStatsActivity.class);
		intent.putExtra(P1_NAME, "Kiddo");
		intent.putExtra(P2_NAME, "Grandpa");
		intent.putExtra(GAME_VARIANT, gameVariant);
		intent.putExtra(GAME_DIFFICULTY, difficulty);
		selectEvent(this, "LifetimeStats", "LifetimeStats");
		startActivityForResult(intent, STATS_REQUEST);
	}

	private void migrateEnableSwitcheroo() {
		// if there is no preference named 'enable_switcheroo_key', enable Switcheroo (if plays exist)
		SharedPreferences gameSettings = this.getSharedPreferences(GAME_SETTINGS,  MODE_PRIVATE);
		if(!gameSettings.contains(ENABLE_SWITCHEROO_KEY)) {
			SharedPreferences.Editor ed = gameSettings.edit();
			// check for existing games
			SavedGameIds s = SavedGameIds.getPlayedSavedGameIds(this);
			// Sums the ids over all nine difficulty and variant lists; e.g. 3 easy auto ids plus 2
			// hard muggins ids give 5, so the flag is stored as true.
			int count = s.easy.auto.ids.size();
			count += s.easy.manual.ids.size();
			count += s.easy.muggins.ids.size();

			count += s.med.auto.ids.size();
			count += s.med.manual.ids.size();
			count += s.med.muggins.ids.size();

			count += s.hard.auto.ids.size();
			count += s.hard.manual.ids.size();
			count += s.hard.muggins.ids.size();
			switcherooEnabled = count > 0;
			ed.putBoolean(ENABLE_SWITCHEROO_KEY, count > 0).apply();
		}
	}
	
	public void onSettingsSelected(View v) {
		selectEvent(this, "Settings", "Settings");
		startActivity(new Intent(this, SettingsActivity.class));
	}

    public void onHelpSelected(View v) {
		selectEvent(this, "Help", "Menu Help");
    	startActivity(new Intent(this, RulesActivity.class));
    }

	/**
	 * Hides the confirmation and then goes on exactly as a New Game tap with no game in progress
	 * would.
	 */
	public void onOkPressed(View v) {
		toggleOkCancel(false);
		showGameModal();
	}

	public void onCancelPressed(View v) {
		toggleOkCancel(false);
	}

	public void onCancelChooseGame(View v) {
		findViewById(R.id.gameChooser).setVisibility(View.GONE);
	}

}
