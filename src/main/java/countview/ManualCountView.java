/*
 * Runs the manual count screen one count at a time over a shared ManualCountData. The listener
 * answers each finished step, and onClick and takePoints read that object's current state, current
 * item and muggins flag to decide where picked cards go. A count runs startCount, then Points
 * presses through takePoints, then Done into finishCount and a listener callback that leads to
 * resumeCount. Muggins inserts startMuggins and finishMuggins before resumeCountFromMuggins.
 * playerPicks gates card taps and the Points button, and showItem redraws cards and taken
 * combinations after each change. Call init after inflation and set the listener before
 * startManualCount.
 */
package countview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countutils.CardCountData;
import countutils.MissedPointUtils;
import countutils.PointerChecker;

import dramelio.R;
import dramelio.activities.MainActivity;

import factory.CardBitMaps;

import java.util.ArrayList;

import model.Card;
import model.ManualCountData;
import model.ManualCountData.ManualCountItem;
import model.ManualCountData.ManualCountState;

/**
 * Manual counting for the manual and muggins variants. The three counts go in ManualCountState
 * order. The player taps the cards of one scoring combination of their own hand or crib and takes
 * it with Points; the computer's counts are made for it with MissedPointUtils. In muggins the
 * opponent of the owner then takes what the owner missed. Each finished step is handed to the
 * listener, which answers with resumeCount or resumeCountFromMuggins.
 */
public class ManualCountView extends LinearLayout implements View.OnClickListener {

	/**
	 * The callbacks for finished steps receive the shared manualCountData. isWinner is asked with
	 * isUi true after each accepted combination, and a true answer ends the current count or
	 * muggins step at once.
	 */
	public interface ManualCountViewListener {
		void onFinishNonDealerCount(ManualCountData manualCountData);
		void onFinishDealerCount(ManualCountData manualCountData);
		void onFinishCribCount(ManualCountData manualCountData);
		void onFinishNonDealerMuggins(ManualCountData manualCountData);
		void onFinishDealerMuggins(ManualCountData manualCountData);
		void onFinishCribMuggins(ManualCountData manualCountData);
		void onManualCountDone();
		boolean isWinner(ManualCountItem manualCountItem, boolean isUi);
	}

	/**
	 * Index 0 is the starter's view and 1 to 4 the counted cards; the three id arrays are
	 * parallel, and their length sizes every per-card array below.
	 */
	private static final int[] CARD_IDS = {R.id.manualCountTop, R.id.manualCountC1, R.id.manualCountC2,
			R.id.manualCountC3, R.id.manualCountC4};
	private static final int[] INDIC_TOP_IDS = {R.id.manualCountTopIndicTop, R.id.manualCountC1IndicTop,
			R.id.manualCountC2IndicTop, R.id.manualCountC3IndicTop, R.id.manualCountC4IndicTop};
	private static final int[] INDIC_BOT_IDS = {R.id.manualCountTopIndicBot, R.id.manualCountC1IndicBot,
			R.id.manualCountC2IndicBot, R.id.manualCountC3IndicBot, R.id.manualCountC4IndicBot};

	ManualCountViewListener manualCountViewListener;
	CardBitMaps cardBits;
	boolean isMuggins;
	MainActivity.Difficulty difficulty;
	ManualCountData manualCountData = new ManualCountData();

	TextView header;
	TextView message;
	TextView total;
	LinearLayout counts;
	View pointsButton;
	View doneButton;
	ImageView[] cardViews = new ImageView[CARD_IDS.length];
	View[] indicTop = new View[CARD_IDS.length];
	View[] indicBot = new View[CARD_IDS.length];

	/** The starter first, then the four cards of the hand or crib being counted. */
	Card[] shownCards = new Card[CARD_IDS.length];
	/**
	 * Parallel to shownCards; showItem and every takePoints clear it, so a selection never
	 * outlives one Points press.
	 */
	boolean[] picked = new boolean[CARD_IDS.length];
	/** True while the player takes combinations with Points. */
	boolean playerPicks = false;

	public ManualCountView(Context context) {
		super(context);
	}

	public ManualCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManualCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * intDifficulty is an ordinal of MainActivity.Difficulty, and a value outside its range
	 * throws; the lookups below need the inflated children.
	 */
	public void init(CardBitMaps cardBits, boolean isMuggins, int intDifficulty) {
		this.cardBits = cardBits;
		this.isMuggins = isMuggins;
		this.difficulty = MainActivity.Difficulty.values()[intDifficulty];
		header = (TextView) findViewById(R.id.manualCountHeader);
		message = (TextView) findViewById(R.id.manualCountMessage);
		total = (TextView) findViewById(R.id.txtTotal);
		counts = (LinearLayout) findViewById(R.id.manualCountCounts);
		pointsButton = findViewById(R.id.manualCountPoints);
		doneButton = findViewById(R.id.btnPointTakerDone);
		pointsButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		for (int i = 0; i < CARD_IDS.length; i++) {
			cardViews[i] = (ImageView) findViewById(CARD_IDS[i]);
			indicTop[i] = findViewById(INDIC_TOP_IDS[i]);
			indicBot[i] = findViewById(INDIC_BOT_IDS[i]);
			cardViews[i].setOnClickListener(this);
		}
	}

