/*
 * Plays cribbage for the computer side on top of PlayerControl. It supplies fixed announcement
 * texts, cuts at random deck positions, picks crib throws with CribSelector and pegging cards with
 * AutoPlay according to difficulty, and claims muggins from the pone's missed points. Progress is
 * event driven: each CardsView callback reads the player's current TurnState. Only when that state
 * matches the view that reported the change does it call turnUpdate, timedTurnUpdate or
 * rematchStart, so each step waits for the view it moved cards in to report back. Every touch and
 * drop is refused.
 */
package controller;

import countutils.AutoPlay;
import countutils.CribSelector;
import countutils.PointerChecker;

import dramelio.activities.CribActivity;
import dramelio.activities.MainActivity;

import java.util.Arrays;

import model.Card;
import model.Game;
import model.Hand;
import model.Player;
import model.Score;

import view.CardsView;

/**
 * Game logic for a computer-controlled player.
 */
public class PlayerControlAI extends PlayerControl {
    /**
     * Picks the strategy. In autoPlay31, values 1 and 2 use AutoPlay's hard search and any other
     * value uses the basic one. The value is also passed to CribSelector for the crib throw.
     */
    int difficulty;

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDifficulty() {
        return difficulty;
    }

    @Override
    public String gameWinMsg() {
        return player.getPlayerName() + " wins!";
    }

    @Override
    public String cutDealMsg() {
        return "";
    }

    @Override
    public String haveGoMsg() {
        return "Go";
    }

    @Override
    public String takeGoMsg() {
        return "Go for 1";
    }

    @Override
    public String fifteenMsg() {
        return "Fifteen for 2";
    }

    @Override
    public String runMsg(int pts) {
        return "A run for " + pts;
    }

    @Override
    public String thirtyOneMsg(int pts) {
        return "31 for " + pts;
    }

    @Override
    public String lastCardMsg() {
        return "Last card for 1";
    }

    @Override
    public String pairMsg(int pts) {
        String s;
        // The texts cover the scores for two, three and four of a kind. Any other value, for
        // example 4, falls back to the pair-for-2 text.
        switch(pts) {
            case 2: s = "A pair for 2"; break;
            case 6: s =  "3 pair for 6"; break;
            case 12: s =  "6 pair for 12"; break;
            default: s = "A pair for 2"; break;
        }
        return s;
    }

    @Override
    public String jackMsg() {
        return "His heels for 2";
    }

    public PlayerControlAI(Game game, CribActivity act) {
        super(game, act);
    }

    @Override
    public void cutForDeal() {
        // The cut position is drawn over the current deck size. The card is read before the state
        // check, but in any state other than the two CUT_FOR_DEAL ones, player.cutForDeal is never
        // called.
        int rand = getRandomNum(player.getDeck().size());
        Card cut = player.getDeck().getCard(rand);
        deckView.setPlayer(player.getPlayerNum());
        // Touch on the deck view is switched off while the computer cuts.
        deckView.setEnableTouch(false);
        Player.TurnState turn = player.getTurnState();
        switch (turn) {
            case CUT_FOR_DEAL_1:
                player.setTurnState(Player.TurnState.CUT_FOR_DEAL_CHOSEN_1);
                player.cutForDeal(cut);
                break;
            case CUT_FOR_DEAL_2:
                player.setTurnState(Player.TurnState.CUT_FOR_DEAL_CHOSEN_2);
                player.cutForDeal(cut);
                break;
            default:
        }
    }

    @Override
    public void afterCutForDeal() {

    }

    @Override
    public void deal() {
        // Runs the after-cut hook for both sides before autoDeal.
        afterCutForDeal();
        pone.afterCutForDeal();
        autoDeal();
    }

    @Override
    public void throwToCrib() {
        AIthrowToCrib();
    }

    public void AIthrowToCrib() {
        pileView.setPlayer(player.getPlayerNum());
        Hand h;
        CribSelector cs = new CribSelector(cribView.getContext());
        h = cs.getAutoSelectCrib(player, difficulty);
        // playerTurn Update
        if (Player.TurnState.THROW_IN_PROGRESS_1 == player.getTurnState())
            player.setTurnState(Player.TurnState.THROW_IN_PROGRESS_2);
        else player.setTurnState(Player.TurnState.THROW_IN_PROGRESS_2);
        player.throwToCrib(h);
    }

    @Override
    public void afterThrowToCrib() {
    }

    @Override
    public void cutStart() {
        Card c = player.getDeck().getCard(getRandomNum(player.getDeck().size()));
        doCutStart(c);
    }


