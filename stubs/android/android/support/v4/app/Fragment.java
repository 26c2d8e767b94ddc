// Stand-in for the Android Support Library's Fragment (not served by the registries here): the framework's Fragment.
package android.support.v4.app;

/**
 * Unlike the support class, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