	public void setManualCountViewListener(ManualCountViewListener manualCountViewListener) {
		this.manualCountViewListener = manualCountViewListener;
	}

	public ManualCountData getManualCountData() {
		return manualCountData;
	}

	public void startManualCount(CardCountData nonDealer, CardCountData dealer, CardCountData crib, boolean uiIsDealer) {
		// A new object per round, so the picks and mugged lists of the previous hand cannot carry
		// into this one.
		manualCountData = new ManualCountData();
		manualCountData.uiIsDealer = uiIsDealer;
		manualCountData.nonDealer.full = nonDealer;
		manualCountData.dealer.full = dealer;
		manualCountData.dealerCrib.full = crib;
		setVisibility(VISIBLE);
		startCount(ManualCountState.NON_DEALER_COUNT);
	}

	/**
	 * Called once the owner's count of this state is scored. In muggins the owner's opponent may
	 * now take what the owner missed; otherwise the next count starts.
	 */
	public void resumeCount(ManualCountState state) {
		ManualCountItem item = getItem(state);
		if (!isMuggins) {
			nextCount(state);
		} else if (isUiOwner(state)) {
			// the computer takes every combination the player left out
			item.mugged = item.missing;
			// Nothing missed means no muggins step, so the next count starts at once.
			if (MissedPointUtils.hasData(item.mugged)) {
				startMuggins(state, false);
				message.setText(getResources().getString(R.string.manualCountMugged,
						PointerChecker.getPointsFromCardCountData(item.mugged)));
			} else {
				nextCount(state);
			}
		} else {
			// Here the player mugs the computer's count, starting from an empty count on the same
			// cards.
			item.mugged = emptyCount(item.full);
			startMuggins(state, true);
			message.setText(getResources().getString(R.string.manualCountMugginsPick, item.full.getCountLabel()));
		}
	}

	public void resumeCountFromMuggins(ManualCountState state) {
		nextCount(state);
	}

	/**
	 * Hides the view; the data of the last count stays for getManualCountData.
	 */
	public void finalizeCounts() {
		playerPicks = false;
		setVisibility(GONE);
	}

	private void nextCount(ManualCountState state) {
		// Counts run in enum order (non-dealer, dealer, then crib), so the next state is ordinal +
		// 1; reordering ManualCountState changes the sequence.
		if (state == ManualCountState.DEALER_CRIB_COUNT) {
			manualCountViewListener.onManualCountDone();
		} else {
			startCount(ManualCountState.values()[state.ordinal() + 1]);
		}
	}

	private void startCount(ManualCountState state) {
		ManualCountItem item = getItem(state);
		manualCountData.manualCountState = state;
		// Cleared so that Done and Points act on the owner's count rather than on a previous
		// muggins step.
		manualCountData.mugginsActivated = false;
		manualCountData.currentItem = item;
		playerPicks = isUiOwner(state);
		if (playerPicks) {
			// The player starts from nothing taken and builds selected with Points.
			item.selected = emptyCount(item.full);
			message.setText(state == ManualCountState.DEALER_CRIB_COUNT
					? getResources().getString(R.string.manualCountCribPoints) + " " + getResources().getString(R.string.manualCountInstructions)
					: getResources().getString(R.string.manualCountInstructions));
		} else {
			// The computer's claim is chosen by difficulty, and copyCards then gives it the hand,
			// starter and label of full.
			item.selected = MissedPointUtils.getCardCountDataFromDifficulty(item.full, difficulty);
			copyCards(item.full, item.selected);
			message.setText(getResources().getString(R.string.manualCountPoneCounted, item.full.getCountLabel(),
					PointerChecker.getPointsFromCardCountData(item.selected)));
		}
		showItem(item.full, item.selected);
	}

	private void startMuggins(ManualCountState state, boolean uiTakes) {
		ManualCountItem item = getItem(state);
		// Set before showItem so Done routes to finishMuggins and takePoints fills item.mugged;
		// with uiTakes false the Points button is hidden and the computer's mugged count is only
		// shown.
		manualCountData.mugginsActivated = true;
		playerPicks = uiTakes;
		showItem(item.full, item.mugged);
	}

