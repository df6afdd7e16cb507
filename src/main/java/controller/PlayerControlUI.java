/*
 * Human-player controller for a cribbage game. It reacts to drag-and-drop events from the hand,
 * pile, deck, crib and played card views and to on-screen buttons, switching touch and drop
 * targets on or off for each phase. Phase entry methods (cutForDeal, throwToCrib, cutStart,
 * doTurn) open the views needed. The view callbacks then read the player's TurnState and either
 * set a new state or call turnUpdate to advance. disableUI closes the deck, hand and pile after
 * most actions, and the button listeners toggle the player's ready flags and open the point taker
 * for manual pegging and muggins.
 */
package controller;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import countutils.PointerChecker;

import dramelio.R;
import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;

import model.Card;
import model.Game;
import model.Player;
import model.Score;

import view.CardsView;
import view.GameButton;
import view.PointTaker;

public class PlayerControlUI extends PlayerControl implements GameButton.GoListener, GameButton.DiscardListener, GameButton.DealListener, GameButton.OkListener, GameButton.TakePointsListener, GameButton.TakeMugginsListener, GameButton.DoneListener, PointTaker.OnPointTakeListener, View.OnClickListener {


	public PlayerControlUI(Game g, CribActivity ca) {
		super(g, ca);


	}

	/**
	 * Registers this controller on the messenger's first child, cast to an ImageButton; onClick
	 * recognises clicks by comparing against that same child, so the messenger must already hold
	 * its button when this runs.
	 */
	public void setPcUiOnClickListeners(){

		ImageButton ib = (ImageButton) messenger.getChildAt(0);
		if(ib != null) {
			ib.setOnClickListener(this);
		}

	}
	@Override
	public String gameWinMsg() {
		return "You win!";
	}

	@Override
	public String cutDealMsg(){
		// The dealer flag set by the cut decides the wording: the human wins the first crib only
		// when marked as dealer, otherwise the opponent's name is shown.
		return player.getIsDealer()? "You win first crib!" : pone.getPlayer().getPlayerName()+  " gets first crib";
	}

	@Override
	public String haveGoMsg(){
		return "Go";
	}

	@Override
	public String takeGoMsg(){
		return "Go for 1";
	}

	@Override
	public String fifteenMsg(){
		return "Fifteen for 2";
	}

	@Override
	public String runMsg(int value){
		return "A run for "+ value;
	}

	@Override
	public String thirtyOneMsg(int value){
		return "31 for "+ value;
	}

	@Override
	public String lastCardMsg() {
		return "Last card for 1";
	}

	/**
	 * Maps pair points to text: 2 for a pair, 6 for three of a kind, 12 for four; for example 6
	 * gives "3 pair for 6", and any other value falls back to the plain pair message.
	 */
	@Override
	public String pairMsg(int value) {
		String s;
		switch (value){
			case 2:
				s = "A pair for 2";
				break;
			case 6:
				s = "3 pair for 6";
				break;
			case 12:
				s = "6 pair for 12";
				break;
			default:
				s = "A pair for 2";
				break;

		}
		return s;
	}

	@Override
	public String jackMsg(){
		return "His heels for 2";
	}

	@Override
	public void cutForDeal() {

		// Lets the human drag from the deck into the hand's cut target; the resulting drop arrives
		// in onCardDropped on handView under CUT_FOR_DEAL_1 or CUT_FOR_DEAL_2.
		deckView.setPlayer(player.getPlayerNum());
		deckView.setEnableTouch(true);
		handView.setEnableDrop(true);
		handView.findViewById(R.id.cut_for_deal_drop_target).setVisibility(View.VISIBLE);
	}

	@Override
	public void afterCutForDeal() {
		disableUI();
	}

	/**
	 * Hides the cut, crib-throw and turn-up drop targets and stops touch and drop on the deck,
	 * hand and pile views.
	 */
	private void disableUI(){
		handView.findViewById(R.id.cut_for_deal_drop_target).setVisibility(View.GONE);
		pileView.findViewById(R.id.throw_to_crib_drop_target).setVisibility(View.GONE);
		handView.findViewById(R.id.drop_target_turnup).setVisibility(View.GONE);

		deckView.setEnableTouch(false);
		deckView.setEnableDrop(false);
		handView.setEnableTouch(false);
		handView.setEnableDrop(false);
		pileView.setEnableTouch(false);
		pileView.setEnableDrop(false);
	}

	@Override
	public void deal() {
		// Closes both controllers' cut-for-deal UI before showing the deal button; pressing it
		// reaches onDeal, which starts autoDeal.
		afterCutForDeal();
		pone.afterCutForDeal();
		player.readyDeal(true);


	}

