package view;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import controller.PlayerControl;
import controller.PlayerControlUI;

import countview.CountView;
import countview.GameStatsView;
import countview.ManualCountView;
import countview.SwitcherooGameStatsView;

import taltedor.TalteDor;

import dramelio.R;
import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;

import factory.CardBitMaps;

import model.Game;
import model.Hand;
import model.Player;

/**
 * Holds every view of the crib table, found once in initLayouts and then bound to the game model
 * and controllers in load. initLayouts must run before load or save, because both use these fields
 * and the stored game.
 */
@SuppressLint("ClickableViewAccessibility")
public class LayoutManager {
    //DEFINE LAYOUTS TO BE USED

    //VIEWS
    TalteDor board;
    HandView handUI;				//player hand
    HandView handPone;				//pone hand
    HandView playedUI;				//player played hand
    HandView playedPone;			//pone played hand
    HandView cribUI;				//player crib hand
    HandView cribPone;				//pone crib hand
    DeckView deck;					//cards in deck
    HandView pile;					//counting pile
    CribTable cribTable;			//crib table
    CribIndicatorView uiCribIndicator;		//shows whose crib it is
    CribIndicatorView poneCribIndicator;	//shows whose crib it is
    PlayIndicator uiPlayIndicator;      // shows who's turn it is during play
    PlayIndicator ponePlayIndicator;    // shows who's turn it is during play
    RelativeLayout uiMessenger;
    RelativeLayout aiMessenger;
    LinearLayout gameStatsContainer;
    GameStatsView gameStats;
    LinearLayout gameStatsSwitcherooContainer;
    SwitcherooGameStatsView switcherooGameStats;

    //INTERACTIVE VIEWS
    GameButton btnGame;             //button
    GameButton btnGame2;			//button 2
    CountView countView;            //counting zone
    ManualCountView manualCountView;
    PointTaker pointTaker;             //point taker to be used

    //GRAPHICS
    CardBitMaps cardbitmaps;
    DeckImages cards;


    //GUI TEXTVIEWS
    ScoreView scoreUI;
    ScoreView scorePone;
    Score31View score31;

    RelativeLayout cribTableView;

    //the game itself
    Game game;

    //whether or not running in portrait or landscape, also used to determine best order for
    //UI elements
    boolean portraitMode;

    public RelativeLayout getCribTableView() {
        return cribTableView;
    }

    public LinearLayout getGameStatsContainer() {
        return gameStatsContainer;
    }

    public GameStatsView getGameStats() {
        return gameStats;
    }

    public LinearLayout getGameStatsSwitcherooContainer() {
        return gameStatsSwitcherooContainer;
    }

    public SwitcherooGameStatsView getSwitcherooGameStats() {
        return switcherooGameStats;
    }

    public ManualCountView getManualCountView() {
        return manualCountView;
    }

    public PointTaker getPointTaker() {
        return pointTaker;
    }

    public CountView getCountView() {
        return countView;
    }

    public DeckView getDeck() {
        return deck;
    }

    public HandView getPlayerHand() {
        return handUI;
    }

    public HandView getPoneHand() {
        return handPone;
    }

    public HandView getPlayerPlayed() {
        return playedUI;
    }

    public HandView getPonePlayed() {
        return playedPone;
    }

    public HandView getPlayerCrib() {
        return cribUI;
    }

    public HandView getPoneCrib() {
        return cribPone;
    }

    public HandView getPile() {
        return pile;
    }

    public RelativeLayout getUiMessenger() {
        return uiMessenger;
    }

    public RelativeLayout getAiMessenger() {
        return aiMessenger;
    }