	/**
	 * The owner's count is over: what was not taken is missing.
	 */
	private void finishCount(boolean won) {
		ManualCountState state = manualCountData.manualCountState;
		ManualCountItem item = getItem(state);
		playerPicks = false;
		// a count stopped because it wins the game has missed nothing
		item.missing = won ? emptyCount(item.full) : MissedPointUtils.checkForMissed(item.full, item.selected);
		// Gives missing the same hand, starter and label as full, so it can be shown like the
		// other counts.
		copyCards(item.full, item.missing);
		switch (state) {
			case NON_DEALER_COUNT:
				manualCountViewListener.onFinishNonDealerCount(manualCountData);
				break;
			case DEALER_COUNT:
				manualCountViewListener.onFinishDealerCount(manualCountData);
				break;
			case DEALER_CRIB_COUNT:
				manualCountViewListener.onFinishCribCount(manualCountData);
				break;
		}
	}

	private void finishMuggins() {
		ManualCountState state = manualCountData.manualCountState;
		playerPicks = false;
		// An empty muggins step skips its callback, for example when the player presses Done
		// without taking anything from the computer's count.
		if (!MissedPointUtils.hasData(getItem(state).mugged)) {
			nextCount(state);
			return;
		}
		switch (state) {
			case NON_DEALER_COUNT:
				manualCountViewListener.onFinishNonDealerMuggins(manualCountData);
				break;
			case DEALER_COUNT:
				manualCountViewListener.onFinishDealerMuggins(manualCountData);
				break;
			case DEALER_CRIB_COUNT:
				manualCountViewListener.onFinishCribMuggins(manualCountData);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Done works even while playerPicks is false, which ends a step in which the computer's
		// count is only being shown.
		if (v == doneButton) {
			if (manualCountData.mugginsActivated) {
				finishMuggins();
			} else {
				finishCount(false);
			}
		} else if (v == pointsButton) {
			if (playerPicks) {
				takePoints();
			}
		} else if (playerPicks) {
			for (int i = 0; i < cardViews.length; i++) {
				if (v == cardViews[i]) {
					setPicked(i, !picked[i]);
				}
			}
		}
	}

	/**
	 * Takes the picked cards as one scoring combination of the count. Cards that make more than
	 * one combination (4-5-6 is a fifteen and a run) are taken once for each.
	 */
	private void takePoints() {
		ManualCountItem item = manualCountData.currentItem;
		boolean muggins = manualCountData.mugginsActivated;
		// In muggins the picks go to mugged, and selected is then read only to reject what the
		// owner already claimed.
		CardCountData taken = muggins ? item.mugged : item.selected;
		ArrayList<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < shownCards.length; i++) {
			if (picked[i]) {
				cards.add(shownCards[i]);
			}
		}
		boolean found = false;
		boolean added = false;
		CardCountData full = item.full;
		// Knobs is a single card that must equal the knob card recorded in full.
		if (full.getKnobs() != null && cards.size() == 1 && full.getKnobs().equals(cards.get(0))) {
			found = true;
			// Accepted once only, and in muggins only when the owner did not take it.
			if (taken.getKnobs() == null && !(muggins && item.selected.getKnobs() != null)) {
				taken.setKnobs(full.getKnobs());
				added = true;
			}
		}
		if (!added && full.getFlush() != null && sameCards(full.getFlush(), cards)) {
			found = true;
			if (taken.getFlush() == null && !(muggins && item.selected.getFlush() != null)) {
				taken.setFlush(full.getFlush());
				added = true;
			}
		}
		// Index 0 holds fifteens, 1 pairs and 2 runs, looked up at the same index in the full,
		// taken and selected counts.
		ArrayList<ArrayList<ArrayList<Card>>> fullLists = lists(full);
		ArrayList<ArrayList<ArrayList<Card>>> takenLists = lists(taken);
		ArrayList<ArrayList<ArrayList<Card>>> selectedLists = lists(item.selected);
		// The loop stops at the first category that accepts the cards, so one press takes one
		// combination. With 4-5-6 picked, the first press adds the fifteen; the second finds the
		// fifteen already taken and goes on to add the run.
		for (int l = 0; l < fullLists.size() && !added; l++) {
			for (ArrayList<Card> combination : fullLists.get(l)) {
				if (sameCards(combination, cards)) {
					found = true;
					if (!contains(takenLists.get(l), cards) && !(muggins && contains(selectedLists.get(l), cards))) {
						// The stored combination is full's own list, not the list built from the
						// picks.
						takenLists.get(l).add(combination);
						added = true;
						break;
					}
				}
			}
		}

		for (int i = 0; i < picked.length; i++) {
			setPicked(i, false);
		}
		// No match anywhere means the picks score nothing; a match that was refused was already
		// taken.
		if (!found) {
			message.setText(R.string.manualCountIvalid);
		} else if (!added) {
			message.setText(R.string.manualCountDuplicate);
		} else {
			message.setText(R.string.manualCountNextPoints);
			showItem(full, taken);
			// stop counting once the points taken win the game
			ManualCountItem winCheck = item;
			if (muggins) {
				// In muggins this is a throwaway item whose selected is the mugged count, so
				// isWinner judges the points the taker has gathered, not the owner's.
				winCheck = manualCountData.new ManualCountItem();
				winCheck.selected = taken;
			}
			if (manualCountViewListener.isWinner(winCheck, true)) {
				if (muggins) {
					finishMuggins();
				} else {
					finishCount(true);
				}
			}
		}
	}