	@Override
	public void throwToCrib() {
		deckView.setEnableTouch(false);

		handView.setEnableTouch(true);
		pileView.setEnableTouch(true);
		pileView.setEnableDrop(true);
		RelativeLayout throwDrop = (RelativeLayout) pileView.findViewById(R.id.throw_to_crib_drop_target);
		TextView tv = (TextView) pileView.findViewById(R.id.bigCenterText);
		// The crib drop zone is coloured and labelled by who owns the crib this hand.
		if (player.hasCrib()) {
			throwDrop.setBackgroundResource(R.color.table_blue);
			tv.setText("Your Crib");
		} else {
			throwDrop.setBackgroundResource(R.color.table_red);
			tv.setText("Grandpa's Crib");
		}
		throwDrop.setVisibility(View.VISIBLE);

		deckView.setEnableDrop(false);
		handView.setEnableDrop(true);
		pileView.setPlayer(player.getPlayerNum());
		// The discard button appears at once only if two cards are already queued, since exactly
		// two must be thrown.
		player.readyDiscard(player.throwQSize() == 2);


	}

	@Override
	public void afterThrowToCrib() {
		disableUI();
	}

	@Override
	public void cutStart() {
		deckView.setPlayer(player.getPlayerNum());
		deckView.setEnableTouch(true);
		handView.setEnableDrop(true);

		showMessenger("Drag a card here to cut the starter", false, true);

		RelativeLayout dz = (RelativeLayout)handView.findViewById(R.id.drop_target_turnup);
		dz.setVisibility(View.VISIBLE);
		// Raised above the hand's cards so the starter drop is not covered by them.
		dz.bringToFront();
	}

	@Override
	public void doTurn(){

		// PLAY opens the play drop target and hand; GO shows the Go button and locks the board
		// until onGo; any other state goes straight to handleGoOut.
		Player.PlayState canPlayState = canPlayState();
		pileView.setPlayer(player.getPlayerNum());
		switch(canPlayState){
			case PLAY:
				pileView.findViewById(R.id.play_drop_target).setVisibility(View.VISIBLE);
				chooseCard();
				break;
			case GO:
				player.readyGo(true);
				disableUI();
				break;
			default:
				handleGoOut(canPlayState);
				break;
		}
	}

	@Override
	public void chooseCard() {
		handView.setEnableTouch(true);
		pileView.setEnableDrop(true);
	}


	@Override
	public boolean onCardDropped(CardsView cv, Card c) {
		boolean handled = false;
		Player.TurnState turn = player.getTurnState();

		if (c != null) {
			//Playing a card to the board
			if (cv == pileView) {
				switch (turn) {
					case PLAY_31:
						//Can only do this if PlayState is PLAY
						if (player.getPlayState() == Player.PlayState.PLAY) {
							// Face cards count 10 toward 31: with the count at 25, a king gives 25
							// + 10 = 35, so the card is refused and the drop returns unhandled.
							int value = (c.getValue() > 10) ? 10 : c.getValue();
							if (game.getScore31().getScore() + value > 31) {
								showMessenger("Card too high", false, true);
								break;
							} else {
								pileView.findViewById(R.id.play_drop_target).setVisibility(View.GONE);
								disableUI();
								playCard(c);
							}
							handled = true;
						}
						break;
					case THROW_TO_CRIB_1:
					case THROW_TO_CRIB_2:
						// A card can join the throw queue only while fewer than two are queued and
						// it is not already in it.
						if (player.throwQSize() < 2 & !player.throwQContains(c)){
							player.throwToCrib(c);
							handled = true;
						}
						break;
					default:
						break;
				}
			} //If action starts on hand view
			else if (cv == handView) {
				switch (turn) {
					case CUT_FOR_DEAL_1:
						disableUI();
						// The chosen state is set before cutForDeal so that the later onCardAdded
						// for handView sees CUT_FOR_DEAL_CHOSEN and calls turnUpdate.
						player.setTurnState(Player.TurnState.CUT_FOR_DEAL_CHOSEN_1);
						player.cutForDeal(c);
						handled = true;
					break;
					case CUT_FOR_DEAL_2:
						disableUI();
						player.setTurnState(Player.TurnState.CUT_FOR_DEAL_CHOSEN_2);
						player.cutForDeal(c);
						handled = true;
					break;
					case THROW_TO_CRIB_1:
					case THROW_TO_CRIB_2:
						// Dragging back to the hand undoes a throw, but only for one of the
						// player's own cards lying on the pile while the queue is not empty.
						if (player.throwQSize() > 0 && player.getPile().belongsToPlayer(player, c)) {
							player.removeFromCrib(c, true);
							handled = true;
						}
					break;
					case CUT_START:
						disableUI();
						doCutStart(c);
						handled = true;
						break;
					default:
						break;
				}
			} else if (cv == deckView) {
			} else if (cv == cribView) {
			}
		}
		return handled;
	}

