// Stand-in for the Android Support Library's FragmentPagerAdapter (not served by the registries here):
// a page a fragment, shown through the fragment manager it is given.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * showItem is not in the support class. It replaces the fragment in the container.
     */
    public void showItem(int containerId, int position) {
        manager.show(containerId, getItem(position));
    }
}