    @Override
    public void doTurn() {
        Player.PlayState canPlayState = canPlayState();
        switch (canPlayState) {
            case PLAY:
                chooseCard();
                break;
            default:
                handleGoOut(canPlayState);
        }
    }

    @Override
    public void chooseCard() {
        autoPlay31();
    }

    public void autoPlay31() {
        pileView.setPlayer(player.getPlayerNum());
        AutoPlay ap = new AutoPlay();
        Card selected = null;
        boolean poneHasGo = false;
        Player.PlayState poneState = game.getPone().getPlayState();
        // OUT, GO and OUTED_31 all count as pone having a go. Only the hard search takes this as
        // input.
        if (poneState == Player.PlayState.OUT || poneState == Player.PlayState.GO || poneState == Player.PlayState.OUTED_31)
            poneHasGo = true;
        switch (difficulty) {
            case 1:
            case 2:
                selected = ap.getAutoPlayCardHard(game.getPile(), player.getHand(),
                        game.getRawScore31(), game.getPone().getPlayedHand(), poneHasGo);
                break;
            default:
                selected = ap.getAutoPlayCard(game.getPile(), player.getHand(),
                        game.getRawScore31());
        }
        // When AutoPlay returns null, no card is played and the method ends without any turn
        // update.
        if (selected != null)
            playCard(selected);
    }

    /**
     * Player doesn't spread for counting
     */
    @Override
    public void count() {
    }

    @Override
    public void onCardAdded(CardsView view) {
        Player.TurnState turn = player.getTurnState();
        if (view == deckView) {
            switch (turn) {
                // All six return-after-cut-for-deal states and CUT_JACK_CHOSEN advance as soon as
                // a card lands back in the deck.
                case AFTER_RETURN_CUT_FOR_DEAL_WIN_1:
                case AFTER_RETURN_CUT_FOR_DEAL_TIE_1:
                case AFTER_RETURN_CUT_FOR_DEAL_LOSS_1:
                case AFTER_RETURN_CUT_FOR_DEAL_LOSS_2:
                case AFTER_RETURN_CUT_FOR_DEAL_TIE_2:
                case AFTER_RETURN_CUT_FOR_DEAL_WIN_2:
                // fall thru
                case CUT_JACK_CHOSEN:
                    turnUpdate(turn);
                    break;
                case CUT_START_CHOSEN:
                    // The starter cut goes through timedTurnUpdate with half of DURATION, while
                    // COUNT on the played view uses the full DURATION.
                    timedTurnUpdate(turn, DURATION / 2);
                    break;
                case REMATCH_BEFORE:
                    rematchStart();
                    break;
                default:
            }
        } else if (view == handView) {
            switch (turn) {
                case CUT_FOR_DEAL_CHOSEN_1:
                case CUT_FOR_DEAL_CHOSEN_2:
                    turnUpdate(turn);
                    break;
                case DEAL_RECEIVED_NOT_DEALER:
                case DEAL_RECEIVED_DEALER:
                    turnUpdate(turn);
                    break;
                default:
            }
        } else if (view == pileView) {
            switch (turn) {
                case THROW_IN_PROGRESS_1:
                case THROW_IN_PROGRESS_2:
                    // Advances only when the hand is down to four cards. From a six-card hand, the
                    // first thrown card does nothing and the second one triggers turnUpdate.
                    if (player.getHand().size() == 4)
                        turnUpdate(turn);
                    break;
                case PLAY_31_DONE:
                    turnUpdate(turn);
                    break;
                default:
            }
        }
    }

    @Override
    public void onCardsAdded(CardsView view) {
        Player.TurnState turn = player.getTurnState();
        if (view == pileView) {
            switch (turn) {
                case THROW_IN_PROGRESS_1:
                case THROW_IN_PROGRESS_2:
                    // The same four-card rule applies when the thrown cards arrive on the pile as
                    // a batch.
                    if (player.getHand().size() == 4)
                        turnUpdate(turn);
                    break;
                default:
            }
        } else if (view == cribView) {
            switch (turn) {
                case TAKE_CRIB:
                    // Taking the crib ends this player's part, and pone gets START_CUT_SPREAD.
                    player.setTurnState(Player.TurnState.OVER);
                    pone.turnUpdate(Player.TurnState.START_CUT_SPREAD);
                    break;
                default:
            }
        } else if (view == playedView) {
            switch (turn) {
                // RESET_PLAY_31 advances at once; COUNT advances through timedTurnUpdate.
                case RESET_PLAY_31:
                    turnUpdate(turn);
                    break;
                case COUNT:
                    timedTurnUpdate(turn, DURATION);
                    break;
                default:
            }
        } else if (view == deckView) {
            switch (turn) {
                case REMATCH_BEFORE:
                    rematchStart();
                    break;
                // Each batch returned to the deck moves one step: 1 to 2, 2 to 3, 3 to 4. Only the
                // fourth batch, arriving in COUNT_RETURN_DECK_4, calls turnUpdate.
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
            }
        }
    }

