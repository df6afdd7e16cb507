/*
 * Fills an inflated statistics layout with paired values from two Score objects, ui for one column
 * and pone for the other. setData writes totals, best scores, skunks, muggins and missed points,
 * then calls setEvenMoreData for averages, stolen cribs, stinkholes, leads and comebacks. Each
 * optional row is hidden when both sides are zero and shown otherwise, toggled both ways, so
 * reusing the view for new scores sets every row again. Each looked-up id must exist in the
 * layout, since every findViewById result is used without a null check.
 */
package countview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dramelio.R;

import java.util.Locale;

import model.Score;

public class GameStatsView extends LinearLayout {
	public GameStatsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameStatsView(Context context) {
		super(context);
	}
	
	/**
	 * Two decimals with Locale.US so the separator is a period whatever the device locale, e.g.
	 * 3.5f becomes 3.50.
	 */
	private String getFloat(float f){
		return String.format(Locale.US, "%.2f", f);
	}

	/**
	 * Writes the averages, the optional stolen cribs and stinkholes rows, and biggest lead,
	 * comeback and blown lead for each side.
	 */
	public void setEvenMoreData(Score ui, Score pone){
		TextView avgHandView = (TextView) findViewById(R.id.avgHand);
		avgHandView.setText(getFloat(ui.getAverageHand()));

		TextView avgHandPoneView = (TextView) findViewById(R.id.avgHandPone);
		avgHandPoneView.setText(getFloat(pone.getAverageHand()));

		TextView avgCribView = (TextView) findViewById(R.id.avgCrib);
		avgCribView.setText(getFloat(ui.getAverageCrib()));

		TextView avgCribPoneView = (TextView) findViewById(R.id.avgCribPone);
		avgCribPoneView.setText(getFloat(pone.getAverageCrib()));

		TextView avgPegView = (TextView) findViewById(R.id.avgPeg);
		avgPegView.setText(getFloat(ui.getAveragePeg()));

		TextView avgPegPoneView = (TextView) findViewById(R.id.avgPegPone);
		avgPegPoneView.setText(getFloat(pone.getAveragePeg()));

		int uiStolenCribs = ui.getStolenCribs();
		int aiStolenCribs = pone.getStolenCribs();
		
		// The stolen cribs row shows only when at least one side has any; otherwise its whole
		// container is hidden.
		if(uiStolenCribs == 0 && aiStolenCribs == 0){
			findViewById(R.id.stolenCribsContainer).setVisibility(View.GONE);
		}else{
			findViewById(R.id.stolenCribsContainer).setVisibility(View.VISIBLE);
			
			TextView stolenCribsView = (TextView) findViewById(R.id.stolenCribs);
			stolenCribsView.setText(String.valueOf(uiStolenCribs));

			TextView stolenCribsPoneView = (TextView) findViewById(R.id.stolenCribsPone);
			stolenCribsPoneView.setText(String.valueOf(aiStolenCribs));
		}
		

		int uiStinkhole = ui.getStinkhole();
		int aiStinkhole = pone.getStinkhole();
		
		if(uiStinkhole == 0 && aiStinkhole == 0){
			findViewById(R.id.stinkholesContainer).setVisibility(View.GONE);
		}else{
			findViewById(R.id.stinkholesContainer).setVisibility(View.VISIBLE);
			
			TextView stinkholesView = (TextView) findViewById(R.id.stinkholes);
			stinkholesView.setText(String.valueOf(uiStinkhole));

			TextView stinkholesPoneView = (TextView) findViewById(R.id.stinkholesPone);
			stinkholesPoneView.setText(String.valueOf(aiStinkhole));
		}

		TextView lLeadView = (TextView) findViewById(R.id.lLead);
		lLeadView.setText(String.valueOf(ui.getBiggestLead()));

		TextView lLeadPoneView = (TextView) findViewById(R.id.lLeadPone);
		lLeadPoneView.setText(String.valueOf(pone.getBiggestLead()));

		TextView comebackView = (TextView) findViewById(R.id.comeback);
		// Math.abs shows comebacks as positive numbers even when the score holds them negative.
		comebackView.setText(String.valueOf(Math.abs(ui.getBiggestComeback())));

		TextView comebackPoneView = (TextView) findViewById(R.id.comebackPone);
		comebackPoneView.setText(String.valueOf(Math.abs(pone.getBiggestComeback())));

		TextView blownLeadView = (TextView) findViewById(R.id.blownLead);
		blownLeadView.setText(String.valueOf(ui.getBiggestLeadBlown()));

		TextView blownLeadPoneView = (TextView) findViewById(R.id.blownLeadPone);
		blownLeadPoneView.setText(String.valueOf(pone.getBiggestLeadBlown()));
	}

