/*
 * Holds one two-player cribbage game. It builds a UI-driven player and an AI opponent that share a
 * single deck and pile, passes turns to their controllers, counts hands after the play and
 * persists itself to SharedPreferences. Control enters through a constructor (new game, restored
 * from preferences, or a switcheroo replay of a SavedGame), then start() or resume(). Counting
 * flows from countHands() to the Play31Listener and returns through resumeFromCount() or the
 * manual and muggins finish methods, any of which can end the game through declareWinner(). Every
 * game-level key is prefixed with "game" plus the game id.
 */
package model;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import controller.PlayerControl;
import controller.PlayerControlAI;
import controller.PlayerControlUI;

import countutils.CardCountData;
import countutils.CribCardCount;
import countutils.PointerChecker;

import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import view.LayoutManager;

/**
 * Game model
 */
public class Game {
    public enum PoneType {UI, AI, NETWORK}
    /**
     * Stored by ordinal in save() and read back by index in load(), so reordering or inserting
     * constants changes what existing saves decode to.
     */
    public enum GameState {NONE, START,RESUME, REMATCH, SWITCHEROO, DONE}

    // Game data
    ArrayList<ArrayList<Card>> p1Hands;
    /**
     * p1Hands and p2Hands keep one entry per round. Entries are appended only in NORMAL games by
     * addToSavedHands(), written as JSON by save() and emptied by rematch().
     */
    ArrayList<ArrayList<Card>> p2Hands;
    /**
     * Starter card of the current round; every count is made against it. load() restores it from
     * the non-dealer's cut.
     */
    Card start;
    /**
     * Every starter set during this game, in order; written to preferences only for NORMAL games.
     */
    ArrayList<Card> starterCards;
    /**
     * In SWITCHEROO games, the starter cards replayed from a SavedGame, consumed front-first by
     * getSwitcherooStartCard().
     */
    Hand switcherooStartCards;
    /**
     * Id of the SavedGame being replayed; persisted instead of the hand history when the game type
     * is not NORMAL.
     */
    public String savedGameId;

    // GAME VARIANTS
    public MainActivity.GameType getGameType() {
        return gameType;
    }
    public MainActivity.GameVariant getGameVariant() {
        return gameVariant;
    }
    MainActivity.GameVariant gameVariant;
    MainActivity.GameType gameType;
    /**
     * Difficulty ordinal handed to the AI controller. It must be set before newGame() runs,
     * because newGame() passes it to the new AI.
     */
    int intDifficulty;

    // Game Objects
    PlayerControl uiController;
    /**
     * Always built as a PlayerControlAI; newGame() and load() rely on that cast.
     */
    PlayerControl poneController;
    Player player;
    Player pone;
    Deck deck;
    Pile pile;
    Score31 score31;
    GameState gameState;

    // Game counts
    CardCountData nonCribCount;
    /**
     * Counts for the non-dealer hand, dealer hand and dealer crib, filled by countHands() or by
     * manual counting; null after newGame() until a round is counted.
     */
    CardCountData cribHoldCount;
    CardCountData cribCount;

    // Game ID info
    String gameId;

    // Listeners
    Play31Listener playListener;

    /**
     * Supplied by each constructor and never saved, so a restored game takes its speed from the
     * caller.
     */
    int gamespeed;

    // Activity
    CribActivity cribActivity;

    // GETTERS ////////////////////////////////////////////////////////////////////////////////////
    public PlayerControl getPlayerController() {
        return uiController;
    }
    public PlayerControl getPoneController() {
        return poneController;
    }
    public Player getPlayer() {
        return player;
    }
    public Player getPone() {
        return pone;
    }
    public Deck getDeck() {
        return deck;
    }
    public String gameID() {
        return gameId;
    }
    public Hand getPile() {
        return pile.getPile();
    }
    public int getGameSpeed() {
        return gamespeed;
    }

    // Score 31 getters and setters
    public Score31 getScore31() {
        return score31;
    }
    public int getRawScore31() {
        return score31.getScore();
    }
    public void increment31(int pts) {
        score31.increment(pts);
    }
    public void reset31() {
        score31.reset();
    }