    //Top level method for initializing all views
    public void initLayouts(CribActivity activity, Game ga) {
        //register the activity as the game's play listener
        ga.setPlayListener(activity);

        //determine if we are running with portrait or landscape dimensions
        portraitMode = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        //GET UI ELEMENTS FROM THE XML
        cribTableView = (RelativeLayout) activity.findViewById(R.id.parentView);
        // Each cast assumes the layout declares that id with the matching custom class. A
        // different class here throws ClassCastException at startup.
        deck = (DeckView) activity.findViewById(R.id.deckView);
        handUI = (HandView) activity.findViewById(R.id.handViewUI);
        handPone = (HandView) activity.findViewById(R.id.handViewAI);
        playedUI = (HandView) activity.findViewById(R.id.playedUI);
        playedPone = (HandView) activity.findViewById(R.id.playedPone);
        pile = (HandView) activity.findViewById(R.id.pileView);
        cribTable = (CribTable) activity.findViewById(R.id.cribTable);
        cribUI = (HandView) activity.findViewById(R.id.cribUI);
        cribPone = (HandView) activity.findViewById(R.id.cribPone);
        scoreUI = (ScoreView) activity.findViewById(R.id.scoreUI);
        scorePone = (ScoreView) activity.findViewById(R.id.scorePone);
        score31 = (Score31View) activity.findViewById(R.id.score31);
        board = (TalteDor) activity.findViewById(R.id.board);
        poneCribIndicator = (CribIndicatorView) activity.findViewById(R.id.cribIndicatorViewPone);
        uiCribIndicator = (CribIndicatorView) activity.findViewById(R.id.cribIndicatorViewUi);
        ponePlayIndicator = (PlayIndicator) activity.findViewById(R.id.playIndicatorAI);
        uiPlayIndicator = (PlayIndicator) activity.findViewById(R.id.playIndicatorUI);
        gameStats = (GameStatsView) activity.findViewById(R.id.gameStats);
        gameStatsContainer = (LinearLayout) activity.findViewById(R.id.gameStatsContainer);
        switcherooGameStats = (SwitcherooGameStatsView) activity.findViewById(R.id.switcheroo_gameStats);
        gameStatsSwitcherooContainer = (LinearLayout) activity.findViewById(R.id.gameStatsSwitcherooContainer);

        // finds the buttons in the GameStatsView so they can be initialized
        RematchButton rematchButton = (RematchButton) gameStatsContainer.findViewById(R.id.rematchButtonStats);
        // Both buttons are looked up inside gameStatsContainer, so that container has to be found
        // above first.
        DoneButton doneButton = (DoneButton) gameStatsContainer.findViewById(R.id.doneButtonStats);

        rematchButton.setRematchListener(activity);
        doneButton.setDoneListener(activity);

        //initialize counting bitmaps, cards array, take counting views from xml, and pass in
        //the bitmaps.  Also passes in the CountViewListener so that callbacks can happen to the
        //listening thread
        cardbitmaps = new CardBitMaps(cribTableView.getContext());
        // Built from cardbitmaps, so it has to come after the bitmaps are created.
        cards = new DeckImages(cardbitmaps, activity);
        countView = (CountView) activity.findViewById(R.id.countsRoot);
        countView.init(cardbitmaps);
        countView.setCountViewListener(activity);

        manualCountView = (ManualCountView) activity.findViewById(R.id.manualCountsRoot);
        // The second argument is true only for the muggins variant.
        manualCountView.init(
                cardbitmaps,
                ga.getGameVariant() == MainActivity.GameVariant.MUGGINS,
                ga.getIntDifficulty()
        );
        manualCountView.setManualCountViewListener(activity);

        pointTaker = (PointTaker) activity.findViewById(R.id.pointTaker);
        pointTaker.init();

        //set up the buttons in both GUI's
        btnGame = (GameButton) activity.findViewById(R.id.gameButton);
        btnGame2 = (GameButton) activity.findViewById(R.id.gameButton2);

        uiMessenger = (RelativeLayout) activity.findViewById(R.id.messengerUi);
        aiMessenger = (RelativeLayout) activity.findViewById(R.id.messengerPone);

        // The game is stored last. load() reads it, so load is only usable after this method has
        // run.
        this.game = ga;
    }

    //Stops running animations and saves the state of the views under the given key prefix
    public void save(SharedPreferences sp, String keyPrepend) {
        // Running animations are cancelled before any view is saved. The crib views and the board
        // are saved without being cancelled.
        playedUI.cancelAnimations();
        playedPone.cancelAnimations();
        handUI.cancelAnimations();
        handPone.cancelAnimations();
        deck.cancelAnimations();
        pile.cancelAnimations();
        // Each key suffix has to match the one load() reads back. The board's key is read by
        // board.loadUI rather than the restore branch of load.
        board.save(sp, keyPrepend + "board_view");
        playedUI.save(sp, keyPrepend + "played_hand_view1");
        playedPone.save(sp, keyPrepend + "played_hand_view2");
        cribUI.save(sp, keyPrepend + "crib_hand_view1");
        cribPone.save(sp, keyPrepend + "crib_hand_view2");
        handUI.save(sp, keyPrepend + "hand_view1");
        handPone.save(sp, keyPrepend + "hand_view2");
        deck.save(sp, keyPrepend + "deck_view");
        pile.save(sp, keyPrepend + "pile_view");
    }

