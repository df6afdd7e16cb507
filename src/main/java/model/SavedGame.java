/*
 * Stores and reloads game snapshots in the "cribsaved_game" preferences file, each field under
 * "saved_game" plus the game id plus a field name. save writes the difficulty, the variant, the
 * dealer flag, both scores, and the hands and starter cards as Gson JSON, then registers the id
 * with SavedGameIds. load rebuilds the fields through the private constructor. remove deletes one
 * game's fields, which SavedGameIds does when it drops an old id.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SavedGame {

    /**
     * Unlike the other keys, IS_SAVED_KEY is written and read without the game id, so one flag
     * covers the whole file.
     */
    private static final String IS_SAVED_KEY = "is_saved";
    private static final String IS_UI_1ST_DEAL_KEY = "is_ui_first_deal";
    private static final String DIFFICULTY_KEY = "difficulty";
    private static final String VARIANT_KEY = "game_variant";
    private static final String SCORE_UI_KEY = "score_ui";
    private static final String SCORE_AI_KEY = "score_ai";
    private static final String HANDS_UI_KEY = "hand_ui";
    private static final String HANDS_AI_KEY = "hand_ai";
    private static final String START_CARD_KEY = "start_card_key";
    private static final String IDS_KEY = "ids";
    private static final String GAME_TYPE_KEY = "game_type";

    private boolean isSaved;

    private static final String SAVED_GAME_KEY = "saved_game";
    /**
     * MAX_SAVED_GAMES_PER caps each difficulty-and-variant list of ids kept by SavedGameIds.
     */
    public static int MAX_SAVED_GAMES_PER = 30;
    public static int MIN_SAVED_GAMES_PER = 15;
    public static int RECENT_BUFFER = 5;

    public int difficulty;
    public MainActivity.GameVariant gameVariant;
    public Score uiScore;
    public Score aiScore;
    public ArrayList<ArrayList<Card>> uiHands;
    public ArrayList<ArrayList<Card>> aiHands;
    public ArrayList<Card> starterCards;
    public boolean isUiFirstDealer;
    public String gameId;

    public static SharedPreferences getSavedGamePreferences(Context c) {
        return c.getSharedPreferences("cribsaved_game", Context.MODE_PRIVATE);
    }

    public static void deleteSavedGames(Context c) {
        c.getSharedPreferences("cribsaved_game", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Missing values fall back to difficulty 1, the first variant and a non-UI first dealer. A
     * missing JSON string makes Gson return null, so the hand and starter lists can be null.
     */
    private SavedGame(Context c, String gameId) {
        this.gameId = gameId;
        SharedPreferences sp = getSavedGamePreferences(c);
        String MAIN_KEY = SAVED_GAME_KEY + gameId;
        uiScore = new Score();
        aiScore = new Score();
        uiScore.load(sp, MAIN_KEY + SCORE_UI_KEY);
        aiScore.load(sp, MAIN_KEY + SCORE_AI_KEY);
        isUiFirstDealer = sp.getBoolean(MAIN_KEY + IS_UI_1ST_DEAL_KEY, false);
        difficulty = sp.getInt(MAIN_KEY + DIFFICULTY_KEY, 1);
        // The variant is stored as its ordinal, so reordering GameVariant would change what stored
        // games load as.
        gameVariant = MainActivity.GameVariant.values()[sp.getInt(MAIN_KEY + VARIANT_KEY, 0)];
        Gson gson = new Gson();
        Type alType = new TypeToken<ArrayList<ArrayList<Card>>>() {}.getType();
        String jsonString = sp.getString(MAIN_KEY + HANDS_UI_KEY, null);
        uiHands = gson.fromJson(jsonString, alType);
        jsonString = sp.getString(MAIN_KEY + HANDS_AI_KEY, null);
        aiHands = gson.fromJson(jsonString, alType);
        alType = new TypeToken<ArrayList<Card>>() {}.getType();
        jsonString = sp.getString(MAIN_KEY + START_CARD_KEY, null);
        starterCards = gson.fromJson(jsonString, alType);
        isSaved = sp.getBoolean(IS_SAVED_KEY, false);
    }

    /**
     * Example: game id "g7" removes every key containing "saved_gameg7difficulty",
     * "saved_gameg7hand_ui" and so on, wherever that text sits in the key.
     */
    public static void remove(Context c, String gameId) {
        SharedPreferences sp = getSavedGamePreferences(c);
        SharedPreferences.Editor editor = sp.edit();
        String[] fields = {IS_UI_1ST_DEAL_KEY, DIFFICULTY_KEY, VARIANT_KEY, SCORE_UI_KEY, SCORE_AI_KEY, HANDS_UI_KEY, HANDS_AI_KEY, START_CARD_KEY};
        // Score.save puts its own prefix in front of the game's key, so the key is looked for
        // anywhere in the stored name.
        for (String key : sp.getAll().keySet()) {
            for (String field : fields) {
                if (key.contains(SAVED_GAME_KEY + gameId + field)) editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void save(CribActivity ca, Context c, Game game) {
        SharedPreferences sp = getSavedGamePreferences(c);
        String gameId = game.gameId;
        int difficulty = game.intDifficulty;
        MainActivity.GameVariant gameVariant = game.gameVariant;
        Score p1Score = game.getPlayer().getScore();
        Score p2Score = game.getPone().getScore();
        ArrayList<ArrayList<Card>> p1Hands = game.p1Hands;
        ArrayList<ArrayList<Card>> p2Hands = game.p2Hands;
        SharedPreferences.Editor editor = sp.edit();
        String MAIN_KEY = SAVED_GAME_KEY + gameId;
        editor.putInt(MAIN_KEY + DIFFICULTY_KEY, difficulty);
        editor.putInt(MAIN_KEY + VARIANT_KEY, gameVariant.ordinal());
        editor.putBoolean(MAIN_KEY + IS_UI_1ST_DEAL_KEY, game.getPlayer().getIsFirstDealer());
        // Score.save receives the preferences, not this editor, so the scores are not part of the
        // batch applied below.
        p1Score.save(sp, MAIN_KEY + SCORE_UI_KEY);
        p2Score.save(sp, MAIN_KEY + SCORE_AI_KEY);
        Gson gson = new Gson();
        String json = gson.toJson(p1Hands);
        editor.putString(MAIN_KEY + HANDS_UI_KEY, json);
        json = gson.toJson(p2Hands);
        editor.putString(MAIN_KEY + HANDS_AI_KEY, json);
        json =  gson.toJson(game.starterCards);
        editor.putString(MAIN_KEY + START_CARD_KEY, json);
        // Registering the id may evict the oldest id of the same difficulty and variant, and
        // SavedGame.remove then deletes that game's fields. This happens before this editor is
        // applied.
        boolean isNew = SavedGameIds.addSavedGameId(c, gameId, game);
        if (isNew) {
        }
        editor.putBoolean(IS_SAVED_KEY, true);
        editor.apply();
    }

    public static SavedGame load(Context c, String gameId) {
        return new SavedGame(c, gameId);
    }

}
