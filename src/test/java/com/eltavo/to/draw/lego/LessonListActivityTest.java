/*
 * Robolectric tests of the launcher's lesson list. They cover the rows and their order, opening an
 * unlocked lesson, the rate dialog that unlocks a locked lesson after the user has been away for
 * more than 5 s, and the quit dialog on back. Taps go through the list's touch handling, and each
 * action idles the main looper so posted work runs before the asserts.
 */
package com.eltavo.to.draw.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LessonListActivityTest {

    @Test
    public void launchShowsTheLessonsInTheirOrder() throws Exception {
        Activity activity = AppStart.launch().get();

        assertEquals(Arrays.asList("Lego Brick | 3 steps | simple", "Lego Man | 11 steps | normal",
                "Lego Car | 4 steps | expert"), AppStart.rows(activity));
        ViewGroup list = activity.findViewById(R.id.lessonsList);
        // Complexity icons by row: simple shows rate1, normal shows rate3 and expert shows rate5.
        int[] rates = {R.drawable.rate1, R.drawable.rate3, R.drawable.rate5};
        for (int i = 0; i < rates.length; i++) {
            // Each row's lesson icon must have loaded.
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.lessonIcon)).getDrawable());
            ImageView complexity = list.getChildAt(i).findViewById(R.id.complexityImage);
            assertEquals(rates[i], shadowOf(complexity.getDrawable()).getCreatedFromResId());
        }
        // Once the banner has loaded, the list sits above it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
        assertEquals(R.id.adView, params.getRules()[RelativeLayout.ABOVE]);
    }

    @Test
    public void tapOnAnUnlockedLessonOpensIt() throws Exception {
        Activity activity = AppStart.launch().get();

        tap(activity, 1);

        // The tap starts LessonActivity with the row's position as the number extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("number", -1));
    }

    @Test
    public void ratingUnlocksALockedLessonOnlyAfterFiveSeconds() throws Exception {
        ActivityController<? extends Activity> controller = AppStart.launch();
        Activity activity = controller.get();

        // Row 2, Lego Car, is locked, so a tap shows the rate dialog instead of starting the
        // lesson.
        tap(activity, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertEquals("Please rate this app to unlock lesson", message(dialog));
        // Declining only closes the dialog; lock stays "1".
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("1", DataHelper.instance.data.get(2).lock);

        // Back sooner than 5 s: still locked.
        tap(activity, 2);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Agreeing opens the store page for this app's package.
        assertEquals("market://details?id=com.eltavo.to.draw.lego",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Pausing, idling and then resuming puts 3 s of Robolectric's clock between leaving the
        // app and coming back.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.resume();
        assertEquals("1", DataHelper.instance.data.get(2).lock);

        // Back after more than 5 s: unlocked, and still so on the next launch.
        tap(activity, 2);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        controller.pause();
        // This time 6 s pass between the pause and the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.resume();
        assertEquals("0", DataHelper.instance.data.get(2).lock);

        // After a fresh launch, a tap on row 2 opens the lesson directly, so the unlock lasts
        // beyond the relaunch.
        Activity relaunched = AppStart.launch().get();
        tap(relaunched, 2);
        assertEquals(2, shadowOf(relaunched).getNextStartedActivity().getIntExtra("number", -1));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        Activity activity = AppStart.launch().get();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertEquals("Leaving this fantastic app?", message(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Declining keeps the activity running; accepting finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** A finger's tap on the row at the given position of the list. */
    static void tap(Activity activity, int position) {
        ViewGroup list = activity.findViewById(R.id.lessonsList);
        View row = list.getChildAt(position);
        // Row bounds are relative to the list, so this is the row's centre in the list's
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point form one single tap; sending them to
        // the list, rather than calling performClick on the row, lets any touch listener on the
        // list see them.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, such as starting an activity or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }
}
