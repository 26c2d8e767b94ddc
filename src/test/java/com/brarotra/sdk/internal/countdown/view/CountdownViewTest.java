/*
 * Robolectric tests of CountdownView. One test lets the countdown run on real timers and checks
 * each number shown, the final state, and how listeners are told. The other checks which sides
 * setGravity pads.
 */
package com.brarotra.sdk.internal.countdown.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    /**
     * Each listener call in order, recorded as the listener's name followed by tick or finished.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void countsDownThenTellsTheListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        CountdownListener first = listener("first");
        view.addListener(first);
        view.addListener(listener("second"));
        // Adding the first listener a second time must not make it hear each event twice.
        view.addListener(first);
        // Children by index: 1 shows the count, 2 is the icon and 3 is the ring.
        TextView counter = (TextView) view.getChildAt(1);
        View icon = view.getChildAt(2);
        ProgressRing ring = (ProgressRing) view.getChildAt(3);

        // This click comes before the countdown ends, so it must tell no one; calls stays empty
        // until the finish.
        view.performClick();
        List<String> shown = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        // Timer threads post to the main looper, which Robolectric runs only when idled. So the
        // loop idles, records each new count text and sleeps to let real time pass, until a
        // listener is called or 10 s elapse.
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = counter.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
            Thread.sleep(20);
        }
        // Runs any messages still pending after the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("3", "2", "1", "0"), shown);
        // Each listener is told once, in the order it was first added.
        assertEquals(Arrays.asList("first finished", "second finished"), calls);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.INVISIBLE, counter.getVisibility());
        // The ring's progress ends at 4 once the count has reached 0.
        assertEquals(4, ring.progress);

        // Once the countdown has finished, a click tells every listener of a tick.
        view.performClick();
        assertEquals(Arrays.asList("first finished", "second finished", "first tick", "second tick"), calls);
    }

    @Test
    public void gravityPadsTheNamedSides() {
        CountdownView view = new CountdownView(Robolectric.buildActivity(Activity.class).get());

        // Each case expects 4 on the sides the gravity names and 0 elsewhere; with gravity 0, the
        // left and top get it.
        view.setGravity(Gravity.TOP | Gravity.RIGHT);
        assertPadding(view, 0, 4, 4, 0);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        assertPadding(view, 0, 0, 0, 4);
        view.setGravity(0);
        assertPadding(view, 4, 4, 0, 0);
    }

    private static void assertPadding(View view, int... padding) {
        assertArrayEquals(padding, new int[] {view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()});
    }

    private CountdownListener listener(final String name) {
        return new CountdownListener() {
            @Override
            public void notifyTick() {
                calls.add(name + " tick");
            }

            @Override
            public void notifyFinished() {
                calls.add(name + " finished");
            }
        };
    }
}