	@Override
	public void onCardAdded(CardsView cv) {
		Player.TurnState turn = player.getTurnState();
		if (cv == deckView) {
			switch (turn) {
				case AFTER_RETURN_CUT_FOR_DEAL_WIN_1:
				case AFTER_RETURN_CUT_FOR_DEAL_TIE_1:
				case AFTER_RETURN_CUT_FOR_DEAL_LOSS_1:
				case AFTER_RETURN_CUT_FOR_DEAL_LOSS_2:
				case AFTER_RETURN_CUT_FOR_DEAL_TIE_2:
				case AFTER_RETURN_CUT_FOR_DEAL_WIN_2:
				case CUT_START_CHOSEN:
				case CUT_JACK_CHOSEN:
					turnUpdate(turn);
					break;
				case REMATCH_BEFORE:
					rematchStart();
					break;
				default:
					break;
			}
		} else if (cv == handView) {
			switch (turn) {
				case CUT_FOR_DEAL_CHOSEN_1:
				case CUT_FOR_DEAL_CHOSEN_2:
					turnUpdate(turn);
					break;
				case THROW_TO_CRIB_1:
				case THROW_TO_CRIB_2:
					// A card taken back leaves fewer than two queued, so the pile accepts drops
					// again and the discard button is hidden.
					pileView.setEnableDrop(true);
					player.readyDiscard(false);
					break;
				case DEAL_RECEIVED_NOT_DEALER:
				case DEAL_RECEIVED_DEALER:
					turnUpdate(turn);
					break;
				default:
					break;
			}
		} else if (cv == pileView) {
			switch (turn) {
				case THROW_TO_CRIB_1:
				case THROW_TO_CRIB_2:
					handView.setEnableDrop(true);
					player.readyDiscard(player.throwQSize() == 2);
					break;
				case PLAY_31_DONE:
					turnUpdate(turn);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCardsAdded(CardsView cv) {
		Player.TurnState turn = player.getTurnState();
		if (cv == cribView) {
			switch (turn) {
				case TAKE_CRIB:
					player.setTurnState(Player.TurnState.OVER);
					pone.turnUpdate(Player.TurnState.START_CUT_SPREAD);
					break;
				default:
					break;
			}
		} else if (cv == playedView) {
			switch (turn) {
				case RESET_PLAY_31:
					turnUpdate(turn);
					break;
				case COUNT:
					// Counting advances after a DURATION delay rather than immediately.
					timedTurnUpdate(turn, DURATION);
					break;
				default:
					break;
			}
		} else if (cv == deckView) {
			switch (turn) {
				case REMATCH_BEFORE:
					rematchStart();
					break;
				// The deck receives four returned batches: states 1 to 3 only step the counter,
				// and only the fourth batch calls turnUpdate.
				case COUNT_RETURN_DECK_1:
					player.setTurnState(Player.TurnState.COUNT_RETURN_DECK_2);
					break;
				case COUNT_RETURN_DECK_2:
					player.setTurnState(Player.TurnState.COUNT_RETURN_DECK_3);
					break;
				case COUNT_RETURN_DECK_3:
					player.setTurnState(Player.TurnState.COUNT_RETURN_DECK_4);
					break;
				case COUNT_RETURN_DECK_4:
					turnUpdate(turn);
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onCardRemoved(CardsView cv) {

	}

	@Override
	public void onCardsRemoved(CardsView cv) {

	}

	@Override
	public void onSpread(CardsView cv) {
		if (cv == deckView) {
			Player.TurnState turn = player.getTurnState();
			switch (turn) {
				case CUT_START:
					turnUpdate(turn);
					break;
				case AFTER_START_SPREAD:
					turnUpdate(turn);
					break;
			}
		}
	}

	@Override
	public void onCollapse(CardsView view) {
		if (view == deckView) {
			Player.TurnState turn = player.getTurnState();
			switch (turn) {
				case AFTER_CUT_COLLAPSE:
					turnUpdate(turn);
					break;
				case RETURN_CUT_FOR_DEAL_TIE_1:
				case RETURN_CUT_FOR_DEAL_WIN_1:
				case RETURN_CUT_FOR_DEAL_LOSS_1:
					turnUpdate(turn);
					break;
			}
		}

	}

	@Override
	public void onReorder(CardsView cv) {

		Player.TurnState turn = player.getTurnState();
		if (cv == deckView) {
			switch (turn) {
				case START_SPREAD:
				case DEAL:
					turnUpdate(turn);
					break;
				default:
					break;
			}
		} else if (cv == handView) {
			switch (turn) {
				case AUTO_SORT_HAND:
					turnUpdate(turn);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void dealCard(MainActivity.GameType gameType){
		// Only the NORMAL game type deals ordinary cards; every other type uses switcheroo
		// dealing.
		if(MainActivity.GameType.NORMAL == gameType) {
			player.dealCard(true);
		} else {
			player.dealSwitcherooCard(true);
		}
	}
	@Override
	public void onGo(){
		handleGoOut(Player.PlayState.GO);
	}

	@Override
	public void onDiscard(){
		player.readyDiscard(false);
		player.clearThrowQ();
		disableUI();
		switch(player.getTurnState()) {

			case THROW_TO_CRIB_1:
				turnUpdate(Player.TurnState.THROW_IN_PROGRESS_1);
				break;
			case THROW_TO_CRIB_2:
				turnUpdate(Player.TurnState.THROW_IN_PROGRESS_2);
				break;
			default:
				break;
		}
	}
	@Override
	public void onDeal(){
		player.readyDeal(false);
		autoDeal();

	}

	@Override
	public boolean allowTouch(CardsView view, Card c) {
		boolean allowTouch = false;
		Player.TurnState turn = player.getTurnState();
		if (view == pileView) {
			switch (turn) {
				case PLAY_31:
					break;
				case THROW_TO_CRIB_1:
				case THROW_TO_CRIB_2:
					if (player.throwQContains(c)) allowTouch = true;
					break;
				default:
					break;
			}
		} else if (view == deckView) {
			switch (turn) {
				case CUT_FOR_DEAL_1:
				case CUT_FOR_DEAL_2:
				case CUT_START:
					allowTouch = true;
					break;
				default:
					break;
			}
		} else if (view == handView) {
			switch (turn) {
				case PLAY_31:
					if(player.getHand().contains(c)) allowTouch = true;
					break;
				case THROW_TO_CRIB_1:
				case THROW_TO_CRIB_2:
					if(player.getHand().contains(c)) allowTouch = true;
					break;
				default:
					break;
			}
		}
		return allowTouch;
	}


	@Override
	public void count() {

	}

	@Override
	public void takeMuggins() {
		pone.doToast(pone.getPlayer().getPtsMessage(), Player.TurnState.OVER, false);
		player.readyTakeMuggins(true);
		player.readyDone(true);
	}

	@Override
	public void onOk() {
		player.readyOk(false);
		// The opponent's message is cleared only once it has reached AFTER_MUGGINS.
		if(pone.getPlayer().getTurnState() == Player.TurnState.AFTER_MUGGINS) {
			pone.hideMessenger();
		}
	}

	@Override
	public void onPointsTaken(int[] pointsTaken, int[] pointsTakeable, int[] pointsMissed) {
		if(player.getTurnState() == Player.TurnState.PLAY_31_DONE){
			finishManualPlay(pointsTaken, pointsTakeable, pointsMissed);
		} else if(player.getTurnState() == Player.TurnState.TAKE_MUGGINS) {
			if(PointerChecker.hasPoints(pointsTaken)) {
				Score score = player.getScore();
				String ptsMsg = buildPegPointsMessage(pointsTaken, "Muggins called:\n");
				score.addMugPoints(pointsTaken);

				// A total over 120 wins: for example 118 plus 3 muggins points gives 121, so the
				// win is declared instead of moving on to AFTER_MUGGINS.
				if(score.getScore() > 120){
					player.callWin();
					ptsMsg += "\n" + gameWinMsg();
					doToast(ptsMsg, Player.TurnState.DECLARE_WINNER, true);
				} else {
					doToast(ptsMsg, Player.TurnState.AFTER_MUGGINS, true);
				}

			} else {
				doToast("No muggins called", Player.TurnState.AFTER_MUGGINS, true);
			}
		}
	}

	@Override
	public void onDone() {
		player.readyTakeMuggins(false);
		player.readyTakePoints(false);
		player.readyDone(false);
		int[] emptyPoints = new int[Score.PointTypePeg.values().length];
		if(player.getTurnState() == Player.TurnState.PLAY_31_DONE){
			finishManualPlay(emptyPoints, player.getFullPoints(), emptyPoints);
		} else if(player.getTurnState() == Player.TurnState.TAKE_MUGGINS) {
			pone.requestHideMessenger();
			turnUpdate(Player.TurnState.AFTER_MUGGINS);
		}
	}

	@Override
	public void onTakeMuggins(){
		player.readyTakeMuggins(false);
		player.readyDone(false);
		pointTaker.activate(pone.getPlayer().getMissedPoints());
	}

	@Override
	public void onTakePoints(){
		player.readyTakePoints(false);
		player.readyDone(false);
		pointTaker.activate(player.getFullPoints());
	}

	@Override
	public void onClick(View v) {
		ImageButton ib = (ImageButton) messenger.getChildAt(0);
		if(ib != null && v == ib){
			if(messengerTimer == null) {
				hideMessenger();
			} else {
				messengerTimer.cancel();
			}
		}
	}
}
