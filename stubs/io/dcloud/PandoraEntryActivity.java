// Stand-in for the uni-app SDK's main screen, where the runtime shows the JS app: a plain activity here.
package io.dcloud;

import android.app.Activity;

public class PandoraEntryActivity extends Activity {
}
