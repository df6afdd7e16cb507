/*
 * Shows a player's lifetime statistics against an opponent, letting the user pick a difficulty
 * level from a spinner and, where more than one variant was played, a single game variant. At
 * creation it applies the stored orientation, finds its views, reads both player names plus the
 * launching game's variant and difficulty from the intent, and builds parallel label, key and
 * saved-game-count arrays for the stats that exist. After the first layout pass it selects the row
 * matching the launching game, and onItemSelected loads both players' LifetimeStats for the chosen
 * key into the view. A second spinner, shown only when switcheroo stats exist, swaps the chooser
 * between the standard list and a switcheroo list backed by four stores.
 */
package dramelio.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import dramelio.R;
import dramelio.activities.MainActivity.Difficulty;
import dramelio.activities.MainActivity.GameVariant;

import java.util.ArrayList;

import model.LifetimeStats;
import model.LifetimeStatsSwitcheroo;
import model.SavedGameIds;
import model.SavedGameIds.SavedGameDifficultyIds;

import variant.BannerAdController;

import view.DoneButton;
import view.LifetimeStatsSwitcherooView;
import view.LifetimeStatsView;

/**
 * Listens to both spinners and the done button; spinner events are told apart by comparing the
 * parent view, and chooser rows by which adapter is currently attached.
 */
