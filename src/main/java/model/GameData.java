/*
 * Shared constants for the game's colours, layout, messages and player names. MAX_GAME_SCORE is
 * the 121-point target that Game's checks for scores above 120 express.
 */
package model;

public class GameData {
    public static final int LT_GRAY_COLOR = 0xff9e9e9e;
    public static final int DK_GRAY_COLOR = 0xff555555;
    public static final int NUM_MENU_BTNS = 5;
    public static final int SIDE_PADDING_DIVISOR = 8;
    public static final int THEME_COLOR_1 = 0xff8498EC;
    public static final int THEME_COLOR_2 = 0xff64DB64;
    public static final String LOSE_MESSAGE = "Ya can't play ya gotta deal!";
    public static final String PLAYER_NAME = "Kiddo";
    public static final String OPPONENT_NAME = "Grandpa";
    public static final int MAX_GAME_SCORE = 121;
}
