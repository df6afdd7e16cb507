/*
 * Declares an activity that adds nothing to Activity's default behaviour.
 */
package dramelio.activities;

import android.app.Activity;

public class CountActivity extends Activity {
}
