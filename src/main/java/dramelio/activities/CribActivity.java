/*
 * Runs one crib game screen: it restores or creates a Game, swaps the table view for count and
 * stats screens when the Game calls back, and records finished or abandoned games into stats.
 * onCreate reads the visual settings and the launching Intent. loadGame then either resumes the
 * game saved in the "cribsave" preferences or creates a new one, first recording any unfinished
 * game as a loss. initLayouts waits for the first layout pass before starting or resuming play,
 * and only after that does onPause write state back. The fields game, currentGameId, difficulty
 * and gameVariant are shared by the load, stats and rematch paths, so each path sets them before
 * the stats code reads them.
 */
package dramelio.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import countview.CountView;
import countview.ManualCountView;

import dramelio.R;
import dramelio.activities.MainActivity.Difficulty;
import dramelio.activities.MainActivity.GameType;
import dramelio.activities.MainActivity.GameVariant;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import model.Game;
import model.LifetimeStats;
import model.LifetimeStatsSwitcheroo;
import model.ManualCountData;
import model.Player;
import model.SavedGame;
import model.SavedGameIds;

import variant.CribActivityVariant;

import view.DoneButton;
import view.LayoutManager;
import view.RematchButton;

/**
 * Acts as listener for the count views, the rematch and done buttons and the Game's play events,
 * so most UI flow after start-up enters through these callbacks.
 */
public class CribActivity extends Activity implements ManualCountView.ManualCountViewListener, CountView.CountViewListener, RematchButton.RematchListener, Game.Play31Listener, DoneButton.DoneListener, Observer {
    /**
     * Key in the "cribsave" preferences; true when the pone won the last normal game, and read
     * when a finished switcheroo game is restored and rematched.
     */
    public final static String PLAYER_IS_FIRST_DEAL = "player_is_first_deal";
    public static final String CURRENT_GAME_ID = "current_game_id";
    public static final String SCORE_PONE = "score_pone";
    public static final String SCORE_UI = "score_ui";

    public enum ActivityRequest {
        NONE, COUNT_REQUEST, STAT_REQUEST;
    }

    RelativeLayout cribTableView;
    /**
     * Null until loadGame or createNewGame runs; forceLoss points it at the abandoned game while
     * it records that game's stats.
     */
    Game game = null;
    Intent lastIntent;
    ActivityRequest lastRequest;
    /**
     * Starts as the saved "game_in_progress" flag. When a new game is requested while it is true,
     * the saved game is scored as a loss.
     */
    boolean gameInProgress = false;
    LayoutManager layoutManager;
    /**
     * Stays false until the first layout pass has started the game, so onPause saves nothing
     * before then.
     */
    boolean isCreated = false;
    String p1Name, p2Name;
    CountDownTimer requestTimer;
    GameVariant gameVariant;
    Difficulty difficulty;
    GameType gameType;
    CribActivityVariant cribActivityVariant;
    /**
     * Identifies the current game in saved preferences and switcheroo records; rematches replace
     * it with a fresh timestamp string.
     */
    String currentGameId;

    int backgroundID = 0;
    int gamespeed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display settings live in "Game_Settings", kept apart from the "cribsave" file that
        // onPause clears and rewrites.
        final SharedPreferences gameSettings = getSharedPreferences("Game_Settings", Context.MODE_PRIVATE);
        gameInProgress = getSavePreferences().getBoolean("game_in_progress", false);
        setContentView(R.layout.game_view);
        cribActivityVariant = new CribActivityVariant(this);

        gamespeed = gameSettings.getInt("speed_setting", SettingsActivity.SPEED_DEFAULT);
        int bgSetting = gameSettings.getInt("background_setting", SettingsActivity.BACKGROUND_DEFAULT);

