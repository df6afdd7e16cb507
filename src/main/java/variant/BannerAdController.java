package variant;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import dramelio.R;

/**
 * Banner of the free variant. The banner of a screen is its "more apps" buttons: loadAd shows
 * those the screen's layout has, and a click on one opens the store page of the app it names.
 */
public class BannerAdController {
	static final String PAID_PACKAGE = "dramelio.cribbage";
	static final String NEW_VERSION_PACKAGE = "com.grandpascribbage.free";

	static final int[] MORE_APPS_IDS = new int[]
			{ R.id.more_apps_paid, R.id.more_apps_cccp };

	/**
	 * Called last in onCreate of the screens that carry a banner.
	 */
	public static void loadAd(Activity activity) {
		for(int id : MORE_APPS_IDS) {
			View v = activity.findViewById(id);
			if(v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The paid button names the paid app, the cccp button the new free version.
	 */
	public static void onMoreAppsClicked(Activity activity, int viewId) {
		String packageName;
		if(viewId == R.id.more_apps_paid) {
			packageName = PAID_PACKAGE;
		}
		else if(viewId == R.id.more_apps_cccp) {
			packageName = NEW_VERSION_PACKAGE;
		}
		else {
			return;
		}
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		} else {
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		try {
			activity.startActivity(goToMarket);
		} catch(ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		}
	}
}