    /**
     * Appends the current hand of each player once per call, so calling twice in a round records
     * that round twice; SWITCHEROO games record nothing.
     */
    public void addToSavedHands() {
        if(gameType == MainActivity.GameType.NORMAL) {
            p1Hands.add(player.getHand().arrayListCopy());
            p2Hands.add(pone.getHand().arrayListCopy());
        }
    }

    /**
     * Also appends to starterCards in every game type, although save() writes that list only for
     * NORMAL games.
     */
    public void setStartCard(Card s) {
        this.start = s;
        starterCards.add(s);
    }

    /**
     * Removes the first stored starter, so each call consumes one, in the order of
     * SavedGame.starterCards.
     */
    public Card getSwitcherooStartCard() {
        return switcherooStartCards.removeCard(0);
    }

    //Counting functions
    public void countHands() {
        Player cribHolder, nonCribHolder;
        String cName, ncName;
        if (player.getIsDealer()) {
            cribHolder = player;
            nonCribHolder = pone;
            cName = "Your";
            ncName = pone.getPlayerName() + "'s";
        } else {
            cribHolder = pone;
            nonCribHolder = player;
            cName = pone.getPlayerName() + "'s";
            ncName = "Your";
        }
        String ncLabel = ncName + " hand";
        String cHandLabel = cName + " hand";
        String cCribcLabel = cName + " crib";

        CribCardCount nonCrib = new CribCardCount(nonCribHolder.getPlayedHand(), start, false, ncLabel);
        CribCardCount cribHand = new CribCardCount(cribHolder.getPlayedHand(), start, false, cHandLabel);

        // The true flag marks this count as the crib, the only one of the three made that way.
        CribCardCount cribCrib = new CribCardCount(cribHolder.getCrib(), start, true, cCribcLabel);

        nonCribCount = nonCrib.getCardCounts();
        cribHoldCount = cribHand.getCardCounts();
        cribCount = cribCrib.getCardCounts();

        // Any other variant triggers no callback. playListener must already be set.
        switch (gameVariant) {
            case AUTO_COUNT:
                playListener.onFinish31Play(this);
                break;
            case MANUAL_COUNT:
            case MUGGINS:
                playListener.onStartManualCount(this);
                break;
        }
    }
    /**
     * Sums a count: 2 per fifteen, 1 per flush card, 1 for knobs, 2, 6 or 12 for a pair, three or
     * four of a kind, and 1 per card of each run. Example: two fifteens, a pair of fives and a run
     * of three give 4 + 2 + 3 = 9. Fifteens, flush and knobs may be null, but pairs and runs must
     * be lists.
     */
    private int getPoints(CardCountData data) {
        int pts = 0;
        ArrayList<ArrayList<Card>> fifteens = data.getFifteens();
        if(fifteens != null) {
            pts += fifteens.size() * 2;
        }

        ArrayList<Card> flush = data.getFlush();
        if(flush != null) {
            pts += flush.size();
        }

        pts = data.getKnobs() == null ? pts : pts + 1;

        ArrayList<ArrayList<Card>> pairs = data.getPairs();
        for(ArrayList<Card> cards : pairs) {
            // A group of any other size adds nothing.
            switch(cards.size()) {
                case 2:
                    pts += 2;
                    break;
                case 3:
                    pts += 6;
                    break;
                case 4:
                    pts += 12;
                    break;
            }
        }

        ArrayList<ArrayList<Card>> runs = data.getRuns();
        for(ArrayList<Card> cards : runs) {
            pts += cards.size();
        }

        return pts;
    }
    public CardCountData getNonCribCount() {
        return nonCribCount;
    }
    public CardCountData getCribHandCount() {
        return cribHoldCount;
    }
    public CardCountData getCribCount() {
        return cribCount;
    }
    public void setNonCribCount(CardCountData data) {
        nonCribCount = data;
    }
    public void setCribHandCount(CardCountData data) {
        cribHoldCount = data;
    }
    public void setCribCount(CardCountData data) {
        cribCount = data;
    }

    public int getIntDifficulty() { return intDifficulty; }

    public void setPlayListener(Play31Listener pl) {
        playListener = pl;
    }

