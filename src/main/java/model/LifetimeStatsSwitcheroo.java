/*
 * Builds the preference keys under which LifetimeStats records are kept, and feeds each game's
 * scores into them. A key is the player key, then a difficulty part, optionally the game variant's
 * toString(), then "_orig" or "_switcheroo". The static helpers build, test, delete or open single
 * records by that scheme. The constructor opens all eight records for one game, and saveGame then
 * updates them. The helpers and the constructor must build keys the same way, or they address
 * different records.
 */
package model;

import android.content.Context;

import dramelio.activities.MainActivity;

public class LifetimeStatsSwitcheroo {

    public static final int PRIVATE_MODE = 0;
    public static final String FILE_NAME = "LIFETIME_STATS_SWITCHEROO_FILENAME";

    //UI player lifetime stats
    LifetimeStats uiStatsOrigDifficultyAll, uiStatsOrigDifficultyCountMode;
    LifetimeStats uiStatsSwitcherooDifficultyAll, uiStatsSwitcherooDifficultyCountMode;
    //AI player lifetime stats
    LifetimeStats aiStatsOrigDifficultyAll, aiStatsOrigDifficultyCountMode;
    LifetimeStats aiStatsSwitcherooDifficultyAll, aiStatsSwitcherooDifficultyCountMode;
    /**
     * Suffixes that keep two score sets apart: saveGame sends the SavedGame's scores to the
     * "_orig" records and the live Game's scores to the "_switcheroo" records.
     */
    public static String ORIG_KEY = "_orig", SWITCH_KEY = "_switcheroo";

    /**
     * Example: playerKey "ui", HARD and original give "uihard" + variant.toString() + "_orig", the
     * same key the constructor uses for its per-variant record.
     */
    public static String getKey(String playerKey, MainActivity.Difficulty dif, MainActivity.GameVariant variant, boolean isOriginal) {
        return playerKey + getDifficultyKey(dif) + variant.toString() + (isOriginal ? ORIG_KEY : SWITCH_KEY);
    }

    public static String getKey(String playerKey, MainActivity.Difficulty dif, boolean isOriginal) {
        return playerKey + getDifficultyKey(dif) + (isOriginal ? ORIG_KEY : SWITCH_KEY);
    }

    /**
     * Returns only the difficulty part, with no player key or suffix, so it is empty for any
     * difficulty other than HARD or MEDIUM.
     */
    public static String getKey(MainActivity.Difficulty dif) {
        return  getDifficultyKey(dif);
    }

    public static String getKey(MainActivity.Difficulty dif, MainActivity.GameVariant variant) {
        return  getDifficultyKey(dif) + variant.toString();
    }

    /**
     * HARD maps to "hard", MEDIUM to "med", and every other value, EASY included, to an empty
     * string, so EASY keys are just the player key followed by the rest.
     */
    private static String getDifficultyKey(MainActivity.Difficulty dif) {
        String statsDifKeyUi = "";
        switch (dif) {
            case HARD:
                statsDifKeyUi = "hard";
                break;
            case MEDIUM:
                statsDifKeyUi = "med";
                break;
        }
        return statsDifKeyUi;
    }

