/*
 * Fills a pre-built statistics table that compares two games side by side: the scores stored in a
 * SavedGame and the scores of the current Game's player and pone. setData looks up each cell's
 * TextView by resource id inside this view and writes the player's value and the opponent's value
 * into a pair of cells, one row per statistic, first for the saved game and then for the live one.
 * Averages are written with two decimals. Four optional rows are hidden when both games have only
 * zeros for them.
 */
package countview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramelio.R;

import java.util.Locale;

import model.Game;
import model.SavedGame;
import model.Score;

@SuppressLint("InlinedApi")
public class SwitcherooGameStatsView extends LinearLayout {

	public SwitcherooGameStatsView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SwitcherooGameStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitcherooGameStatsView(Context context) {
		super(context);
	}
	
	/**
	 * Must be called after the table's child views exist inside this view, since each cell is
	 * found with findViewById and cast to TextView; the orig_ ids take values from the saved game
	 * and the switcheroo_ ids from the live game.
	 */
	public void setData(Game g, SavedGame sg) {
		Score origUi = sg.uiScore;
		Score origAi = sg.aiScore;
		Score switcherooUi = g.getPlayer().getScore();
		Score switcherooAi = g.getPone().getScore();
		
		setIntItem(R.id.orig_scoreValue, R.id.orig_scorePoneValue, origUi.getScore(), origAi.getScore());
		setIntItem(R.id.orig_handPtsVal, R.id.orig_handPtsPoneVal, origUi.getHandPoints(), origAi.getHandPoints());
		setIntItem(R.id.orig_cribPtsVal, R.id.orig_cribPtsPoneVal, origUi.getCribPoints(), origAi.getCribPoints());
		setIntItem(R.id.orig_pegPtsVal, R.id.orig_pegPtsPoneVal, origUi.getPegPoints(), origAi.getPegPoints());
		setIntItem(R.id.orig_stolenCribs, R.id.orig_stolenCribsPone, origUi.getStolenCribs(), origAi.getStolenCribs());
		setFloatItem(R.id.orig_avgHand, R.id.orig_avgHandPone, origUi.getAverageHand(), origAi.getAverageHand());
		setFloatItem(R.id.orig_avgCrib, R.id.orig_avgCribPone, origUi.getAverageCrib(), origAi.getAverageCrib());
		setFloatItem(R.id.orig_avgPeg, R.id.orig_avgPegPone, origUi.getAveragePeg(), origAi.getAveragePeg());
		setIntItem(R.id.orig_bestHandValue, R.id.orig_bestHandPone, origUi.getBestHand(), origAi.getBestHand());
		setIntItem(R.id.orig_bestCribValue, R.id.orig_bestCribPone, origUi.getBestCrib(), origAi.getBestCrib());
		setIntItem(R.id.orig_bestPegValue, R.id.orig_bestPegPone, origUi.getBestPeg(), origAi.getBestPeg());
		setIntItem(R.id.orig_lLead, R.id.orig_lLeadPone, origUi.getBiggestLead(), origAi.getBiggestLead());
		// Comeback values are passed through Math.abs, so a value of -12 is displayed as 12.
		setIntItem(R.id.orig_comeback, R.id.orig_comebackPone, Math.abs(origUi.getBiggestComeback()), Math.abs(origAi.getBiggestComeback()));
		
		setIntItem(R.id.switcheroo_scoreValue, R.id.switcheroo_scorePoneValue, switcherooUi.getScore(), switcherooAi.getScore());
		setIntItem(R.id.switcheroo_handPtsVal, R.id.switcheroo_handPtsPoneVal, switcherooUi.getHandPoints(), switcherooAi.getHandPoints());
		setIntItem(R.id.switcheroo_cribPtsVal, R.id.switcheroo_cribPtsPoneVal, switcherooUi.getCribPoints(), switcherooAi.getCribPoints());
		setIntItem(R.id.switcheroo_pegPtsVal, R.id.switcheroo_pegPtsPoneVal, switcherooUi.getPegPoints(), switcherooAi.getPegPoints());
		setIntItem(R.id.switcheroo_stolenCribs, R.id.switcheroo_stolenCribsPone, switcherooUi.getStolenCribs(), switcherooAi.getStolenCribs());
		setFloatItem(R.id.switcheroo_avgHand, R.id.switcheroo_avgHandPone, switcherooUi.getAverageHand(), switcherooAi.getAverageHand());
		setFloatItem(R.id.switcheroo_avgCrib, R.id.switcheroo_avgCribPone, switcherooUi.getAverageCrib(), switcherooAi.getAverageCrib());
		setFloatItem(R.id.switcheroo_avgPeg, R.id.switcheroo_avgPegPone, switcherooUi.getAveragePeg(), switcherooAi.getAveragePeg());
		setIntItem(R.id.switcheroo_bestHandValue, R.id.switcheroo_bestHandPone, switcherooUi.getBestHand(), switcherooAi.getBestHand());
		setIntItem(R.id.switcheroo_bestCribValue, R.id.switcheroo_bestCribPone, switcherooUi.getBestCrib(), switcherooAi.getBestCrib());
		setIntItem(R.id.switcheroo_bestPegValue, R.id.switcheroo_bestPegPone, switcherooUi.getBestPeg(), switcherooAi.getBestPeg());
		setIntItem(R.id.switcheroo_lLead, R.id.switcheroo_lLeadPone, switcherooUi.getBiggestLead(), switcherooAi.getBiggestLead());
		setIntItem(R.id.switcheroo_comeback, R.id.switcheroo_comebackPone, Math.abs(switcherooUi.getBiggestComeback()), Math.abs(switcherooAi.getBiggestComeback()));
	
		// Each of these four rows holds both the live-game and saved-game values under one
		// container, so a row stays visible whenever any of its four numbers is nonzero.
		setIntItemHideIfZero(R.id.switcheroo_stinkholesContainer, R.id.switcheroo_stinkholes, R.id.switcheroo_stinkholesPone, switcherooUi.getStinkhole(), switcherooAi.getStinkhole(),
													   R.id.orig_stinkholes, R.id.orig_stinkholesPone, origUi.getStinkhole(), origAi.getStinkhole());
		setIntItemHideIfZero(R.id.switcheroo_skunksContainer, R.id.switcheroo_skunksValue, R.id.switcheroo_poneSkunksValue, switcherooUi.getSkunkVal(), switcherooAi.getSkunkVal(),
													   R.id.orig_skunksValue, R.id.orig_poneSkunksValue, origUi.getSkunkVal(), origAi.getSkunkVal());
		setIntItemHideIfZero(R.id.switcheroo_mugginsContainer, R.id.switcheroo_muggins, R.id.switcheroo_mugginsPone, switcherooUi.getMuggins(), switcherooAi.getMuggins(),
													   R.id.orig_muggins, R.id.orig_mugginsPone, origUi.getMuggins(), origAi.getMuggins());
		setIntItemHideIfZero(R.id.switcheroo_missedContainer, R.id.switcheroo_missed, R.id.switcheroo_missedPone, switcherooUi.getMissedPoints(), switcherooAi.getMissedPoints(),
													   R.id.orig_missed, R.id.orig_missedPone, origUi.getMissedPoints(), origAi.getMissedPoints());
	}
	