	private void showItem(CardCountData full, CardCountData taken) {
		header.setText(full.getCountLabel());
		// Slot 0 holds the starter and slots 1 to 4 the first four cards of the hand, so the hand
		// needs at least four cards.
		shownCards[0] = full.getTopCard();
		for (int i = 1; i < shownCards.length; i++) {
			shownCards[i] = full.getHand().get(i - 1);
		}
		for (int i = 0; i < shownCards.length; i++) {
			cardViews[i].setImageBitmap(cardBits.getCardBitmap(shownCards[i]));
			setPicked(i, false);
		}
		pointsButton.setVisibility(playerPicks ? VISIBLE : GONE);
		total.setText(getResources().getString(R.string.manualCountTotal, PointerChecker.getPointsFromCardCountData(taken)));
		counts.removeAllViews();
		PlayerCountsView countsView = new PlayerCountsView(getContext(), false);
		// The combinations row is rebuilt on each call; it gets the parent's width, which reads 0
		// before the parent has been laid out.
		countsView.addHands(taken, cardBits, ((View) getParent()).getWidth());
		counts.addView(countsView);
	}

	private void setPicked(int i, boolean isPicked) {
		picked[i] = isPicked;
		indicTop[i].setVisibility(isPicked ? VISIBLE : INVISIBLE);
		indicBot[i].setVisibility(isPicked ? VISIBLE : INVISIBLE);
	}

	private ManualCountItem getItem(ManualCountState state) {
		switch (state) {
			case DEALER_COUNT:
				return manualCountData.dealer;
			case DEALER_CRIB_COUNT:
				return manualCountData.dealerCrib;
			default:
				return manualCountData.nonDealer;
		}
	}

	private boolean isUiOwner(ManualCountState state) {
		// The non-dealer count belongs to the player exactly when the player is not the dealer,
		// and the dealer and crib counts when they are. With uiIsDealer true, NON_DEALER_COUNT
		// gives true != true, which is false.
		return (state == ManualCountState.NON_DEALER_COUNT) != manualCountData.uiIsDealer;
	}

	private static ArrayList<ArrayList<ArrayList<Card>>> lists(CardCountData ccd) {
		ArrayList<ArrayList<ArrayList<Card>>> lists = new ArrayList<ArrayList<ArrayList<Card>>>();
		lists.add(ccd.getFifteens());
		lists.add(ccd.getPairs());
		lists.add(ccd.getRuns());
		return lists;
	}

	private static boolean contains(ArrayList<ArrayList<Card>> combinations, ArrayList<Card> cards) {
		for (ArrayList<Card> combination : combinations) {
			if (sameCards(combination, cards)) {
				return true;
			}
		}
		return false;
	}

	private static boolean sameCards(ArrayList<Card> a, ArrayList<Card> b) {
		// Order does not matter, and Card.equals compares value and suit, so equal instances
		// match. Equal sizes plus containsAll are enough here because the five shown cards are all
		// different.
		return a.size() == b.size() && a.containsAll(b);
	}

	/**
	 * A count with nothing taken yet, on the cards of full.
	 */
	private static CardCountData emptyCount(CardCountData full) {
		// Empty fifteens, pairs and runs lists are set here because takePoints adds to them.
		CardCountData ccd = new CardCountData();
		ccd.setFifteens(new ArrayList<ArrayList<Card>>());
		ccd.setPairs(new ArrayList<ArrayList<Card>>());
		ccd.setRuns(new ArrayList<ArrayList<Card>>());
		copyCards(full, ccd);
		return ccd;
	}

	private static void copyCards(CardCountData from, CardCountData to) {
		// Hands over the hand, starter and label of from as they are, so both counts show the same
		// cards.
		to.setHand(from.getHand());
		to.setTopCard(from.getTopCard());
		to.setCountLabel(from.getCountLabel());
	}
}