    /**
     * Reads everything back under the same "game"+gameId prefix that save() used. Players, deck,
     * pile and AI controller must already exist from newGame(), as the restoring constructor
     * ensures. Enums were stored as ordinals and are indexed straight into values().
     */
    public void load(SharedPreferences saver) {
        String saveId = "game" + gameId;
        // Missing keys fall back to the first constant or the named default, so an unknown id
        // loads as NONE, AUTO_COUNT, NORMAL and EASY.
        gameState =  GameState.values()[saver.getInt(saveId + "gamestate", 0)];

        gameVariant = MainActivity.GameVariant.values()[saver.getInt(
                saveId + "game_variant", MainActivity.GameVariant.AUTO_COUNT.ordinal())];
        gameType = MainActivity.GameType.values()[saver.getInt(
                saveId + "game_type", MainActivity.GameType.NORMAL.ordinal())];
        // The AI is updated here because it was built with whatever difficulty the field held
        // during newGame().
        intDifficulty = saver.getInt(
                saveId + "difficulty", MainActivity.Difficulty.EASY.ordinal());
        ((PlayerControlAI)poneController).setDifficulty(intDifficulty);
        score31.setScore(saver.getInt(saveId + "score31", 0));
        player.load(saver, saveId);
        pone.load(saver, saveId);

        deck.load(saver, saveId);
        pile.load(saver, saveId);
        switcherooStartCards.load(saver, saveId + "switcheroo_starter_cards");

        // Gson returns null for an absent key, so each list falls back to an empty one;
        // addToSavedHands(), setStartCard() and rematch() then work on it.
        if(gameType == MainActivity.GameType.NORMAL) {
            Gson gson = new Gson();
            Type alType = new TypeToken<ArrayList<ArrayList<Card>>>(){}.getType();
            String jsonString = saver.getString(saveId + "p1_saved_hands", null);
            p1Hands = gson.fromJson(jsonString, alType);
            if (p1Hands == null) {
                p1Hands = new ArrayList<>();
            }
            jsonString = saver.getString(saveId + "p2_saved_hands", null);
            p2Hands = gson.fromJson(jsonString, alType);
            if(p2Hands == null) {
                p2Hands = new ArrayList<>();
            }

            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // rebuild Card lists.
            alType = new TypeToken<ArrayList<Card>>(){}.getType();
            jsonString = saver.getString(saveId +"starter_cards", null);
            starterCards = gson.fromJson(jsonString, alType);
            if(starterCards == null) {
                starterCards = new ArrayList<>();
            }
        } else {
            savedGameId = saver.getString(saveId + "savedGameId", null);
        }

        // The starter is not saved on its own; it is taken back from the cut held by the
        // non-dealer.
        if(player.getIsDealer()) {
            start = pone.getCut();
        } else {
            start = player.getCut();
        }
    }
    /**
     * Game-level values go through one editor that apply() commits at the end. Switcheroo
     * starters, players, deck and pile write through their own save methods with the same prefix.
     */
    public void save(SharedPreferences saver) {
        String saveId = "game" + gameId;
        SharedPreferences.Editor editor = saver.edit();
        editor.putInt(saveId + "gamestate", gameState.ordinal());
        editor.putInt(saveId + "game_variant", gameVariant.ordinal());
        editor.putInt(saveId + "game_type", gameType.ordinal());
        editor.putInt(saveId + "score31", getRawScore31());
        editor.putInt(saveId + "difficulty", intDifficulty);

        // Which keys are written depends on gameType, mirroring the branch in load().
        if(gameType == MainActivity.GameType.NORMAL) {
            Gson gson = new Gson();
            String json = gson.toJson(p1Hands);
            editor.putString(saveId + "p1_saved_hands", json);
            json = gson.toJson(p2Hands);
            editor.putString(saveId + "p2_saved_hands", json);
            json = gson.toJson(starterCards);
            editor.putString(saveId + "starter_cards", json);
        } else {
            editor.putString(saveId + "savedGameId", savedGameId);
        }

        switcherooStartCards.save(saver, saveId + "switcheroo_starter_cards");
        player.save(saver, saveId);
        pone.save(saver, saveId);


        deck.save(saver, saveId);
        pile.save(saver, saveId);
        editor.apply();
    }

