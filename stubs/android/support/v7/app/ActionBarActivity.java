// Small working replacement of appcompat's ActionBarActivity (appcompat is served by no registry
// here): the support action bar is the activity's own platform action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		// Gives the platform bar; appcompat gives its own support bar.
		return getActionBar();
	}
}