        // Guards the array index: with three backgrounds and a stored setting of 5, the default
        // index is used, and index 0 only if the default is also out of range.
        if (bgSetting < SettingsActivity.BACKGROUND_IDS.length) {
            backgroundID = SettingsActivity.BACKGROUND_IDS[gameSettings.getInt("background_setting", SettingsActivity.BACKGROUND_DEFAULT)];
        } else if (SettingsActivity.BACKGROUND_DEFAULT < SettingsActivity.BACKGROUND_IDS.length) {
            backgroundID = SettingsActivity.BACKGROUND_IDS[SettingsActivity.BACKGROUND_DEFAULT];
        } else {
            backgroundID = SettingsActivity.BACKGROUND_IDS[0];
        }

        cribTableView = (RelativeLayout) findViewById(R.id.parentView);
        cribTableView.setBackgroundResource(backgroundID);

        layoutManager = new LayoutManager();
        isCreated = false;

        Intent intent = getIntent();
        boolean newGame = intent.getBooleanExtra("new_game", true);
        // Clearing the flag on this Intent object means any later read of it asks to load the
        // saved game, not to start another one.
        intent.putExtra("new_game", false);
        p1Name = intent.getStringExtra("P1");
        p2Name = intent.getStringExtra("P2");
        gameVariant = (GameVariant) intent.getSerializableExtra("game_variant");
        difficulty = (Difficulty) intent.getSerializableExtra("game_difficulty");
        gameType = (GameType) intent.getSerializableExtra("game_type");

        // Missing names become "p1" and "p2", and these strings are also the prefixes of the stats
        // keys built in saveGame.
        p1Name = p1Name == null ? "p1" : p1Name;
        p2Name = p2Name == null ? "p2" : p2Name;

        lastRequest = ActivityRequest.NONE;
        requestTimer = null;

        // Returns true when a new game was created, either by request or because nothing could be
        // loaded; initLayouts uses this to choose between start and resume.
        newGame = loadGame(newGame, p1Name, p2Name);