public class LifetimeStatsActivity extends Activity implements DoneButton.DoneListener,
        AdapterView.OnItemSelectedListener {

    LinearLayout lifetimeStatsContainer;
    LinearLayout lifetimeStatsSwitcherooContainer;
    LifetimeStatsView gStats;
    /**
     * Player-one and player-two stores for the standard row selected last.
     */
    LifetimeStats statsUI;
    LifetimeStats statsPone;
    LifetimeStatsSwitcherooView gStatsSwitch;
    /**
     * Switcheroo stores, one pair per player: the Orig ones use the ORIG_KEY suffix and the
     * Switcheroo ones SWITCH_KEY.
     */
    LifetimeStats statsUIOrig;
    LifetimeStats statsPoneOrig;
    LifetimeStats statsUISwitcheroo;
    LifetimeStats statsPoneSwitcheroo;
    Spinner spnStatsChooser;
    Spinner spnGameType;

    ArrayAdapter<String> spinnerArrayAdapter;
    ArrayAdapter<String> spinnerArrayAdapterSwitcheroo;

    /**
     * availableStats, availableKeys and savedGameCounts are parallel, so chooser row i maps to the
     * label, key suffix and saved-game count at index i.
     */
    String[] availableStats;
    String[] availableKeys;
    /**
     * Holds -1 for a difficulty row whose variants are listed as separate rows below it, otherwise
     * a number of saved games.
     */
    Integer[] savedGameCounts;

    /**
     * Parallel label and key arrays for the switcheroo list, which has no count array.
     */
    String[] availableStatsSwitcheroo;
    String[] availableKeysSwitcheroo;

    RelativeLayout gameChooserGameTypeContainer;

    String p1Name;
    String p2Name;
    GameVariant gameVariant;
    Difficulty difficulty;
    /**
     * Key suffix of the row matching the launching game; it stays null when nothing matches, which
     * later makes the first row the default.
     */
    String initialKey = null;
    String initialKeySwitcheroo = null;
    /**
     * One remembered chooser row per mode, so toggling the game type spinner brings back the
     * earlier choice.
     */
    int statsPosition = 0;
    int statsPositionSwitch = 0;

    /**
     * Orientation is requested before setContentView, and the initial selection waits for the
     * global layout listener so it happens after gStats has been laid out.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences loader = getSharedPreferences("Game_Settings",
                Context.MODE_PRIVATE);
        setCribOrientation(loader);

        setContentView(R.layout.lifetime_stats_retro);

        initLifetimeStats();
        BannerAdController.loadAd(this);

        final ViewTreeObserver vto = gStats.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the initial selection runs once; API 16 and
                    // later use removeOnGlobalLayoutListener, older versions the older
                    // removeGlobalOnLayoutListener name.
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                        gStats.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        gStats.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                    loadInitialStats();

                }

            });

        }
    }

    /**
     * Has the signature of a layout onClick handler and passes the clicked view's id to
     * BannerAdController.
     */
    public void onMoreAppsClicked(View v) {
        BannerAdController.onMoreAppsClicked(this, v.getId());
    }

    /**
     * Must run after setContentView, since every view field comes from findViewById; the intent
     * extras are read before setAvailableStats because addStats compares against them.
     */
    private void initLifetimeStats() {
        gStats = (LifetimeStatsView) findViewById(R.id.lifeTimeStats);
        gStatsSwitch = (LifetimeStatsSwitcherooView) findViewById(R.id.switcheroo_gameStats);

        lifetimeStatsSwitcherooContainer = (LinearLayout) findViewById(R.id.lifeTimeStatsSwitcherooItems);
        lifetimeStatsContainer = (LinearLayout) findViewById(R.id.lifeTimeStatsItems);

        spnStatsChooser = (Spinner) findViewById(R.id.spnStatsChooser);
        spnGameType = (Spinner) findViewById(R.id.gameTypeSpinner);
        gameChooserGameTypeContainer = (RelativeLayout) findViewById(R.id.gameChooserGameTypeContainer);

        // Both spinners get the same tint; SRC_IN keeps each background's shape but replaces its
        // colour.
        int tintColor = 0xFFB7CBFD;
        spnStatsChooser.getBackground().setColorFilter(tintColor,
                PorterDuff.Mode.SRC_IN);
        spnGameType.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        Intent intent = getIntent();
        p1Name = intent.getStringExtra("P1");
        p2Name = intent.getStringExtra("P2");
        gameVariant = (GameVariant) intent.getSerializableExtra("game_variant");
        difficulty = (Difficulty) intent.getSerializableExtra("game_difficulty");
        setAvailableStats();
    }

    private void loadInitialStats() {
        // An out-of-range position, such as the -1 that indexOf returns when initialKey is null or
        // unmatched, falls back to row 0; the data itself is loaded by onItemSelected.
        statsPosition = (statsPosition >= 0 && statsPosition <= availableKeys.length) ? statsPosition
                : 0;
        spnStatsChooser.setSelection(statsPosition);
    }

    /**
     * When no standard stats exist neither spinner gets an adapter or listener, so nothing loads;
     * the switcheroo list is wired up only when standard stats exist too.
     */
    private void setAvailableStats() {

        setAvailableStatsKeys();
        setAvailableStatsKeysSwitcheroo();

        if (availableStats.length > 0) {
            spinnerArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, availableStats);
            spinnerArrayAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnStatsChooser.setAdapter(spinnerArrayAdapter);
            spnStatsChooser.setOnItemSelectedListener(this);

            if (availableStatsSwitcheroo.length > 0) {
                spinnerArrayAdapterSwitcheroo = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item,
                        availableStatsSwitcheroo);
                spinnerArrayAdapterSwitcheroo
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The switcheroo adapter is not attached to the chooser here; that happens only
                // when the game type spinner picks a non-zero row.
                gameChooserGameTypeContainer.setVisibility(View.VISIBLE);
                spnGameType.setOnItemSelectedListener(this);
            }
        }
    }

    /**
     * Difficulties are added in the fixed order Beginner, Intermediate, Advanced with key suffixes
     * empty, med and hard, so rows always follow that order.
     */
    private void setAvailableStatsKeys() {
        ArrayList<String> spinnerLabels = new ArrayList<String>();
        ArrayList<String> statKeys = new ArrayList<String>();
        ArrayList<Integer> savedGameIdsLength = new ArrayList<Integer>();

        SavedGameIds savedGameIds = SavedGameIds
                .getSavedGameIds(getApplicationContext());

        addStats("", "Beginner", spinnerLabels, statKeys, savedGameIdsLength,
                Difficulty.EASY, savedGameIds.easy);
        addStats("med", "Intermediate", spinnerLabels, statKeys,
                savedGameIdsLength, Difficulty.MEDIUM, savedGameIds.med);
        addStats("hard", "Advanced", spinnerLabels, statKeys,
                savedGameIdsLength, Difficulty.HARD, savedGameIds.hard);

        availableStats = new String[spinnerLabels.size()];
        availableStats = spinnerLabels.toArray(availableStats);

        availableKeys = new String[statKeys.size()];
        availableKeys = statKeys.toArray(availableKeys);

        savedGameCounts = new Integer[savedGameIdsLength.size()];
        savedGameCounts = savedGameIdsLength.toArray(savedGameCounts);

        // initialKey was set, or left null, by the addStats calls above; a null or missing key
        // gives -1 here.
        statsPosition = statKeys.indexOf(initialKey);
    }

    /**
     * Built like the standard list, but presence is checked through LifetimeStatsSwitcheroo and
     * keys come from getKey; no initial row is chosen, so this list starts at its first row.
     */
    private void setAvailableStatsKeysSwitcheroo() {
        ArrayList<String> spinnerLabels = new ArrayList<String>();
        ArrayList<String> statKeys = new ArrayList<String>();

        addStatsSwitcheroo("Beginner", Difficulty.EASY, spinnerLabels, statKeys);
        addStatsSwitcheroo("Intermediate", Difficulty.MEDIUM, spinnerLabels,
                statKeys);
        addStatsSwitcheroo("Advanced", Difficulty.HARD, spinnerLabels, statKeys);

        availableStatsSwitcheroo = new String[spinnerLabels.size()];
        availableStatsSwitcheroo = spinnerLabels
                .toArray(availableStatsSwitcheroo);

        availableKeysSwitcheroo = new String[statKeys.size()];
        availableKeysSwitcheroo = statKeys.toArray(availableKeysSwitcheroo);
    }

    /**
     * Adds a level row when player one has switcheroo stats at that difficulty, then the
     * per-variant rows only if at least two variants have stats; with one, the level row alone
     * stands for it.
     */
    private void addStatsSwitcheroo(String lblLevel, Difficulty difficulty,
                                    ArrayList<String> spinnerLabels, ArrayList<String> statKeys) {
        Context c = getApplicationContext();
        if (LifetimeStatsSwitcheroo.hasStats(c, p1Name, difficulty, false)) {
            ArrayList<String> level = new ArrayList<String>();
            ArrayList<String> keys = new ArrayList<String>();
            spinnerLabels.add(lblLevel);
            statKeys.add(getKey(difficulty, null));
            addStatSwitcheroo(c, lblLevel + ": Auto Count", difficulty,
                    GameVariant.AUTO_COUNT, level, keys);
            addStatSwitcheroo(c, lblLevel + ": Manual Count", difficulty,
                    GameVariant.MANUAL_COUNT, level, keys);
            addStatSwitcheroo(c, lblLevel + ": Muggins", difficulty,
                    GameVariant.MUGGINS, level, keys);

            if (level.size() > 1) {
                spinnerLabels.addAll(level);
                statKeys.addAll(keys);
            }
        }
    }

    private void addStatSwitcheroo(Context c, String lblLevel,
                                   Difficulty difficulty, GameVariant gameVariant,
                                   ArrayList<String> level, ArrayList<String> keys) {
        // Adds a label and key to the per-level lists only when player one has switcheroo stats
        // for this difficulty and variant.
        if (LifetimeStatsSwitcheroo.hasStats(c, p1Name, difficulty,
                gameVariant, false)) {
            level.add(lblLevel);
            keys.add(getKey(difficulty, gameVariant));
        }
    }

    private String getKey(Difficulty difficulty, GameVariant gameVariant) {
        // A null variant gives the difficulty-wide key used for the level row.
        return (gameVariant == null) ? LifetimeStatsSwitcheroo.getKey(difficulty)
                : LifetimeStatsSwitcheroo.getKey(difficulty, gameVariant);
    }

    /**
     * Each stored key is player one's name plus currentKey, optionally followed by a variant's
     * toString; player two's stores use the same suffix. Every call adds equal numbers of entries
     * to all three lists, keeping them aligned by index.
     */
    private void addStats(String currentKey, String lblLevel,
                          ArrayList<String> spinnerLabels, ArrayList<String> statKeys,
                          ArrayList<Integer> savedGameIdsLength, Difficulty currentDifficulty,
                          SavedGameDifficultyIds savedGameDifficultyIds) {
        if (LifetimeStats.hasStats(this, p1Name + currentKey)) {
            String potentialInitialKey = null;
            int savedGamesTotalCount = 0;
            ArrayList<String> level = new ArrayList<String>();
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<Integer> idsSize = new ArrayList<Integer>();

            spinnerLabels.add(lblLevel);
            statKeys.add(currentKey);

            // Each of the three variant blocks records its label, key and saved-game count, and
            // marks itself as the initial row when it matches both the launching game's variant
            // and difficulty.
            String autoKey = currentKey + GameVariant.AUTO_COUNT.toString();
            if (LifetimeStats.hasStats(this, p1Name + autoKey)) {
                level.add(lblLevel + ": Auto Count");
                keys.add(autoKey);
                int size = savedGameDifficultyIds.auto.ids.size();
                savedGamesTotalCount += size;
                idsSize.add(size);
                if (gameVariant == GameVariant.AUTO_COUNT
                        && difficulty == currentDifficulty) {
                    potentialInitialKey = autoKey;
                }
            }

            String manKey = currentKey + GameVariant.MANUAL_COUNT.toString();
            if (LifetimeStats.hasStats(this, p1Name + manKey)) {
                level.add(lblLevel + ": Manual Count");
                keys.add(manKey);
                int size = savedGameDifficultyIds.manual.ids.size();
                savedGamesTotalCount += size;
                idsSize.add(size);
                if (gameVariant == GameVariant.MANUAL_COUNT
                        && difficulty == currentDifficulty) {
                    potentialInitialKey = manKey;
                }
            }

            String mugKey = currentKey + GameVariant.MUGGINS.toString();
            if (LifetimeStats.hasStats(this, p1Name + mugKey)) {
                level.add(lblLevel + ": Muggins");
                keys.add(mugKey);
                int size = savedGameDifficultyIds.muggins.ids.size();
                savedGamesTotalCount += size;
                idsSize.add(size);
                if (gameVariant == GameVariant.MUGGINS
                        && difficulty == currentDifficulty) {
                    potentialInitialKey = mugKey;
                }
            }

            // With two or more variants the level row gets -1 as its count and the variant rows
            // follow it; for Beginner with Auto Count holding 3 saved games and Muggins 2, labels
            // become Beginner, Beginner: Auto Count, Beginner: Muggins and counts -1, 3, 2.
            if (level.size() > 1) {
                savedGameIdsLength.add(-1);
                spinnerLabels.addAll(level);
                statKeys.addAll(keys);
                savedGameIdsLength.addAll(idsSize);
                // Here initialKey changes only when a variant row matched, so a matching
                // difficulty with an unlisted variant leaves it unchanged.
                if (potentialInitialKey != null) {
                    initialKey = potentialInitialKey;
                }
            } else {
                // With one variant or none the variant rows are dropped and the level row carries
                // the total, so Manual Count alone with 4 saved games gives the Intermediate row a
                // count of 4; it becomes initial whenever its difficulty matches, whatever the
                // variant.
                savedGameIdsLength.add(savedGamesTotalCount);
                if (difficulty == currentDifficulty) {
                    initialKey = currentKey;
                }
            }
        }
    }

    private void setCribOrientation(SharedPreferences loader) {
        // A stored 0 requests landscape, 1 or a missing value portrait, and any other value
        // follows the sensor.
        int orient = loader.getInt("Orientation", 1);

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

    @Override
    public void onBackPressed() {

        // Closes the screen directly; onDoneClick and onDone both end here.
        finish();

    }

    @Override
    public void onDoneClick() {
        onBackPressed();
    }

    /**
     * Has the signature of a layout onClick handler and routes into the done listener path.
     */
    public void onDone(View v) {
        onDoneClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The position indexes whichever arrays belong to the adapter now on the chooser, so the
        // adapter check must come before any array access.
        if (parent == spnStatsChooser) {
            if (parent.getAdapter() == spinnerArrayAdapterSwitcheroo) {
                statsPositionSwitch = position;
                loadStatsSwitcheroo(availableKeysSwitcheroo[position]);
            } else {
                statsPosition = position;
                // savedGameCounts[position] can be -1 for a level row that has separate variant
                // rows.
                loadStats(availableKeys[position], savedGameCounts[position]);
            }
        } else if (parent == spnGameType) {
            // Game type row 0 shows the standard container and list, any other row the switcheroo
            // ones; swapping the adapter and reselecting the remembered position restores the last
            // choice for that mode.
            if (position == 0) {
                lifetimeStatsSwitcherooContainer.setVisibility(View.GONE);
                lifetimeStatsContainer.setVisibility(View.VISIBLE);
                spnStatsChooser.setAdapter(spinnerArrayAdapter);
                spnStatsChooser.setSelection(statsPosition);
            } else {
                lifetimeStatsSwitcherooContainer.setVisibility(View.VISIBLE);
                lifetimeStatsContainer.setVisibility(View.GONE);
                spnStatsChooser.setAdapter(spinnerArrayAdapterSwitcheroo);
                spnStatsChooser.setSelection(statsPositionSwitch);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds fresh stores for both players from their names plus the shared key suffix and loads
     * them before passing them to the view; nothing is reused between selections.
     */
    private void loadStats(String statsKey, int savedGameCount) {
        statsUI = new LifetimeStats(p1Name + statsKey, getApplicationContext());
        statsPone = new LifetimeStats(p2Name + statsKey,
                getApplicationContext());
        statsUI.LoadStats();
        statsPone.LoadStats();
        gStats.setData(statsUI, statsPone, savedGameCount);
    }

    /**
     * Loads four stores, each player's Orig and Switch data under the same key suffix; setData
     * takes the switch pair before the original pair.
     */
    private void loadStatsSwitcheroo(String statsKey) {
        statsUIOrig = new LifetimeStats(p1Name + statsKey
                + LifetimeStatsSwitcheroo.ORIG_KEY, getApplicationContext());
        statsPoneOrig = new LifetimeStats(p2Name + statsKey
                + LifetimeStatsSwitcheroo.ORIG_KEY, getApplicationContext());
        statsUISwitcheroo = new LifetimeStats(p1Name + statsKey
                + LifetimeStatsSwitcheroo.SWITCH_KEY, getApplicationContext());
        statsPoneSwitcheroo = new LifetimeStats(p2Name + statsKey
                + LifetimeStatsSwitcheroo.SWITCH_KEY, getApplicationContext());
        statsUIOrig.LoadStats();
        statsPoneOrig.LoadStats();
        statsUISwitcheroo.LoadStats();
        statsPoneSwitcheroo.LoadStats();
        gStatsSwitch.setData(statsUISwitcheroo, statsPoneSwitcheroo,
                statsUIOrig, statsPoneOrig);
    }

}