	/**
	 * Reads every value fresh from the Score objects on each call; nothing is kept in the view
	 * between calls.
	 */
	public void setData(Score ui, Score pone) {
		TextView scoreView = (TextView) findViewById(R.id.scoreValue);
		scoreView.setText(String.valueOf(ui.getScore()));

		TextView scorePoneView = (TextView) findViewById(R.id.scorePoneValue);
		scorePoneView.setText(String.valueOf(pone.getScore()));

		TextView handPtsView = (TextView) findViewById(R.id.handPtsVal);
		handPtsView.setText(String.valueOf(ui.getHandPoints()));

		TextView handPtsPoneView = (TextView) findViewById(R.id.handPtsPoneVal);
		handPtsPoneView.setText(String.valueOf(pone.getHandPoints()));

		TextView cribPtsView = (TextView) findViewById(R.id.cribPtsVal);
		cribPtsView.setText(String.valueOf(ui.getCribPoints()));

		TextView cribPtsPoneView = (TextView) findViewById(R.id.cribPtsPoneVal);
		cribPtsPoneView.setText(String.valueOf(pone.getCribPoints()));

		TextView pegPtsView = (TextView) findViewById(R.id.pegPtsVal);
		pegPtsView.setText(String.valueOf(ui.getPegPoints()));

		TextView pegPtsPoneView = (TextView) findViewById(R.id.pegPtsPoneVal);
		pegPtsPoneView.setText(String.valueOf(pone.getPegPoints()));

		TextView bestHandView = (TextView) findViewById(R.id.bestHandValue);
		bestHandView.setText(String.valueOf(ui.getBestHand()));

		TextView bestHandPoneView = (TextView) findViewById(R.id.bestHandPone);
		bestHandPoneView.setText(String.valueOf(pone.getBestHand()));

		TextView bestCribView = (TextView) findViewById(R.id.bestCribValue);
		bestCribView.setText(String.valueOf(ui.getBestCrib()));

		TextView bestCribPoneView = (TextView) findViewById(R.id.bestCribPone);
		bestCribPoneView.setText(String.valueOf(pone.getBestCrib()));

		TextView bestPegView = (TextView) findViewById(R.id.bestPegValue);
		bestPegView.setText(String.valueOf(ui.getBestPeg()));

		TextView bestPegPoneView = (TextView) findViewById(R.id.bestPegPone);
		bestPegPoneView.setText(String.valueOf(pone.getBestPeg()));
		
		// Both skunk counts come from ui's state alone: skunking the other side gives the ui
		// column 1 or 2, being skunked gives the pone column 1 or 2. Because the state is a single
		// value, at most one of the two counts is nonzero.
		int uiSkunkVal = 0;
		if(ui.getSkunkState() == Score.SkunkState.SKUNKED_OPP){
			uiSkunkVal = 1;
		}else if(ui.getSkunkState() == Score.SkunkState.DBL_SKUNKED_OPP){
			uiSkunkVal = 2;
		}
		
		int aiSkunkVal = 0;
		if(ui.getSkunkState() == Score.SkunkState.GOT_SKUNKED){
			aiSkunkVal = 1;
		}else if(ui.getSkunkState() == Score.SkunkState.GOT_DB_SKUNKED){
			aiSkunkVal = 2;
		}
		
		if(uiSkunkVal == 0 && aiSkunkVal == 0){
			findViewById(R.id.skunksContainer).setVisibility(View.GONE);
		}else{
			findViewById(R.id.skunksContainer).setVisibility(View.VISIBLE);
			
			TextView skunksValueView = (TextView) findViewById(R.id.skunksValue);
			skunksValueView.setText(String.valueOf(uiSkunkVal));

			TextView poneSkunksValueView = (TextView) findViewById(R.id.poneSkunksValue);
			poneSkunksValueView.setText(String.valueOf(aiSkunkVal));
		}
		
		// Muggins and missed points are read as longs and follow the same show-only-if-nonzero
		// rule.
		long muggins = ui.getMuggins();
		long mugginsPone = pone.getMuggins();
		
		if(muggins == 0 && mugginsPone == 0){
			findViewById(R.id.mugginsContainer).setVisibility(View.GONE);
		}else{
			findViewById(R.id.mugginsContainer).setVisibility(View.VISIBLE);
			
			TextView stat = (TextView) findViewById(R.id.muggins);
			stat.setText(String.valueOf(muggins));

			TextView stat1 = (TextView) findViewById(R.id.mugginsPone);
			stat1.setText(String.valueOf(mugginsPone));
		}
		
		long missed = ui.getMissedPoints();
		long missedPone = pone.getMissedPoints();
		
		if(missed == 0 && missedPone == 0){
			findViewById(R.id.missedContainer).setVisibility(View.GONE);
		}else{
			findViewById(R.id.missedContainer).setVisibility(View.VISIBLE);
			
			TextView statMiss = (TextView) findViewById(R.id.missed);
			statMiss.setText(String.valueOf(missed));
			TextView statMiss1 = (TextView) findViewById(R.id.missedPone);
			statMiss1.setText(String.valueOf(missedPone));
		}
		
		// setEvenMoreData writes the remaining rows, so callers only need to call setData.
		setEvenMoreData(ui, pone);
	}
}
