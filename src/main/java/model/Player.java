package model;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One side of the game: its hand, crib and played cards, its score, and the turn and play states
 * the controllers drive. Cards move through the shared Deck and Pile, so each action reaches the
 * views as exactly one model event per collection (the source's removal before the
 * destination's arrival). Hands and score are the same objects for the player's lifetime.
 */
public class Player implements CribIndicator {

    public enum TurnState {
        START, START_SHUFFLE, START_SPREAD, AFTER_START_SPREAD,
        CUT_FOR_DEAL_1, CUT_FOR_DEAL_CHOSEN_1, CUT_FOR_DEAL_2, CUT_FOR_DEAL_CHOSEN_2,
        CUT_FOR_DEAL_WIN, CUT_FOR_DEAL_LOSS, CUT_FOR_DEAL_TIE,
        CUT_FOR_DEAL_WIN_VERIFIED, CUT_FOR_DEAL_WIN_VERIFIED_2,
        CUT_FOR_DEAL_LOSS_VERIFIED, CUT_FOR_DEAL_LOSS_VERIFIED_2,
        CUT_FOR_DEAL_TIE_VERIFIED, CUT_FOR_DEAL_TIE_2,
        CUT_FOR_DEAL_WIN_COLLAPSE, CUT_FOR_DEAL_LOSS_COLLAPSE, CUT_FOR_DEAL_TIE_COLLAPSE,
        RETURN_CUT_FOR_DEAL_WIN_1, RETURN_CUT_FOR_DEAL_WIN_2,
        RETURN_CUT_FOR_DEAL_LOSS_1, RETURN_CUT_FOR_DEAL_LOSS_2,
        RETURN_CUT_FOR_DEAL_TIE_1, RETURN_CUT_FOR_DEAL_TIE_2,
        AFTER_RETURN_CUT_FOR_DEAL_WIN_1, AFTER_RETURN_CUT_FOR_DEAL_WIN_2,
        AFTER_RETURN_CUT_FOR_DEAL_LOSS_1, AFTER_RETURN_CUT_FOR_DEAL_LOSS_2,
        AFTER_RETURN_CUT_FOR_DEAL_TIE_1, AFTER_RETURN_CUT_FOR_DEAL_TIE_2,
        SHUFFLE_DEAL, SHUFFLE_DEAL_2, DEAL, DEAL_NEXT, DEAL_SENT,
        DEAL_RECEIVED_DEALER, DEAL_RECEIVED_NOT_DEALER, DEAL_DONE, AUTO_SORT_HAND,
        THROW_TO_CRIB_1, THROW_TO_CRIB_2, THROW_IN_PROGRESS_1, THROW_IN_PROGRESS_2,
        THROW_TO_CRIB_FINISHED, TAKE_CRIB,
        START_CUT_SPREAD, AFTER_CUT_SPREAD, CUT_START, CUT_START_CHOSEN, CUT_START_CHOSEN_2,
        CUT_JACK_CHOSEN, CUT_JACK_DONE, AFTER_CUT_COLLAPSE,
        RESET_PLAY_31, RESET_PLAY_31_2, PLAY_31, PLAY_31_2, PLAY_31_DONE,
        TAKE_MUGGINS, TAKE_MUGGINS_2, AFTER_MUGGINS, AFTER_PLAY, RESET_31, RESET_31_2,
        COUNT_TAKE_BACK, COUNT_TAKE_BACK_2, COUNT, COUNT_DONE,
        COUNT_RETURN_DECK_1, COUNT_RETURN_DECK_2, COUNT_RETURN_DECK_3, COUNT_RETURN_DECK_4,
        DECLARE_WINNER, GAME_WINNER, REMATCH_BEFORE, REMATCH_START, SWITCHEROO_START, OVER
    }

    /**
     * P31ED: made 31. OUTED_31: out of cards at a 31.
     */
    public enum PlayState {PLAY, GO, OUT, OVER, OUTED_31, P31ED}

    public interface GoEnableListener { void onGoStateChange(boolean enabled); }
    public interface DiscardEnableListener { void onThrowAction(boolean enabled); }
    public interface DealEnableListener { void onDealAction(boolean enabled); }
    public interface OkEnableListener { void onOkAction(boolean enabled); }
    public interface TakePointsEnableListener { void onTakePointsStateChange(boolean enabled); }
    public interface TakeMugginsEnableListener { void onTakeMugginsStateChange(boolean enabled); }
    public interface DoneEnableListener { void onDoneStateChange(boolean enabled); }

    /**
     * Told when the crib changes hands.
     */
    public interface CribListener { void onCribChange(); }

    /**
     * Told true when this player's turn to play a card in the count to 31 begins (TurnState
     * PLAY_31) and false when it ends.
     */
    public interface PlayListener { void onPlayTurn(boolean isTurn); }

    final String playerName;
    final Game game;
    int playerNum;
    boolean isP1;

    final Hand hand = new Hand();
    final Hand crib = new Hand();
    final Hand playedHand = new Hand();
    final Score score = new Score();
    Deck deck;
    Pile pile;

    /**
     * The card cut for deal, or for the non-dealer the starter; null when none is held.
     */
    Card cut;
    boolean isDealer, isFirstDealer;
    TurnState turnState = TurnState.OVER;
    PlayState playState = PlayState.OVER;
    boolean poneJustWentOut = true;

    /**
     * Cards thrown to the crib but not yet sent off with Discard.
     */
    final Hand throwQ = new Hand();
    final LinkedList<Player> dealQ = new LinkedList<>();

    int[] fullPoints = new int[Score.PointTypePeg.values().length];
    int[] takenPoints = new int[Score.PointTypePeg.values().length];
    int[] missedPoints = new int[Score.PointTypePeg.values().length];
    String ptsMessage = "";

    /**
     * The hands still to be dealt in a switcheroo game, one six-card hand per deal.
     */
    ArrayList<ArrayList<Card>> switcherooCards = new ArrayList<>();

    GoEnableListener goListener;
    DiscardEnableListener discardListener;
    DealEnableListener dealListener;
    OkEnableListener okListener;
    TakePointsEnableListener takePointsListener;
    TakeMugginsEnableListener takeMugginsListener;
    DoneEnableListener doneListener;
    final ArrayList<CribListener> cribListeners = new ArrayList<>();
    PlayListener playListener;

    /**
     * id is the side's launch name (P1/P2); saves are keyed by player number instead, and
     * messages use playerName.
     */
    public Player(String id, String playerName, Game game) {
        this.playerName = playerName;
        this.game = game;
    }

    // GETTERS AND SETTERS ////////////////////////////////////////////////////////////////////////
    public String getPlayerName() { return playerName; }
    public int getPlayerNum() { return playerNum; }
    public void setPlayerNum(int num) { playerNum = num; }
    public void setIsP1(boolean isP1) { this.isP1 = isP1; }
    public Hand getHand() { return hand; }
    public Hand getCrib() { return crib; }
    public Hand getPlayedHand() { return playedHand; }
    public Score getScore() { return score; }
    public int getRawScore() { return score.getScore(); }
    public Deck getDeck() { return deck; }
    public void setDeck(Deck deck) { this.deck = deck; }
    public Pile getPile() { return pile; }
    public void setPile(Pile pile) { this.pile = pile; }
    public Card getCut() { return cut; }
    public boolean getIsDealer() { return isDealer; }
    public boolean getIsFirstDealer() { return isFirstDealer; }
    public boolean hasCrib() { return isDealer; }
    public PlayState getPlayState() { return playState; }
    public void setPlayState(PlayState s) { playState = s; }
    public TurnState getTurnState() { return turnState; }
    public boolean getPoneJustWentOut() { return poneJustWentOut; }
    public void setPoneJustWentOut(boolean b) { poneJustWentOut = b; }
    public int[] getFullPoints() { return fullPoints; }
    public void setFullPoints(int[] points) { fullPoints = points; }
    public int[] getTakenPoints() { return takenPoints; }
    public int[] getMissedPoints() { return missedPoints; }
    public void setMissedPoints(int[] points) { missedPoints = points; }
    public String getPtsMessage() { return ptsMessage; }
    public void setPtsMessage(String msg) { ptsMessage = msg; }
    public ArrayList<ArrayList<Card>> getSwitcherooCards() { return switcherooCards; }

    /**
     * Points claimed on the last play and all points it offered. Over-claimed points are not
     * kept: nothing reads them.
     */
    public void setPoints(int[] taken, int[] all, int[] over) {
        takenPoints = taken;
        fullPoints = all;
    }

    public void setTurnState(TurnState t) {
        TurnState old = turnState;
        turnState = t;
        if (playListener != null) {
            if (t == TurnState.PLAY_31) playListener.onPlayTurn(true);
            else if (old == TurnState.PLAY_31) playListener.onPlayTurn(false);
        }
    }

    public void setIsDealer(boolean b) {
        isDealer = b;
        for (CribListener l : cribListeners) l.onCribChange();
    }

    /**
     * The first dealer also deals the first hand.
     */
    public void setFirstDealer(boolean b) {
        isFirstDealer = b;
        setIsDealer(b);
    }

    public void call31() { playState = PlayState.P31ED; }
    public void callOut() { playState = PlayState.OUT; }
    public void callWin() { playState = PlayState.OVER; }

    // LISTENERS //////////////////////////////////////////////////////////////////////////////////
    public void setGoEnableListener(GoEnableListener l) { goListener = l; }
    public void setDiscardEnableListener(DiscardEnableListener l) { discardListener = l; }
    public void setDealEnableListener(DealEnableListener l) { dealListener = l; }
    public void setOkEnableListener(OkEnableListener l) { okListener = l; }
    public void setTakePointsEnableListener(TakePointsEnableListener l) { takePointsListener = l; }
    public void setTakeMugginsEnableListener(TakeMugginsEnableListener l) { takeMugginsListener = l; }
    public void setDoneEnableListener(DoneEnableListener l) { doneListener = l; }
    public void setPlayListener(PlayListener l) { playListener = l; }

    public void addCribListener(CribListener l) {
        if (l != null) cribListeners.add(l);
    }

    // Only the local player gets the button listeners; the others ignore these calls.
    public void readyGo(boolean b) { if (goListener != null) goListener.onGoStateChange(b); }
    public void readyDiscard(boolean b) { if (discardListener != null) discardListener.onThrowAction(b); }
    public void readyDeal(boolean b) { if (dealListener != null) dealListener.onDealAction(b); }
    public void readyOk(boolean b) { if (okListener != null) okListener.onOkAction(b); }
    public void readyTakePoints(boolean b) { if (takePointsListener != null) takePointsListener.onTakePointsStateChange(b); }
    public void readyTakeMuggins(boolean b) { if (takeMugginsListener != null) takeMugginsListener.onTakeMugginsStateChange(b); }
    public void readyDone(boolean b) { if (doneListener != null) doneListener.onDoneStateChange(b); }

    // QUEUES /////////////////////////////////////////////////////////////////////////////////////
    public void resetDealQ(Player first, Player second) {
        dealQ.clear();
        dealQ.add(first);
        dealQ.add(second);
    }

    public void addDealQ(Player p) { dealQ.add(p); }
    public Player dealQPoll() { return dealQ.poll(); }
    public boolean isDealQEmpty() { return dealQ.isEmpty(); }

    public void clearThrowQ() { throwQ.clear(); }
    public boolean throwQContains(Card c) { return throwQ.contains(c); }
    public int throwQSize() { return throwQ.size(); }

    // CARD MOVES /////////////////////////////////////////////////////////////////////////////////

    /**
     * The model's own instance of c in h (views hand back their own equal copies), else c.
     */
    private static Card find(Hand h, Card c) {
        ArrayList<Card> cards = h.arrayListCopy();
        int i = cards.indexOf(c);
        return i < 0 ? c : cards.get(i);
    }

    /**
     * Deck REMOVED, then Hand RECEIVED of the card face up.
     */
    public void cutForDeal(Card c) {
        Card card = deck.removeCard(c);
        if (card == null) card = c;
        card.setVisibility(true);
        cut = card;
        hand.addCard(card);
    }

    /**
     * Hand REMOVED, then a single Deck RECEIVED of the card face down.
     */
    public void returnCutCard() {
        if (cut == null) return;
        hand.removeCard(cut);
        cut.setVisibility(false);
        deck.addCard(cut);
        cut = null;
    }

    /**
     * The starter stays in the deck, turned face up on top: a single Deck RECEIVED.
     */
    public void cutStart(Card c) {
        Card card = deck.find(c);
        card.setVisibility(true);
        cut = card;
        deck.addCard(card);
    }

    /**
     * The starter goes back face down: a single Deck RECEIVED. Nothing happens without a cut.
     */
    public void returnCutStart() {
        if (cut == null) return;
        Card card = deck.find(cut);
        card.setVisibility(false);
        cut = null;
        deck.addCard(card);
    }

    /**
     * Deck REMOVED of the top card, then Hand RECEIVED on this player's hand.
     */
    public void dealCard(boolean visible) {
        Card card = deck.removeCard(deck.size() - 1);
        card.setVisibility(visible);
        hand.addCard(card);
    }

    public void loadSwitcherooCards(ArrayList<ArrayList<Card>> hands) {
        switcherooCards = hands == null ? new ArrayList<ArrayList<Card>>() : new ArrayList<>(hands);
    }

    /**
     * Deals the next card of the first recorded hand from the deck; that hand is used up with
     * its last card.
     */
    public void dealSwitcherooCard(boolean visible) {
        ArrayList<Card> recorded = switcherooCards.get(0);
        Card card = deck.removeCard(recorded.get(hand.size()));
        if (card == null) card = recorded.get(hand.size());
        if (hand.size() + 1 >= recorded.size()) switcherooCards.remove(0);
        card.setVisibility(visible);
        hand.addCard(card);
    }

    /**
     * Queued before the pile reports the card, so its observers see the new queue size.
     */
    public void throwToCrib(Card c) {
        Card card = find(hand, c);
        hand.removeCard(card);
        throwQ.addCard(card);
        pile.addToPile(this, card);
    }

    /**
     * The hand is down to four before the pile reports the two cards.
     */
    public void throwToCrib(Hand cards) {
        hand.removeCards(cards);
        pile.addToPile(this, cards);
    }

    /**
     * Takes a thrown card back from the pile; inOrder puts it back in value order.
     */
    public void removeFromCrib(Card c, boolean inOrder) {
        Card card = find(pile.getPile(), c);
        throwQ.removeCard(card);
        pile.removeFromPile(this, card);
        if (inOrder) hand.addCardInOrder(card);
        else hand.addCard(card);
    }

    public void takeCrib() {
        pile.transferPile(crib, false);
    }

    /**
     * The controller has already taken the card out of the hand.
     */
    public void playCard(Card c) {
        c.setVisibility(true);
        pile.addToPile(this, c);
    }

    public void takeBackFromPile() {
        pile.takeBackCards(this);
    }

    // SAVE / LOAD ////////////////////////////////////////////////////////////////////////////////

    /**
     * Keys start with "player" + Id + the player number, since both players get the same Id.
     */
    public void save(SharedPreferences saver, String Id) {
        String saveId = "player" + Id + playerNum;
        hand.save(saver, saveId + "hand");
        crib.save(saver, saveId + "crib");
        playedHand.save(saver, saveId + "played");
        throwQ.save(saver, saveId + "throwq");
        score.save(saver, saveId);
        (cut == null ? new Hand() : new Hand(cut)).save(saver, saveId + "cut");
        SharedPreferences.Editor editor = saver.edit();
        editor.putBoolean(saveId + "dealer", isDealer);
        editor.putBoolean(saveId + "firstdealer", isFirstDealer);
        editor.putInt(saveId + "turnstate", turnState.ordinal());
        editor.putInt(saveId + "playstate", playState.ordinal());
        editor.putBoolean(saveId + "ponejustwentout", poneJustWentOut);
        String q = "";
        for (Player p : dealQ) q += p.getPlayerNum();
        editor.putString(saveId + "dealq", q);
        Gson gson = new Gson();
        editor.putString(saveId + "fullpoints", gson.toJson(fullPoints));
        editor.putString(saveId + "takenpoints", gson.toJson(takenPoints));
        editor.putString(saveId + "missedpoints", gson.toJson(missedPoints));
        editor.putString(saveId + "ptsmessage", ptsMessage);
        editor.putString(saveId + "switcheroo", gson.toJson(switcherooCards));
        editor.apply();
    }

    /**
     * Refills this player's hands and score in place; observers are not notified. playerNum must
     * already be set.
     */
    public void load(SharedPreferences saver, String Id) {
        String saveId = "player" + Id + playerNum;
        hand.load(saver, saveId + "hand");
        crib.load(saver, saveId + "crib");
        playedHand.load(saver, saveId + "played");
        throwQ.load(saver, saveId + "throwq");
        score.load(saver, saveId);
        Hand cutHand = new Hand();
        cutHand.load(saver, saveId + "cut");
        cut = cutHand.getCard(0);
        isDealer = saver.getBoolean(saveId + "dealer", false);
        isFirstDealer = saver.getBoolean(saveId + "firstdealer", false);
        turnState = TurnState.values()[saver.getInt(saveId + "turnstate", TurnState.OVER.ordinal())];
        playState = PlayState.values()[saver.getInt(saveId + "playstate", PlayState.OVER.ordinal())];
        poneJustWentOut = saver.getBoolean(saveId + "ponejustwentout", true);
        dealQ.clear();
        for (char n : saver.getString(saveId + "dealq", "").toCharArray()) {
            dealQ.add(game.getPlayer(n - '0'));
        }
        Gson gson = new Gson();
        int[] empty = new int[Score.PointTypePeg.values().length];
        fullPoints = gson.fromJson(saver.getString(saveId + "fullpoints", gson.toJson(empty)), int[].class);
        takenPoints = gson.fromJson(saver.getString(saveId + "takenpoints", gson.toJson(empty)), int[].class);
        missedPoints = gson.fromJson(saver.getString(saveId + "missedpoints", gson.toJson(empty)), int[].class);
        ptsMessage = saver.getString(saveId + "ptsmessage", "");
        ArrayList<ArrayList<Card>> sw = gson.fromJson(saver.getString(saveId + "switcheroo", null),
                new TypeToken<ArrayList<ArrayList<Card>>>() {}.getType());
        switcherooCards = sw == null ? new ArrayList<ArrayList<Card>>() : sw;
    }
}
