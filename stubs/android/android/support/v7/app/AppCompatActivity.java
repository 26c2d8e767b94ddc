// Stand-in for the Android Support Library's AppCompatActivity (not served by the registries here):
// a plain Activity whose support fragment manager hands on to the framework's.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * Returns a new wrapper on each call, where the real activity returns one manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
