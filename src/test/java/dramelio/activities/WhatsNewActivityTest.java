/*
 * Checks under Robolectric that the activity shows the whats_new_html string as parsed by
 * Html.fromHtml, and that both the Done button and the back key finish it.
 */
package dramelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.widget.TextView;

import dramelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewActivityTest {

	@Test
	public void showsWhatsNewHtmlAndDoneOrBackCloses() {
		WhatsNewActivity a = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
		String expected = Html.fromHtml(a.getString(R.string.whats_new_html)).toString();
		assertEquals(expected, ((TextView) a.findViewById(R.id.whatsNewView)).getText().toString());
		a.findViewById(R.id.btnDone).performClick();
		assertTrue(a.isFinishing());

		// A second, fresh activity is built because the first one is already finishing after the
		// Done click.
		WhatsNewActivity b = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}
}