        initLayouts(newGame);
    }

    @Override
    public void onBackPressed() {
        // While the automatic count screen is showing, back dismisses it and continues play
        // instead of leaving the activity.
        if (layoutManager.getCountView() != null && layoutManager.getCountView().getVisibility() == View.VISIBLE) {
            onCountDone();
        } else {
            finish();
        }
    }

    public void setInProgress(boolean b) {
        gameInProgress = b;
    }

    private void createNewGame(String p1Name, String p2Name) {
        Intent intent = getIntent();
        if (gameVariant == null) {
            gameVariant = GameVariant.AUTO_COUNT;
        }
        if (difficulty == null) {
            // Going through the ordinal and back still yields MEDIUM; it only fills in a
            // difficulty the Intent did not supply.
            int difficultyIndex = Difficulty.MEDIUM.ordinal();
            difficulty = Difficulty.values()[difficultyIndex];
        }
        if (gameType == null) {
            gameType = GameType.NORMAL;
        }

        // A switcheroo game launched with a saved id is rebuilt from that SavedGame and keeps the
        // id. Every other case gets a new timestamp id and the menu's variant and difficulty.
        if (GameType.SWITCHEROO == gameType && intent.hasExtra("saved_game_id")) {
            currentGameId = intent.getStringExtra("saved_game_id");
            SavedGame savedGame = SavedGame.load(getApplicationContext(), currentGameId);
            game = new Game(p1Name, p2Name, savedGame, gamespeed, this);
        } else {
            currentGameId = new Date().toString();
            game = new Game(currentGameId, p1Name, p2Name, gameVariant, difficulty,  gamespeed, this);
        }
    }

    private boolean loadGame(String p1Name, String p2Name) {
        boolean loaded = false;

        try {
            SharedPreferences saver = getSavePreferences();
            currentGameId = saver.getString(CURRENT_GAME_ID, null);
            // No stored id means nothing to resume, and the caller falls back to a new game.
            if (currentGameId == null) {
                loaded = false;
            } else {
                game = new Game(currentGameId, p1Name, p2Name, saver, gamespeed, this);
                // The saved game keeps its own difficulty and variant, whatever the menu now sends.
                difficulty = Difficulty.values()[game.getIntDifficulty()];
                gameVariant = game.getGameVariant();
                loaded = true;
            }
        } catch (Exception e) {
            // An unreadable save counts as no save; the caller starts a new game
        }

        return loaded;
    }

    private boolean loadGame(boolean newGame, String p1Name, String p2Name) {
        boolean isNew = newGame;
        // The old game is scored before createNewGame, because forceLoss reads CURRENT_GAME_ID
        // from the save file and briefly reuses the game field.
        if (newGame) {
            if (gameInProgress) {
                gameInProgress = false;
                forceLoss();
            }
            createNewGame(p1Name, p2Name);
        } else if (!loadGame(p1Name, p2Name)) {
            isNew = true;
            doToast("No saved game to load, starting new game.");
            createNewGame(p1Name, p2Name);
        }
        return isNew;
    }

    private void savePrideRix(Difficulty difficulty, GameVariant gameVariant) {
        // Writes the same result four times under the cloud keys, as all-time, daily, weekly and
        // monthly stats.
        boolean isCloudSave = true;
        saveGame(isCloudSave, false, false, false, difficulty, gameVariant);
        saveGame(isCloudSave, true, false, false, difficulty, gameVariant);
        saveGame(isCloudSave, false, true, false, difficulty, gameVariant);
        saveGame(isCloudSave, false, false, true, difficulty, gameVariant);
    }

    private void saveGame(boolean isPrideRix, boolean isDailyStats, boolean isWeeklyStats, boolean isMonthlyStats, Difficulty difficulty, GameVariant gameVariant) {
        // Keys are the player name plus a difficulty suffix. In the local (non cloud) branch, EASY
        // adds no suffix, so the key is just the name.
        String lifetimeStatsDifKeyUi =  p1Name;
        String lifetimeStatsDifKeyPone =  p2Name;
        LifetimeStats.StatsType statsType = LifetimeStats.StatsType.ALL_TIME;

        if (isPrideRix) {
            switch (difficulty) {
                case EASY:
                    lifetimeStatsDifKeyUi += "BEGINNER_KEY_CLOUD";
                    lifetimeStatsDifKeyPone += "BEGINNER_KEY_CLOUD";
                    break;
                case MEDIUM:
                    lifetimeStatsDifKeyUi += "INTERMEDIATE_KEY_CLOUD";
                    lifetimeStatsDifKeyPone += "INTERMEDIATE_KEY_CLOUD";
                    break;
                case HARD:
                    lifetimeStatsDifKeyUi += "ADVANCED_KEY_CLOUD";
                    lifetimeStatsDifKeyPone += "ADVANCED_KEY_CLOUD";
                    break;
            }

            // If several period flags are set, weekly wins over monthly and monthly over daily.
            // savePrideRix sets at most one.
            if (isWeeklyStats) {
                statsType = LifetimeStats.StatsType.WEEKLY;
            } else if (isMonthlyStats) {
                statsType = LifetimeStats.StatsType.MONTHLY;
            } else if (isDailyStats) {
                statsType = LifetimeStats.StatsType.DAILY;
            }
        } else {
            // Example: p1Name "p1", MEDIUM, variant MUGGINS gives the difficulty key "p1med" and
            // the variant key "p1medMUGGINS".
            switch (difficulty) {
                case MEDIUM:
                    lifetimeStatsDifKeyUi += "med";
                    lifetimeStatsDifKeyPone += "med";
                    break;
                case HARD:
                    lifetimeStatsDifKeyUi += "hard";
                    lifetimeStatsDifKeyPone += "hard";
                    break;
            }
        }
                String lifetimeStatsVarKeyUi = lifetimeStatsDifKeyUi + gameVariant.toString();
                String statVarKeyPone = lifetimeStatsDifKeyPone + gameVariant.toString();

            // Each side gets two records, one per difficulty and one per difficulty plus variant,
            // all of the same period type.
            LifetimeStats lifetimeStatsUiDifficulty = new LifetimeStats(lifetimeStatsDifKeyUi, statsType, getApplicationContext());
            LifetimeStats lifetimeStatsUiVariant= new LifetimeStats(lifetimeStatsVarKeyUi, statsType, getApplicationContext());

            LifetimeStats lifetimeStatsPoneDifficulty = new LifetimeStats(lifetimeStatsDifKeyPone, statsType, getApplicationContext());
            LifetimeStats lifetimeStatsPoneVariant= new LifetimeStats(statVarKeyPone, statsType, getApplicationContext());

            lifetimeStatsUiDifficulty.SaveStatsClearExpired(game.getPlayer().getScore());
            lifetimeStatsUiVariant.SaveStatsClearExpired(game.getPlayer().getScore());
            lifetimeStatsPoneDifficulty.SaveStatsClearExpired(game.getPone().getScore());
            lifetimeStatsPoneVariant.SaveStatsClearExpired(game.getPone().getScore());

        // The running totals in "cribsave" are kept only for local saves of NORMAL games; cloud
        // saves and switcheroo games skip them.
        if (!isPrideRix && (game.getGameType() == GameType.NORMAL)) {
            int losses = lifetimeStatsUiDifficulty.getLosses();
            int wins = lifetimeStatsUiDifficulty.getWins();
            int gamesPlayed = losses + wins; // Default to all time stats

            SharedPreferences saver = getSavePreferences();
            SharedPreferences.Editor ed = saver.edit();

            // Once the totals exist they are incremented. For example, 10 played, 6 wins and 4
            // losses become 11, 7 and 4 when the player's raw score is higher.
            if (saver.contains("total_Games_Played")) {
                gamesPlayed = saver.getInt("total_Games_Played", gamesPlayed);
                wins = saver.getInt("total_game_wins", wins);
                losses = saver.getInt("total_game_losses", losses);

                gamesPlayed += 1;
                ed.putInt("total_Games_Played", gamesPlayed);
                // The comparison is strict, so equal raw scores count as a loss.
                if (game.getPlayer().getRawScore() > game.getPone().getRawScore()) {
                    wins += 1;
                    ed.putInt("total_game_wins", wins);
                } else {
                    losses += 1;
                    ed.putInt("total_game_losses", losses);
                }
            } else {
                // The first time, the totals are copied from this difficulty record's wins and
                // losses without adding one for the current game.
                ed.putInt("total_Games_Played", gamesPlayed);
                ed.putInt("total_game_wins", wins);
                ed.putInt("total_game_losses", losses);
            }
            ed.apply();
        }
    }

    @SuppressLint("NewApi")
    private void initLayouts(final boolean newGame) {
        // Views are created at once, but the game starts only after layout, when the views have
        // their sizes.
        layoutManager.initLayouts(this, game);

        ViewTreeObserver viewTreeObserver = cribTableView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The listener removes itself before doing any work, so the start-up below runs once
            // even though layout passes repeat.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The removal method was renamed at Jelly Bean, so the older name is used on
                    // earlier devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cribTableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        cribTableView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Controllers and view state must be in place before the game starts or
                    // resumes. isCreated is set last, so a pause during start-up does not save a
                    // half-built state.
                    initCribGame(newGame);
                    resumeGame(newGame);
                    isCreated = true;
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initCribGame(boolean newGame) {
        String gameId = game.gameID();
        SharedPreferences sp = getSavePreferences();

        // Links the game's players to the view controllers, then restores view state saved under
        // this game id; newGame tells the layout whether there is anything to restore.
        game.setPlayerControllers(layoutManager);
        layoutManager.load(sp, this, gameId, newGame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is read as an ActivityRequest ordinal (0 NONE, 1 COUNT_REQUEST, 2
        // STAT_REQUEST); any other code throws. The result code is not stored.
        lastRequest = ActivityRequest.values()[requestCode];
        lastIntent = data;
    }

    private void resumeGame(boolean isNew) {
        if (isNew) {
            game.start();
        } else {
            // A loaded game that was already won is not resumed; it is replaced at once by a
            // rematch under a new id.
            if (game.isGameWinner()) {
                currentGameId = new Date().toString();
                if (game.getGameType() == GameType.SWITCHEROO) {
                    // For switcheroo, the dealer for the rematch comes from the stored flag, and
                    // that flag defaults to false when it is absent.
                    boolean isFirstDealer = getSavePreferences().getBoolean(PLAYER_IS_FIRST_DEAL, false);
                    game.rematch(currentGameId, isFirstDealer);
                } else {
                    game.rematch(currentGameId);
                }
            } else {
                game.resume();
            }
        }

    }

    private SharedPreferences getSavePreferences() {
        // One private file holds the saved game, the in-progress flag, the current id, the
        // first-deal flag and the running totals.
        return getSharedPreferences("cribsave", Context.MODE_PRIVATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (requestTimer != null) {
            requestTimer.cancel();
        }

        // Clearing first leaves the file holding only what this method and the two save calls
        // below write. Both edits are applied in order.
        if (isCreated) {
            String gameId = game.gameID();
            SharedPreferences sp = getSavePreferences();
            sp.edit().clear().apply();
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("game_in_progress", gameInProgress);
            edit.putString(CURRENT_GAME_ID, currentGameId);
            edit.apply();

            // Layout and game state are saved under the same file after the flags, keyed by the
            // game's id.
            layoutManager.save(sp, gameId);
            game.save(sp);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onEndGame(Game game) {
        // The variant object decides how results are shown; in this class that leads to
        // launchStats.
        cribActivityVariant.launchStats();
    }

    public void onSwitcherooStatsDone(View view) {
        cribActivityVariant.onGameDone();
    }

    @Override
    public void onDoneClick() {
        cribActivityVariant.onGameDone();
    }

    @Override
    public void onRematchClick() {
        MainActivity.selectEvent(this, "Rematch", "Rematch");
        cribActivityVariant.onGameRematch();
    }

    public void endMatch() {
        // Clearing the flag means the next pause saves false, so starting a new game later will
        // not score this match again.
        gameInProgress = false;
        finish();
    }

    public void doRematch() {
        // Both stats panels are hidden, because a rematch can follow either a normal or a
        // switcheroo result screen.
        layoutManager.getGameStatsContainer().setVisibility(View.GONE);
        layoutManager.getGameStatsSwitcherooContainer().setVisibility(View.GONE);
        cribTableView.setVisibility(View.VISIBLE);
        // Manual-count variants finalize any pending count before the new deal.
        if (game.getGameVariant() != GameVariant.AUTO_COUNT) {
            cribTableView.setVisibility(View.VISIBLE);
            ManualCountView mcv = layoutManager.getManualCountView();
            mcv.finalizeCounts();
        }

        // The rematch gets a new timestamp id, so stats and saves for the finished game are not
        // overwritten.
        currentGameId = new Date().toString();
        game.rematch(currentGameId);
    }

    /**
     * Swaps the saved, unfinished game into the game field, because saveGame and savePrideRix
     * read that field. The field is restored on both the normal and the exception path.
     * currentGameId is left holding the saved id. If an exception is thrown midway, any stats
     * already written stay written.
     */
    public void forceLoss() {
        // Load the saved game data to figure out your final score
        Game temp = game;
        try {
            SharedPreferences saver = getSavePreferences();
            currentGameId = saver.getString(CURRENT_GAME_ID, null);
            // Without a stored id there is nothing to score, and the game field is left untouched.
            if (currentGameId != null) {
                Game lastGame = new Game(currentGameId, p1Name, p2Name, saver, gamespeed, this);
                game = lastGame;
                // The old game is marked as a forced loss before its scores are read for events
                // and stats.
                lastGame.finalizeForceLoss();
                // The loss is kept under the abandoned game's own difficulty and variant, not
                // under the new game's.
                Difficulty lostDifficulty = Difficulty.values()[lastGame.getIntDifficulty()];
                MainActivity.scoreEvent(this, game.getPlayer().getRawScore(), lostDifficulty.ordinal());
                MainActivity.selectEvent(this, "Force Loss", game.getPlayer().getRawScore() + " - " + game.getPone().getRawScore());
                saveGame(false, false, false, false, lostDifficulty, lastGame.getGameVariant());
                // A switcheroo loss is written to its own records, and its id moves from the saved
                // list to the played list. A normal loss also goes to the cloud stats.
                if (lastGame.getGameType() == GameType.SWITCHEROO) {
                    Context c = getApplicationContext();
                    SavedGame sg = SavedGame.load(getApplicationContext(), currentGameId);
                    LifetimeStatsSwitcheroo statsSwitcheroo = new LifetimeStatsSwitcheroo(c, p1Name, p2Name, game);
                    statsSwitcheroo.saveGame(lastGame, sg);
                    SavedGameIds.removeSavedGameId(c, currentGameId, lastGame);
                    SavedGameIds.addPlayedSavedGameId(c, currentGameId, lastGame);
                } else if (lastGame.getGameType() == GameType.NORMAL) {
                    savePrideRix(lostDifficulty, lastGame.getGameVariant());
                }
                game = temp;
            }
        } catch (Exception e) {
            game = temp;
        }
    }

    public void launchStats() {
        // Clearing the flag first means the next pause records the game as finished.
        gameInProgress = false;
        MainActivity.selectEvent(this, "Game Result", game.getPlayer().getRawScore() + " - " + game.getPone().getRawScore());
        MainActivity.scoreEvent(this, game.getPlayer().getRawScore(), difficulty.ordinal());
        // Uses the activity's difficulty and variant fields, which loadGame copied from a saved
        // game when one was resumed.
        saveGame(false, false, false, false, difficulty, gameVariant);
        if (game.getGameType() == GameType.NORMAL) {
            savePrideRix(difficulty, gameVariant);

            SharedPreferences savePreferences = getSavePreferences();
            // Stores whether the pone won, for the dealer choice on a later switcheroo rematch.
            savePreferences.edit().putBoolean(PLAYER_IS_FIRST_DEAL, game.getPone().getTurnState() == Player.TurnState.GAME_WINNER).apply();
            SavedGame.save(this, getApplicationContext(), game);

            layoutManager.getGameStats().setData(game.getPlayer().getScore(), game.getPone().getScore());
            layoutManager.getGameStatsContainer().setVisibility(View.VISIBLE);
        } else {
            Context c = getApplicationContext();
            // The switcheroo result is read from the SavedGame under the current id, recorded, and
            // its id moved from saved to played before the switcheroo stats panel is shown.
            SavedGame sg = SavedGame.load(getApplicationContext(), currentGameId);
            LifetimeStatsSwitcheroo statsSwitcheroo = new LifetimeStatsSwitcheroo(c, p1Name, p2Name, game);
            statsSwitcheroo.saveGame(game, sg);
            SavedGameIds.removeSavedGameId(c, currentGameId, game);
            SavedGameIds.addPlayedSavedGameId(c, currentGameId, game);
            layoutManager.getSwitcherooGameStats().setData(game, sg);
            layoutManager.getGameStatsSwitcherooContainer().setVisibility(View.VISIBLE);
        }
        // The table is hidden in both branches, so only the stats panel stays visible.
        cribTableView.setVisibility(View.GONE);
    }

    @Override
    public void onFinish31Play(Game finishedGame) {
        cribTableView.setVisibility(View.GONE);
        // The variant is read from the activity's game, but the counts come from finishedGame.
        // Manual and muggins use the manual count view, with the last argument true only for
        // muggins.
        switch (game.getGameVariant()) {
            case MANUAL_COUNT:
                layoutManager.getManualCountView().startManualCount(finishedGame.getNonCribCount(), finishedGame.getCribHandCount(), finishedGame.getCribCount(), false);
                break;
            case MUGGINS:
                layoutManager.getManualCountView().startManualCount(finishedGame.getNonCribCount(), finishedGame.getCribHandCount(), finishedGame.getCribCount(), true);
                break;
            case AUTO_COUNT:
            default:
                // AUTO_COUNT and any variant not listed above show the automatic count view.
                layoutManager.getCountView().showCounts(finishedGame.getNonCribCount(), finishedGame.getCribHandCount(), finishedGame.getCribCount());
                break;
        }
    }

    @Override
    public void onCountDone() {
        // Reverses onFinish31Play's automatic branch: the table is shown again, the count is
        // hidden and play continues.
        cribTableView.setVisibility(View.VISIBLE);
        layoutManager.getCountView().hideCounts();
        game.resumeFromCount();
    }

    @Override
    public void onStartManualCount(Game startedGame) {
        cribTableView.setVisibility(View.GONE);
        // Here the last argument is the player's dealer flag, not the muggins flag passed in
        // onFinish31Play.
        layoutManager.getManualCountView().startManualCount(startedGame.getNonCribCount(), startedGame.getCribHandCount(), startedGame.getCribCount(), startedGame.getPlayer().getIsDealer());
    }

    @Override
    public void onFinishNonDealerCount(ManualCountData manualCountData) {
        // The game applies the counted points and reports whether they won the game. A win closes
        // the count screen; otherwise counting continues from the state carried in the data.
        boolean isWinner = game.finishNonDealerCount(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            layoutManager.getManualCountView().resumeCount(manualCountData.manualCountState);
        }
    }

    @Override
    public void onFinishDealerCount(ManualCountData manualCountData) {
        boolean isWinner = game.finishDealerCount(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            layoutManager.getManualCountView().resumeCount(manualCountData.manualCountState);
        }
    }

    @Override
    public void onFinishCribCount(ManualCountData manualCountData) {
        boolean isWinner = game.finishCribCount(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            layoutManager.getManualCountView().resumeCount(manualCountData.manualCountState);
        }
    }

    @Override
    public void onFinishNonDealerMuggins(ManualCountData manualCountData) {
        boolean isWinner = game.finishNonDealerMuggins(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            // Muggins results resume through a separate entry point from the plain count results
            // above.
            layoutManager.getManualCountView().resumeCountFromMuggins(manualCountData.manualCountState);
        }
    }

    @Override
    public void onFinishDealerMuggins(ManualCountData manualCountData) {
        boolean isWinner = game.finishDealerMuggins(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            layoutManager.getManualCountView().resumeCountFromMuggins(manualCountData.manualCountState);
        }
    }

    @Override
    public void onFinishCribMuggins(ManualCountData manualCountData) {
        boolean isWinner = game.finishCribMuggins(manualCountData);
        if (isWinner) {
            resetManualCount();
        } else {
            layoutManager.getManualCountView().resumeCountFromMuggins(manualCountData.manualCountState);
        }
    }

    private void resetManualCount() {
        // Closes the manual count once a counted score has ended the game.
        layoutManager.getManualCountView().finalizeCounts();
    }


    @Override
    public void onManualCountDone() {
        cribTableView.setVisibility(View.VISIBLE);
        ManualCountView mcv = layoutManager.getManualCountView();
        // Counts are finalized before the data is read, so the game resumes with the completed
        // count.
        mcv.finalizeCounts();
        game.resumeFromManualCount(mcv.getManualCountData());
    }

    @Override
    public boolean isWinner(ManualCountData.ManualCountItem manualCountItem, boolean isUi) {
        // Asks the game whether the items selected so far would give a win to the chosen side
        // (isUi picks the player).
        return game.checkForPossibleWin(manualCountItem.selected, isUi);
    }

    ///////////////////////
    // Utility Functions //
    ///////////////////////

    public void doToast(String message) {
        Toast toast;
        toast = Toast.makeText(cribTableView.getContext(), message, Toast.LENGTH_SHORT);

        // The toast is pinned to the top of the screen, offset by the table view's on-screen
        // position.
        int[] location = {0, 0};
        cribTableView.getLocationOnScreen(location);

        toast.setGravity(Gravity.TOP, location[0], location[1]);
        toast.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