    public static boolean hasStats(Context c, String playerKey, MainActivity.Difficulty dif, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif);
        return LifetimeStats.hasStats(c, statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY));
    }

    public static boolean hasStats(Context c, String playerKey, MainActivity.Difficulty dif, MainActivity.GameVariant variant, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif) + variant.toString();
        return LifetimeStats.hasStats(c, statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY));
    }

    public static void deleteStats(Context c, String playerKey, MainActivity.Difficulty dif, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif);
        LifetimeStats.deleteStats(c, statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY));
    }

    public static void deleteStats(Context c, String playerKey, MainActivity.Difficulty dif, MainActivity.GameVariant variant, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif) + variant.toString();
        LifetimeStats.deleteStats(c, statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY));
    }

    /**
     * Opens the record that spans all variants at one difficulty; unlike the constructor, no
     * LoadStats call is made on the returned object.
     */
    public static LifetimeStats getStatsDif(Context c, String playerKey, MainActivity.Difficulty dif, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif);
        return new LifetimeStats(statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY), c);
    }

    public static LifetimeStats getStatsDifVar(Context c, String playerKey, MainActivity.Difficulty dif, MainActivity.GameVariant variant, boolean isOriginal) {
        String statsDifKeyUi = playerKey + getDifficultyKey(dif) + variant.toString();
        return new LifetimeStats(statsDifKeyUi + (isOriginal ? ORIG_KEY : SWITCH_KEY), c);
    }

    /**
     * The difficulty comes from indexing Difficulty.values() with the game's int difficulty, so
     * that int must be a valid ordinal. Each of the eight records is created and then loaded
     * before saveGame adds to it.
     */
    public LifetimeStatsSwitcheroo(Context c, String uiKey, String aiKey, Game g) {
        MainActivity.Difficulty difficulty = MainActivity.Difficulty.values()[g.getIntDifficulty()];
        MainActivity.GameVariant gameVariant = g.getGameVariant();
        String difKey = getDifficultyKey(difficulty);
        String varKey = gameVariant.toString();

        String statsDifKeyUi = uiKey + difKey;
        String statsDifKeyPone = aiKey + difKey;
        String statsVarKeyUi = statsDifKeyUi + varKey;
        String statVarKeyPone = statsDifKeyPone + varKey;
        uiStatsOrigDifficultyAll = new LifetimeStats(statsDifKeyUi + ORIG_KEY, c);
        uiStatsOrigDifficultyCountMode = new LifetimeStats(statsVarKeyUi + ORIG_KEY, c);
        aiStatsOrigDifficultyAll = new LifetimeStats(statsDifKeyPone + ORIG_KEY, c);
        aiStatsOrigDifficultyCountMode = new LifetimeStats(statVarKeyPone + ORIG_KEY, c);
        uiStatsOrigDifficultyAll.LoadStats();
        uiStatsOrigDifficultyCountMode.LoadStats();
        aiStatsOrigDifficultyAll.LoadStats();
        aiStatsOrigDifficultyCountMode.LoadStats();

        uiStatsSwitcherooDifficultyAll = new LifetimeStats(statsDifKeyUi + SWITCH_KEY, c);
        uiStatsSwitcherooDifficultyCountMode = new LifetimeStats(statsVarKeyUi + SWITCH_KEY, c);
        aiStatsSwitcherooDifficultyAll = new LifetimeStats(statsDifKeyPone + SWITCH_KEY, c);
        aiStatsSwitcherooDifficultyCountMode = new LifetimeStats(statVarKeyPone + SWITCH_KEY, c);
        uiStatsSwitcherooDifficultyAll.LoadStats();
        uiStatsSwitcherooDifficultyCountMode.LoadStats();
        aiStatsSwitcherooDifficultyAll.LoadStats();
        aiStatsSwitcherooDifficultyCountMode.LoadStats();
    }

    /**
     * Each score goes to both the all-variants record and the per-variant record of its player, so
     * one call updates four records per suffix.
     */
    public void saveGame(Game g, SavedGame sg) {
        uiStatsOrigDifficultyAll.SaveGame(sg.uiScore);
        aiStatsOrigDifficultyAll.SaveGame(sg.aiScore);
        uiStatsOrigDifficultyCountMode.SaveGame(sg.uiScore);
        aiStatsOrigDifficultyCountMode.SaveGame(sg.aiScore);

        uiStatsSwitcherooDifficultyAll.SaveGame(g.getPlayer().getScore());
        aiStatsSwitcherooDifficultyAll.SaveGame(g.getPone().getScore());
        uiStatsSwitcherooDifficultyCountMode.SaveGame(g.getPlayer().getScore());
        aiStatsSwitcherooDifficultyCountMode.SaveGame(g.getPone().getScore());
    }
}