    @Override
    public void dealCard(MainActivity.GameType gameType) {
        // Only NORMAL uses dealCard; every other game type deals through dealSwitcherooCard. Both
        // calls pass false.
        if(MainActivity.GameType.NORMAL == gameType)
            player.dealCard(false);
        else
            player.dealSwitcherooCard(false);
    }

    @Override
    public void onCardRemoved(CardsView view) {

    }

    @Override
    public void onCardsRemoved(CardsView view) {

    }

    @Override
    public boolean onCardDropped(CardsView view, Card card) {
        // Returning false refuses every drop, just as allowTouch refuses every touch.
        return false;
    }

    @Override
    public void onSpread(CardsView view) {
        if (view == deckView) {
            Player.TurnState turn = player.getTurnState();
            switch (turn) {
                // Spreading the deck advances AFTER_START_SPREAD and CUT_START.
                case AFTER_START_SPREAD:
                case CUT_START:
                    turnUpdate(turn);
                    break;
                default:
            }
        }
    }

    @Override
    public void onCollapse(CardsView view) {
        if (view == deckView) {
            Player.TurnState turn = player.getTurnState();
            switch (turn) {
                // Collapsing the deck advances the post-cut state and the three first-player
                // cut-for-deal return states.
                case AFTER_CUT_COLLAPSE:
                    turnUpdate(turn);
                    break;
                case RETURN_CUT_FOR_DEAL_TIE_1:
                case RETURN_CUT_FOR_DEAL_WIN_1:
                case RETURN_CUT_FOR_DEAL_LOSS_1:
                    turnUpdate(turn);
                    break;
                default:
            }
        }
    }

    @Override
    public void onReorder(CardsView view) {
        Player.TurnState turn = player.getTurnState();
        if (view == deckView) {
            switch (turn) {
                // A deck reorder advances START_SPREAD or DEAL; a hand reorder advances
                // AUTO_SORT_HAND.
                case START_SPREAD:
                    turnUpdate(turn);
                    break;
                case DEAL:
                    turnUpdate(turn);
                    break;
                default:
            }
        } else if (view == handView) {
            switch (turn) {
                case AUTO_SORT_HAND:
                    turnUpdate(turn);
                    break;
                default:
            }
        }
    }

    @Override
    public void takeMuggins() {
        String ptsMsg;
        Player ponePlayer = pone.getPlayer();
        int[] missedPoints = ponePlayer.getMissedPoints();
        // Works on a copy, so adjustPoints can change the values without touching the pone's
        // record of missed points. getIntDifficulty is used as an index into
        // MainActivity.Difficulty values, so it must lie within that enum's range.
        int[] availMuggins = Arrays.copyOf(missedPoints, missedPoints.length);
        PointerChecker.adjustPoints(availMuggins,
                MainActivity.Difficulty.values()[game.getIntDifficulty()]);
        // When points remain after adjustment, they are added to this player's score and the
        // message is built. pone is marked ready before the toast, which carries DECLARE_WINNER at
        // 121 or more and AFTER_MUGGINS otherwise.
        if(PointerChecker.hasPoints(availMuggins)) {
            Score score = player.getScore();
            ptsMsg = buildPegPointsMessage(availMuggins, "Muggins called:\n");
            score.addMugPoints(availMuggins);
            if(score.getScore() > 120) {
                player.callWin();
                ptsMsg += "\n" + gameWinMsg();
                pone.getPlayer().readyOk(true);
                doToast(ptsMsg, Player.TurnState.DECLARE_WINNER,
                        false, false);
            }
            else {
                pone.getPlayer().readyOk(true);
                doToast(ptsMsg, Player.TurnState.AFTER_MUGGINS,
                        false, false);
            }
        } else if(PointerChecker.hasPoints(ponePlayer.getTakenPoints()))
                doToast("No muggins called",
                        Player.TurnState.AFTER_MUGGINS, true);
        else turnUpdate(Player.TurnState.AFTER_MUGGINS);
    }

    @Override
    public boolean allowTouch(CardsView view, Card card) {
        return false;
    }
}