    /**
     * Resets the model to a fresh start: new deck, pile, players, controllers and score, with both
     * players sharing the one deck and pile. It clears the listener, so setPlayListener() must
     * follow before counting or declareWinner() can call it. Player 1 is always the UI player and
     * player 2 the AI.
     */
    public void newGame(String gameId, String p1Name, String p2Name, CribActivity cribActivity) {
        this.cribActivity = cribActivity;

        nonCribCount = null;
        cribHoldCount = null;
        cribCount = null;
        playListener = null;

        deck = new Deck();

        pile = new Pile(this);

        player = new Player(p1Name, GameData.PLAYER_NAME, this);
        uiController = new PlayerControlUI(this, cribActivity);
        score31 = new Score31();
        p1Hands = new ArrayList<>();
        p2Hands = new ArrayList<>();
        starterCards = new ArrayList<>();
        switcherooStartCards = new Hand();
        // Set up AI
        poneController = new PlayerControlAI(this, cribActivity);
        ((PlayerControlAI)poneController).setDifficulty(intDifficulty);
        pone = new Player(p2Name, GameData.OPPONENT_NAME, this);
        this.gameId = gameId;

        // The board is only linked to the two players here; Game keeps no reference to it.
        Board board = new Board(GameData.MAX_GAME_SCORE);
        board.set(player, pone);

        player.setPlayerNum(1);
        pone.setPlayerNum(2);

        player.setDeck(deck);
        pone.setDeck(deck);

        player.setPile(pile);
        pone.setPile(pile);

        // NONE is the state start() requires before it begins play.
        gameState = GameState.NONE;
    }

    /**
     * Binds each controller to its player and its own hand, crib, played and messenger views; both
     * share the deck, pile and point-taker views. Call this once the layout exists.
     */
    public void setPlayerControllers(LayoutManager lm) {
        uiController.setupGame(player,
                lm.getDeck(),
                lm.getPlayerHand(),
                lm.getPile(),
                lm.getPlayerCrib(),
                lm.getPlayerPlayed(),
                lm.getPointTaker(),
                lm.getUiMessenger());

        poneController.setupGame(pone,
                lm.getDeck(),
                lm.getPoneHand(),
                lm.getPile(),
                lm.getPoneCrib(),
                lm.getPonePlayed(),
                lm.getPointTaker(),
                lm.getAiMessenger());
    }

    /**
     * Hides every deck card, then moves both cribs and both played hands back into the deck and
     * empties them. Each hand is cleared only after its cards are added, or those cards would
     * leave the game.
     */
    public void returnPlayedToDeck() {
        deck.hideAll();
        Hand hand = player.getCrib();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
        hand = player.getPlayedHand();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
        hand = pone.getCrib();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
        hand = pone.getPlayedHand();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
    }

    public Player getPlayer(int num) {
        // Any number other than the UI player's returns the opponent, so 0 or 3 both yield pone.
        return (num == player.getPlayerNum()) ? player : pone;
    }

    /**
     * Flips the UI player's dealer flag and gives the opponent the opposite of the new value.
     * Example: UI dealer true becomes false, then pone becomes !false = true. Reading player after
     * the first line is what keeps the flags opposite.
     */
    public void switchCribs() {
        player.setIsDealer(!player.getIsDealer());
        pone.setIsDealer(!player.getIsDealer());
    }


    /**
     * Restores a stored game: newGame() builds empty objects, then load() fills them from
     * preferences under the given id.
     */
    public Game(String gameId, String p1Name, String p2Name, SharedPreferences saver,
                int gamespeed, CribActivity cribActivity) {

        this.gamespeed = gamespeed;
        newGame(gameId, p1Name, p2Name, cribActivity);
        load(saver);
    }

    /**
     * Starts a new NORMAL game. Variant, difficulty and type are set before newGame() because
     * newGame() hands the difficulty to the AI controller.
     */
    public Game(String gameId,
                String p1Name,
                String p2Name,
                MainActivity.GameVariant gameVariant,
                MainActivity.Difficulty difficulty,
                int gamespeed,
                CribActivity cribActivity) {

        this.gamespeed = gamespeed;
        this.gameVariant = gameVariant;
        intDifficulty = difficulty.ordinal();
        gameType = MainActivity.GameType.NORMAL;
        newGame(gameId, p1Name, p2Name, cribActivity);
    }