    //Set up cards and pass in the cardbitmaps, gestures
    public void load(SharedPreferences sp, CribActivity activity, String keyPrepend, boolean newGame) {
        Player player = game.getPlayer();
        Player pone = game.getPone();
        // The player controller is cast below to PlayerControlUI and to each button and
        // point-taker listener. Any other controller type throws ClassCastException.
        PlayerControl c1 = game.getPlayerController();
        PlayerControl c2 = game.getPoneController();
        ((PlayerControlUI) c1).setPcUiOnClickListeners();
        // A new game empties every zone and finalizes the manual counts. Otherwise each zone is
        // restored from the keys written by save().
        if(newGame) {
            handUI.loadNew();
            handPone.loadNew();
            deck.loadNew();
            pile.loadNew();
            playedUI.loadNew();
            playedPone.loadNew();
            cribUI.loadNew();
            cribPone.loadNew();
            getManualCountView().finalizeCounts();
        } else {
            playedUI.load(sp, keyPrepend + "played_hand_view1");
            playedPone.load(sp, keyPrepend + "played_hand_view2");
            cribUI.load(sp, keyPrepend + "crib_hand_view1");
            cribPone.load(sp, keyPrepend + "crib_hand_view2");
            handUI.load(sp, keyPrepend + "hand_view1");
            handPone.load(sp, keyPrepend + "hand_view2");
            deck.load(sp, keyPrepend + "deck_view");
            pile.load(sp, keyPrepend + "pile_view");
        }

        // Window coordinates of the player's hand minus those of cribTableView give its position
        // inside cribTableView. For example, hand (40, 900) minus table (0, 80) gives (40, 820).
        // Positions and sizes read 0 until layout has run.
        int[] location = new int[2];
        int[] cribTableLocation = new int[2];
        cribTableView.getLocationInWindow(cribTableLocation);
        handUI.getLocationInWindow(location);
        pointTaker.setX(location[0] - cribTableLocation[0]);
        pointTaker.setY(location[1] - cribTableLocation[1]);

        int w = handUI.getWidth();
        int h = handUI.getHeight();

        // The point taker is sized to cover the player's hand exactly, with its minimum size
        // pinned to the same width and height.
        RelativeLayout.LayoutParams pointTakerLayoutParams = new RelativeLayout.LayoutParams(w, h);
        pointTaker.setLayoutParams(pointTakerLayoutParams);
        pointTaker.setMinimumWidth(w);
        pointTaker.setMinimumHeight(h);

        pointTaker.setOnPointTakeListener((PointTaker.OnPointTakeListener) c1);

        // The player's messenger sits on the same box as the point taker.
        uiMessenger.setX(location[0] - cribTableLocation[0]);
        uiMessenger.setY(location[1] - cribTableLocation[1]);

        RelativeLayout.LayoutParams m1 = new RelativeLayout.LayoutParams(w, h);
        uiMessenger.setLayoutParams(m1);


        // The location array is reused, so from here on it holds the opponent hand's position, not
        // the player's.
        handPone.getLocationInWindow(location);

        aiMessenger.setX(location[0] - cribTableLocation[0]);
        aiMessenger.setY(location[1] - cribTableLocation[1]);

        RelativeLayout.LayoutParams m2 = new RelativeLayout.LayoutParams(handPone.getWidth(), handPone.getHeight());
        aiMessenger.setLayoutParams(m2);

        // Each controller gets a reference to the other, so the two stay paired both ways.
        c1.setPone(c2);
        c2.setPone(c1);

        //INIT HANDS
        deck.initCards(cards, game.getDeck(), cribTable, 52);
        // The deck and the player's hand are drop zones and touch listeners for each other, so
        // cards drag both ways. The opponent's hand gets no drop zone.
        deck.addDropZone(handUI);
        deck.addListener(player.getPlayerNum(), c1);
        deck.addListener(pone.getPlayerNum(), c2);
        deck.setOnTouchListener(handUI);

        handUI.initCards(cards, player.getHand(), cribTable, 6);
        handPone.initCards(cards, pone.getHand(), cribTable, 6);
        //set up and pass in the touch listeners
        handUI.addListener(player.getPlayerNum(), c1);
        handPone.addListener(pone.getPlayerNum(), c2);
        handUI.addDropZone(deck);
        handUI.setOnTouchListener(deck);

        cribUI.initCards(cards, player.getCrib(), cribTable, 4);
        cribPone.initCards(cards, pone.getCrib(), cribTable, 4);
        cribUI.addListener(game.getPlayer().getPlayerNum(), c1);
        cribPone.addListener(game.getPone().getPlayerNum(), c2);

        playedUI.initCards(cards, player.getPlayedHand(), cribTable, 4);
        playedPone.initCards(cards, pone.getPlayedHand(), cribTable, 4);
        playedUI.addListener(player.getPlayerNum(), c1);
        playedPone.addListener(pone.getPlayerNum(), c2);

        //get the pile hand, set up cards, and pass in the cardbitmaps, games
        Hand pile = game.getPile();
        // The local pile is the model Hand and shadows the field. this.pile is the view, which
        // observes the model.
        this.pile.initCards(cards, pile, cribTable, 8);

        pile.addObserver(this.pile);

        //add the drop zones
        this.pile.addDropZone(handUI);

        //add the listeners
        this.pile.addListener(game.getPlayer().getPlayerNum(), c1);
        this.pile.addListener(game.getPone().getPlayerNum(), c2);

        //lets the player's hand drop cards onto the pile
        handUI.addDropZone(this.pile);

        // these have to be called manually
        scoreUI.init(Color.BLUE, player.getScore());
        scorePone.init(Color.RED, pone.getScore());
        score31.init(Color.WHITE, game.getScore31());

        //SET UP THE DECK
        game.getDeck().addObserver(deck);

        //SET UP HANDS
        player.getHand().addObserver(handUI);
        pone.getHand().addObserver(handPone);
        player.getCrib().addObserver(cribUI);
        pone.getCrib().addObserver(cribPone);

        //SET UP PLAYED HANDS
        player.getPlayedHand().addObserver(playedUI);
        pone.getPlayedHand().addObserver(playedPone);

        //buttons
        player.setGoEnableListener(btnGame);                                                                //pass game button to player
        // btnGame serves go, discard, deal, ok, muggins and take-points. btnGame2 only handles
        // done.
        btnGame.setGoListener((GameButton.GoListener) c1);    //pass the player's controller to the button

        player.setDiscardEnableListener(btnGame);
        btnGame.setDiscardListener((GameButton.DiscardListener) c1);

        player.setDealEnableListener(btnGame);
        btnGame.setDealListener((GameButton.DealListener) c1);

        player.setOkEnableListener(btnGame);
        btnGame.setOkListener((GameButton.OkListener) c1);

        player.setTakeMugginsEnableListener(btnGame);
        btnGame.setTakeMugginsListener((GameButton.TakeMugginsListener) c1);

        player.setDoneEnableListener(btnGame2);
        btnGame2.setDoneListener((GameButton.DoneListener) c1);

        player.setTakePointsEnableListener(btnGame);
        btnGame.setTakePointsListener((GameButton.TakePointsListener) c1);

        board.loadUI(game.getPlayer(), game.getPone(), newGame, sp, keyPrepend + "board_view");

        //Initialize all views based on which player is set to be run
        handUI.resetView(true);
        handPone.resetView(false);
        playedUI.resetView(true);
        playedPone.resetView(true);
        cribUI.resetView(false);
        cribPone.resetView(false);
        deck.resetView(false);
        this.pile.resetView(true);

        //updates the scores
        this.scoreUI.updateScore();
        this.scorePone.updateScore();
        this.score31.updateScore();

        //sets up listeners and indicators
        player.addCribListener(uiCribIndicator);
        pone.addCribListener(poneCribIndicator);
        player.setPlayListener(uiPlayIndicator);
        pone.setPlayListener(ponePlayIndicator);
        // update() runs right after binding, so the crib indicators show the current owner without
        // waiting for a crib change.
        uiCribIndicator.setCribIndicator(player);
        poneCribIndicator.setCribIndicator(pone);
        uiPlayIndicator.init(player);
        ponePlayIndicator.init(pone);
        uiCribIndicator.update();
        poneCribIndicator.update();
    }
}
