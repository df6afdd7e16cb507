package variant;

import dramelio.activities.CribActivity;

/**
 * The end-of-game hooks of this build: the stats panel, Done and Rematch go straight to the game
 * screen.
 */
public class CribActivityVariant {
	CribActivity cribActivity;

	public CribActivityVariant(CribActivity cribActivity) {
		this.cribActivity = cribActivity;
	}

	public void launchStats() {
		cribActivity.launchStats();
	}

	public void onGameDone() {
		cribActivity.endMatch();
	}

	public void onGameRematch() {
		cribActivity.doRematch();
	}
}
