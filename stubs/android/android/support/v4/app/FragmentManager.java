// Stand-in for the Android Support Library's FragmentManager (not served by the registries here):
// shows a fragment in a container through the framework's FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * The support FragmentManager has no show method. This one commits at once.
     */
    public void show(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