	/**
	 * Writes both texts of one row; both ids must name TextViews within this view's hierarchy.
	 */
	private void setItem(int uiId, int aiId, String uiVal, String aiVal) {
		TextView ui = (TextView) findViewById(uiId);
		TextView ai = (TextView) findViewById(aiId);
		
		ui.setText(uiVal);
		ai.setText(aiVal);
	}
	
	private void setIntItem(int uiId, int aiId, int uiVal, int aiVal) {
		setItem(uiId, aiId, String.valueOf(uiVal), String.valueOf(aiVal));
	}
	
	private void setFloatItem(int uiId, int aiId, float uiVal, float aiVal) {
		setItem(uiId, aiId, getFloat(uiVal), getFloat(aiVal));
	}
	
	/**
	 * When all four values are zero, the container is set to GONE, which also removes the space it
	 * takes up. Otherwise it is set VISIBLE again so a row hidden by an earlier call comes back,
	 * and both value pairs are filled. For example, stinkholes of 0 and 0 in the live game with 1
	 * and 0 in the saved game keep the row shown with all four cells filled.
	 */
	private void setIntItemHideIfZero(int containerId, int uiId1, int aiId1, int uiVal1, int aiVal1, int uiId2, int aiId2, int uiVal2, int aiVal2) {
		View v = findViewById(containerId);
		
		if (uiVal1 == 0 && aiVal1 == 0 && uiVal2 == 0 && aiVal2 == 0) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
			setIntItem(uiId1, aiId1, uiVal1, aiVal1);
			setIntItem(uiId2, aiId2, uiVal2, aiVal2);
		}
	}
	
	/**
	 * Formats with Locale.US so the decimal separator is a dot whatever the device locale; 3.456
	 * becomes 3.46 and 2 becomes 2.00.
	 */
	@SuppressLint("DefaultLocale")
	private String getFloat(float f) {
		return String.format(Locale.US, "%.2f", f);
	}
}
