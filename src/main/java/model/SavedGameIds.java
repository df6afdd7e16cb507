/*
 * Tracks which game ids have stored games, in the "saved_game_ids_filename" preferences file.
 * There are two independent lists, saved and played, each stored as one Gson JSON string under its
 * own key. Every edit reads the whole tree, changes it and writes it back only if something
 * changed. Inside the tree, ids are split by difficulty and then by game variant into newest-first
 * lists; a list over its cap drops its oldest id and deletes that stored game.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dramelio.activities.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class SavedGameIds implements Serializable {
    public static final String SAVED_IDS_KEY = "saved_game_ids";
    public static final String PLAYED_SAVED_IDS_KEY = "played_saved_game_ids";
    private static final String SAVED_GAME_IDS_FILE_NAME = "saved_game_ids_filename";

    /**
     * Lists per difficulty: EASY and HARD have their own, and every other difficulty shares med.
     */
    public SavedGameDifficultyIds easy = new SavedGameDifficultyIds();
    public SavedGameDifficultyIds med = new SavedGameDifficultyIds();
    public SavedGameDifficultyIds hard = new SavedGameDifficultyIds();

    /**
     * Called by SavedGame.save; returns false when the id is already in its list.
     */
    public static boolean addSavedGameId(Context c, String gameId, Game game) {
        return edit(c, gameId, game, true, SAVED_IDS_KEY);
    }

    public static boolean removeSavedGameId(Context c, String gameId, Game game) {
        return edit(c, gameId, game, false, SAVED_IDS_KEY);
    }

    public static boolean addPlayedSavedGameId(Context c, String gameId, Game game) {
        return edit(c, gameId, game, true, PLAYED_SAVED_IDS_KEY);
    }

    public static boolean removePlayedSavedGameId(Context c, String gameId, Game game) {
        return edit(c, gameId, game, false, PLAYED_SAVED_IDS_KEY);
    }

    /**
     * Returns true only when the id was actually added or removed and the new JSON was queued with
     * apply. Adding an id already listed, or removing one that is not, writes nothing and returns
     * false.
     */
    private static boolean edit(Context c, String gameId, Game game, boolean isAdd, String key) {
        SharedPreferences sp = getSavedGamePreferences(c);
        SavedGameIds ids = getSavedGameIds(c, key);
        boolean edited;
        if (isAdd) {
            edited = ids.add(gameId, game, c);
        } else {
            edited = ids.remove(gameId, game);
        }
        boolean written;
        if (edited) {
            SharedPreferences.Editor ed = sp.edit();
            Gson gson = new Gson();
            String json = gson.toJson(ids);
            ed.putString(key, json);
            ed.apply();
            written = true;
        } else {
            written = false;
        }
        return written;
    }

    /**
     * Clears the whole ids file, both the saved and the played lists, but not the games in
     * SavedGame's own preferences file.
     */
    public static void deleteSavedGameIds(Context c) {
        getSavedGamePreferences(c).edit().clear().apply();
    }

    private static SharedPreferences getSavedGamePreferences(Context c) {
        return c.getSharedPreferences(SAVED_GAME_IDS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SavedGameIds getSavedGameIds(Context c) {
        return getSavedGameIds(c, SAVED_IDS_KEY);
    }

    public static SavedGameIds getPlayedSavedGameIds(Context c) {
        return getSavedGameIds(c, PLAYED_SAVED_IDS_KEY);
    }

    /**
     * A missing key makes Gson return null, which is replaced by an empty tree, so a list that was
     * never saved reads as empty.
     */
    private static SavedGameIds getSavedGameIds(Context c, String idsName) {
        SharedPreferences sp = getSavedGamePreferences(c);
        Gson gson = new Gson();
        String jsonString = sp.getString(idsName, null);
        SavedGameIds savedGameIds = gson.fromJson(jsonString, SavedGameIds.class);
        if (savedGameIds == null) {
            savedGameIds = new SavedGameIds();
        }
        return savedGameIds;
    }

    public boolean add(String id, Game game, Context context) {
        boolean add;
        // The game's int difficulty indexes Difficulty.values(), so it must be a valid ordinal.
        // The same choice is made in remove, so an id is removed from the list it was added to.
        switch (MainActivity.Difficulty.values()[game.getIntDifficulty()]) {
            case EASY:
                add = easy.add(id, game, context);
                break;
            case HARD:
                add = hard.add(id, game, context);
                break;
            default:
                add = med.add(id, game, context);
                break;
        }
        return add;
    }

    public boolean remove(String id, Game game) {
        boolean remove;
        switch (MainActivity.Difficulty.values()[game.getIntDifficulty()]) {
            case EASY:
                remove = easy.remove(id, game);
                break;
            case HARD:
                remove = hard.remove(id, game);
                break;
            default:
                remove = med.remove(id, game);
                break;
        }
        return remove;
    }


    /**
     * Splits one difficulty's ids by variant: MANUAL_COUNT and MUGGINS have their own lists, and
     * every other variant goes to auto.
     */
    public class SavedGameDifficultyIds implements Serializable {
        public SavedGameCountModeIds auto = new SavedGameCountModeIds();
        public SavedGameCountModeIds manual = new SavedGameCountModeIds();
        public SavedGameCountModeIds muggins = new SavedGameCountModeIds();

        public boolean add(String id, Game game, Context context) {
            boolean add;
            switch (game.getGameVariant()) {
                case MANUAL_COUNT:
                    add = manual.add(id, context);
                    break;
                case MUGGINS:
                    add = muggins.add(id, context);
                    break;
                default:
                    add = auto.add(id, context);
                    break;
            }
            return add;
        }

        public boolean remove(String id, Game game) {
            boolean remove;
            switch (game.getGameVariant()) {
                case MANUAL_COUNT:
                    remove = manual.remove(id);
                    break;
                case MUGGINS:
                    remove = muggins.remove(id);
                    break;
                default:
                    remove = auto.remove(id);
                    break;
            }
            return remove;
        }
    }

    public class SavedGameCountModeIds implements Serializable {
        public ArrayList<String> ids = new ArrayList<>();

        /**
         * Because eviction calls SavedGame.remove, adding to the played list, as well as to the
         * saved list, deletes the stored fields of the id it drops.
         */
        public boolean add(String id, Context context) {
            boolean added;
            if (ids.contains(id)) {
                added = false;
            } else {
                int size = ids.size();
                // Newest first: once the list exceeds MAX_SAVED_GAMES_PER, the last (oldest) entry
                // is dropped and its saved game removed before the new id goes in front. With a
                // limit of 30 the list settles at 31: from 31 entries one is dropped and one added.
                if (size > SavedGame.MAX_SAVED_GAMES_PER) {
                    String removedId = ids.remove(size - 1);
                    SavedGame.remove(context, removedId);
                }
                ids.add(0, id);
                added = true;
            }
            return added;
        }

        /**
         * ArrayList.remove(Object) drops only the first equal entry, which is enough because add
         * never stores a duplicate.
         */
        public boolean remove(String id) {
            boolean removed;
            if (ids.contains(id)) {
                ids.remove(id);
                removed = true;
            } else {
                removed = false;
            }
            return removed;
        }
    }
}