    /**
     * Replays a SavedGame as SWITCHEROO. The UI player receives the AI's recorded hands and the
     * opponent the UI's, and the first-dealer role is swapped the same way.
     */
    public Game(String p1Name,
                String p2Name,
                SavedGame savedGame,
                int gamespeed,
                CribActivity cribActivity) {

        this.gamespeed = gamespeed;
        this.gameVariant = savedGame.gameVariant;
        this.intDifficulty = savedGame.difficulty;
        gameType = MainActivity.GameType.SWITCHEROO;
        // gameId still holds the field's earlier value here; the saved game's id replaces it just
        // below.
        newGame(gameId, p1Name, p2Name, cribActivity);

        this.gameId = savedGame.gameId;
        this.savedGameId = savedGame.gameId;


        player.loadSwitcherooCards(savedGame.aiHands);
        pone.loadSwitcherooCards(savedGame.uiHands);

        switcherooStartCards.addCardAll(savedGame.starterCards);

        player.setFirstDealer(!savedGame.isUiFirstDealer);
        pone.setFirstDealer(savedGame.isUiFirstDealer);


    }
    /**
     * Begins a NORMAL game under a new id whatever the current state, handing the first move to
     * the AI controller.
     */
    public void start(String gameId) {
        this.gameId = gameId;
        gameType = MainActivity.GameType.NORMAL;
        gameState = GameState.START;

        poneController.start();
    }
    /**
     * From NONE, a NORMAL game starts through the AI controller and a SWITCHEROO game through
     * whichever side deals first. From REMATCH, the side that is not first dealer gets
     * GAME_WINNER, matching how rematch() assigns roles. Other states do nothing.
     */
    public void start() {
        if (gameState == GameState.NONE) {
            gameState = GameState.START;
            if(gameType == MainActivity.GameType.NORMAL) {
                poneController.start();
            } else {
                if(player.getIsFirstDealer()) {
                    uiController.turnUpdate(Player.TurnState.SWITCHEROO_START);
                } else {
                    poneController.turnUpdate(Player.TurnState.SWITCHEROO_START);
                }
            }
        } else if (gameState == GameState.REMATCH) {
            if (player.getIsFirstDealer()) {
                poneController.turnUpdate(Player.TurnState.GAME_WINNER);
            } else {
                uiController.turnUpdate(Player.TurnState.GAME_WINNER);
            }
        }
    }
    /**
     * If the AI is OVER, the UI controller resumes with its stored turn state; otherwise the AI
     * resumes, even if the UI is also mid-turn.
     */
    public void resume() {
        Player.TurnState aiTurn = pone.getTurnState();
        Player.TurnState uiTurn = player.getTurnState();

        if (aiTurn == Player.TurnState.OVER) {
            uiController.turnUpdate(uiTurn);
        } else {
            poneController.turnUpdate(aiTurn);
        }
    }
    public boolean isGameWinner() {
        Player.TurnState aiTurn = pone.getTurnState();
        Player.TurnState uiTurn = player.getTurnState();
        return aiTurn == Player.TurnState.GAME_WINNER || uiTurn == Player.TurnState.GAME_WINNER;
    }

