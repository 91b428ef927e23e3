// Stand-in for the AppCompat-style activity that both screens extend; android.app.Activity does the work.
package f;

import android.app.Activity;

public class d_2 extends Activity {
}
