/*
 * Holds the string keys and flags that the activities share: SharedPreferences file and key names,
 * intent extra names, player display names and the stats backend root URL. The activities import
 * the class statically, so these names appear unqualified in their code. Saved preferences are
 * looked up by these strings, so the keys must stay the same for stored values to be found again;
 * for example, the difficulty ordinal saved by the menu is only read back through GAME_DIFFICULTY.
 */
package dramelio.activities;

public class MainActivityStatics {
	public static final boolean ENABLE_SWITCHEROO = true;
	public static final String P1_NAME = "P1";
	public static final String P2_NAME = "P2";
	/**
	 * The absence of this preference is what makes MainActivity run its one-time switcheroo
	 * migration; onResume reads it each time the menu returns.
	 */
	public static final String ENABLE_SWITCHEROO_KEY = "enable_switcheroo_key";
	public static final String DAILY_FILENAME_PREFIX = "daily_filename_prefix";
	public static final String WEEKLY_FILENAME_PREFIX = "weekly_filename_prefix";
	public static final String MONTHLY_FILENAME_PREFIX = "monthly_filename_prefix";
	public static final String AI_NAME = "Grandpa";
	public static final String UI_NAME = "Kiddo";
	public static final String SAVED_GAME_ID = "saved_game_id";
	public static final String GAME_TYPE = "game_type";
    public static final String GAME_IN_PROGRESS = "game_in_progress";
    public static final String GAME_VARIANT = "game_variant";
    public static final String GAME_DIFFICULTY = "game_difficulty";
	public static final String ADVANCED_KEY_CLOUD = "ADVANCED_KEY_CLOUD";
	public static final String BEGINNER_KEY_CLOUD = "BEGINNER_KEY_CLOUD";
	public static final String INTERMEDIATE_KEY_CLOUD = "INTERMEDIATE_KEY_CLOUD";
	/**
	 * Root URL given to the stats API client builder; the system property stats.root.url points a
	 * run at another server (e.g. the stand-in, see README).
	 */
	public static final String END_POINT_URL = System.getProperty("stats.root.url", "https://stats-backend.example/_ah/api/");
	public static final String GAME_ORIENTATION = "Orientation";
	public static final String GAME_SETTINGS = "Game_Settings";
	public static final String HAS_PRESSED_RATINGS = "has_pressed_ratings_3";
	public static final String NEW_GAME = "new_game";
	public static final String RULES_CLOUD_STATS = "rules_cloud_stats";
	public static final String RULES_SHOW_CLOUD_STATS = "rules_show_cloud_stats";
	public static final String RULES_SHOW_WHATS_NEW = "rules_show_whats_new";
	public static final String SAVED_GAME_FILE_NAME = "cribsaved_game";
	public static final String SAVE_FILE_NAME = "cribsave";
	public static final String TOTAL_GAMES_PLAYED = "total_Games_Played";
	public static final String TOTAL_GAME_LOSSES = "total_game_losses";
	public static final String TOTAL_GAME_WINS = "total_game_wins";
	public static final String WHATS_NEW_FILE_NAME = "whats_new_filename";
	public static final String WHATS_NEW_VERSION = "whats_new_version";

}