    /**
     * Scores the automatic counts in the order non-dealer hand, dealer hand, crib, stopping at the
     * first score above 120 so later hands are never added. Example: a non-dealer on 115 counting
     * 8 reaches 123 and wins before the dealer counts. Otherwise a switcheroo game may end here;
     * if not, hands are finalized and the AI controller gets COUNT_DONE.
     */
    public void resumeFromCount() {
        Player cribHolder = (player.getIsDealer()) ? player : pone;
        Player nonCribHolder = (cribHolder == player) ? pone : player;

        nonCribHolder.getScore().addCountPoints(nonCribCount, Score.HAND_TYPE.HAND);
        if (nonCribHolder.getScore().getScore() > 120) {
            declareWinner(nonCribHolder);
        } else {
            cribHolder.getScore().addCountPoints(cribHoldCount, Score.HAND_TYPE.HAND);
            if (cribHolder.getScore().getScore() > 120) {
                declareWinner(cribHolder);
            } else {
                cribHolder.getScore().addCountPoints(cribCount, Score.HAND_TYPE.CRIB);
                if (cribHolder.getScore().getScore() > 120) {
                    declareWinner(cribHolder);
                } else {
                    if (!checkForSwitherooEnd()) {
                        finalizeHands();

                        poneController.turnUpdate(Player.TurnState.COUNT_DONE);
                    }
                }
            }
        }
    }
    /**
     * Stores the accepted count and records the points the non-dealer missed under MISSED, then
     * adds the selected points. The returned flag reflects only that last addition.
     */
    public boolean finishNonDealerCount(ManualCountData manualCountData) {

        nonCribCount = manualCountData.nonDealer.selected;

        finishManualCount(manualCountData.nonDealer.missing,
                (!player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MISSED);

        return finishManualCount(nonCribCount,
                (!player.getIsDealer()) ? player : pone, Score.HAND_TYPE.HAND);
    }
    /**
     * Same steps as finishNonDealerCount(), applied to the dealer's hand.
     */
    public boolean finishDealerCount(ManualCountData manualCountData) {
        cribHoldCount = manualCountData.dealer.selected;

        finishManualCount(manualCountData.dealer.missing,
                (player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MISSED);

        return finishManualCount(cribHoldCount,
                (player.getIsDealer()) ? player : pone, Score.HAND_TYPE.HAND);
    }
    /**
     * Same steps for the dealer's crib, whose selected points are added as CRIB.
     */
    public boolean finishCribCount(ManualCountData manualCountData) {
        cribCount = manualCountData.dealerCrib.selected;

        finishManualCount(manualCountData.dealerCrib.missing,
                (player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MISSED);

        return finishManualCount(cribCount,
                (player.getIsDealer()) ? player : pone, Score.HAND_TYPE.CRIB);
    }
    /**
     * Points mugged from the non-dealer's hand go to the dealer, the hand owner's opponent.
     */
    public boolean finishNonDealerMuggins(ManualCountData manualCountData) {

        nonCribCount = manualCountData.nonDealer.mugged;

        return finishManualCount(nonCribCount,
                (player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MUG);
    }
    /**
     * Points mugged from the dealer's hand go to the non-dealer.
     */
    public boolean finishDealerMuggins(ManualCountData manualCountData) {
        cribHoldCount = manualCountData.dealer.mugged;

        return finishManualCount(cribHoldCount,
                (!player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MUG);
    }
    /**
     * Points mugged from the crib also go to the non-dealer.
     */
    public boolean finishCribMuggins(ManualCountData manualCountData) {
        cribCount = manualCountData.dealerCrib.mugged;

        return finishManualCount(cribCount,
                (!player.getIsDealer()) ? player : pone, Score.HAND_TYPE.MUG);
    }
    /**
     * Adds the count to the given player's score and declares that player winner once the score
     * passes 120, that is, reaches 121. Returns true only in that case. The parameter shadows the
     * player field.
     */
    private boolean finishManualCount(CardCountData ccd, Player player, Score.HAND_TYPE handType) {
        // checking to see if game is over
        player.getScore().addCountPoints(ccd, handType);
        boolean onEnd = false;
        if (player.getScore().getScore() > 120) {
            declareWinner(player);
            onEnd = true;
        }
        return onEnd;
    }
    /**
     * Predicts without scoring: true when the current score plus the count's points would exceed
     * 120.
     */
    public boolean checkForPossibleWin(CardCountData ccd, boolean isUi) {
        Score score = (isUi) ? player.getScore() : pone.getScore();

        return score.getScore() + PointerChecker.getPointsFromCardCountData(ccd)
                > 120;
    }
    /**
     * Manual counts were already scored by the finish methods, so this only checks for a
     * switcheroo end and then gives the AI COUNT_DONE.
     */
    public void resumeFromManualCount(ManualCountData manualCountData) {
        if (!checkForSwitherooEnd()) {
            finalizeHands();
            poneController.turnUpdate(Player.TurnState.COUNT_DONE);
        }
    }

    /**
     * Stats are collected for both players before either hand is reset, since each collection
     * reads the other player's score.
     */
    public void finalizeHands() {
        player.getScore().collectStats(player.getIsDealer(), pone.getScore());
        pone.getScore().collectStats(pone.getIsDealer(), player.getScore());
        player.getScore().finalizeAndResetHand();
        pone.getScore().finalizeAndResetHand();
    }

    /**
     * Does the same hand wrap-up as finalizeHands(), then records a loss for the UI player and a
     * win for the opponent.
     */
    public void finalizeForceLoss() {
        player.getScore().collectStats(player.getIsDealer(), pone.getScore());
        pone.getScore().collectStats(pone.getIsDealer(), player.getScore());
        player.getScore().finalizeAndResetHand();
        pone.getScore().finalizeAndResetHand();
        player.getScore().takeLoss(pone.getScore());
        pone.getScore().takeWin(player.getScore());
    }

    /**
     * The game ends once the local player's switcheroo cards run out. On a tie the opponent is
     * declared, as in a rematch, and both scores record the tie.
     */
    private boolean checkForSwitherooEnd() {
        boolean switherooEnd = false;
        // Only the UI player's remaining switcheroo cards are checked. This runs after each
        // counted round.
        if(gameType == MainActivity.GameType.SWITCHEROO && player.getSwitcherooCards().size() == 0) {
            int p1ScoreRaw = player.getRawScore();
            int p2ScoreRaw = pone.getRawScore();

            if(p1ScoreRaw > p2ScoreRaw) {
                declareWinner(player);
            } else {
                declareWinner(pone);
            }
            switherooEnd = true;
        }
        return switherooEnd;
    }

    /**
     * Wraps up the hand, sets both players OVER and checks skunks both ways. It then overrides the
     * winner's state to GAME_WINNER before notifying the listener, so the listener sees the final
     * states.
     */
    public void declareWinner(Player p) {
        finalizeHands();

        player.setTurnState(Player.TurnState.OVER);
        pone.setTurnState(Player.TurnState.OVER);
        player.getScore().CheckForSkunk(pone.getScore());
        pone.getScore().CheckForSkunk(player.getScore());
        p.setTurnState(Player.TurnState.GAME_WINNER);
        playListener.onEndGame(this);
    }

    /**
     * Hides and returns both hands and the pile, then the cut card, and finally the cribs and
     * played hands. The cut is returned by whichever player's getCut() is not null.
     */
    public void returnAllToDeck() {
        Hand hand = player.getHand();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
        hand = pone.getHand();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();
        hand = pile.getPile();
        hand.hideAll();
        deck.addCards(hand);
        hand.clear();

        // Return the cut card from whichever player holds it
        if (player.getCut() == null) {
            pone.returnCutStart();
        } else {
            player.returnCutStart();
        }

        returnPlayedToDeck();
    }

    // REMATCH PIECES
    public void rematch(String gameId, boolean isFirstDealer) {
        this.gameId = gameId;
        gameType = MainActivity.GameType.NORMAL;
        PlayerControl winner, loser;
        if(!isFirstDealer) {
            winner = uiController;
            loser = poneController;
        } else {
            winner = poneController;
            loser = uiController;
        }
        player.getScore().resetGame();
        pone.getScore().resetGame();
        p1Hands.clear();
        p2Hands.clear();
        starterCards.clear();
        winner.getPlayer().setFirstDealer(false);
        loser.getPlayer().setFirstDealer(true);
        loser.getPlayer().setTurnState(Player.TurnState.OVER);
        winner.turnUpdate(Player.TurnState.GAME_WINNER);
    }

    /**
     * Same as the other rematch(), except the higher raw score picks the winner; a tie makes the
     * opponent the winner.
     */
    public void rematch(String gameId) {
        this.gameId = gameId;
        gameType = MainActivity.GameType.NORMAL;
        PlayerControl winner, loser;
        if(player.getRawScore() > pone.getRawScore()) {
            winner = uiController;
            loser = poneController;
        } else {
            winner = poneController;
            loser = uiController;
        }
        player.getScore().resetGame();
        pone.getScore().resetGame();
        p1Hands.clear();
        p2Hands.clear();
        starterCards.clear();
        winner.getPlayer().setFirstDealer(false);
        loser.getPlayer().setFirstDealer(true);
        loser.getPlayer().setTurnState(Player.TurnState.OVER);
        winner.turnUpdate(Player.TurnState.GAME_WINNER);
    }

    /**
     * Callbacks from Game: play finished with automatic counts ready, game ended, or manual
     * counting should begin.
     */
    public interface Play31Listener {
        void onFinish31Play(Game g);
        void onEndGame(Game g);
        void onStartManualCount(Game g);
    }
}
