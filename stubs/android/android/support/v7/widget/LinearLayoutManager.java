// Stand-in for the Android Support Library's LinearLayoutManager (not served by the registries here):
// the RecyclerView stand-in lays its rows out vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The context is ignored.
     */
    public LinearLayoutManager(Context context) {
    }
}
