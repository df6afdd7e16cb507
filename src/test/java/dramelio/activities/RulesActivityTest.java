/*
 * Checks the help screen. With no extra it loads the help URL, RULES_SHOW_WHATS_NEW and
 * RULES_SHOW_CLOUD_STATS switch it to the what's-new and online stats pages, and both Done and
 * Back finish it. The paid-app button opens a store page through an ACTION_VIEW intent.
 */
package dramelio.activities;

import static dramelio.activities.MainActivityStatics.RULES_SHOW_CLOUD_STATS;
import static dramelio.activities.MainActivityStatics.RULES_SHOW_WHATS_NEW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import dramelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import statics.R2;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

	private RulesActivity open(Intent intent) {
		return Robolectric.buildActivity(RulesActivity.class, intent).setup().get();
	}

	private String loadedUrl(RulesActivity a) {
		// Robolectric's shadow records the last URL passed to the WebView, so the page is checked
		// without rendering it.
		return shadowOf((WebView) a.findViewById(R.id.helpWebview)).getLastLoadedUrl();
	}

	@Test
	public void eachHelpPageLoadsAndDoneOrBackCloses() {
		RulesActivity help = open(new Intent());
		assertEquals(R2.getHelpUrl(), loadedUrl(help));
		help.findViewById(R.id.btnDone).performClick();
		assertTrue(help.isFinishing());

		RulesActivity whatsNew = open(new Intent().putExtra(RULES_SHOW_WHATS_NEW, true));
		assertEquals(R2.getWhatsNewUrl(), loadedUrl(whatsNew));
		whatsNew.onBackPressed();
		assertTrue(whatsNew.isFinishing());

		assertEquals(R2.getPrideRixHelpUrl(), loadedUrl(open(new Intent().putExtra(RULES_SHOW_CLOUD_STATS, true))));
	}

	@Test
	public void moreAppsButtonOpensTheStorePageOfTheAppItNames() {
		RulesActivity a = open(new Intent());
		View paid = a.findViewById(R.id.more_apps_paid);
		assertEquals(View.VISIBLE, paid.getVisibility());
		paid.performClick();
		// Robolectric only records the started intent and does not resolve it, so no store app is
		// needed.
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=dramelio.cribbage", store.getDataString());
	}
}
