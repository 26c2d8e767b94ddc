/*
 * Robolectric tests of the lesson screen. One opens the second lesson from the list and pages
 * through it with the arrows; the others open lessons directly through the number extra. Each page
 * is identified by the counter text, the decoded image's height and the arrows' visibility.
 */
package com.eltavo.to.draw.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screen is 320x470 px; step_MM.png is (20 + MM)x20 px, so each page's image, scaled to fit
 * the screen, has its own height: 320 * 20 / (20 + MM). Native graphics decode the real files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    @Test
    public void arrowsPageThroughTheLesson() throws Exception {
        // Row 1 is Lego Man, whose 11 steps give pages 0 to 11.
        Activity list = AppStart.launch().get();
        LessonListActivityTest.tap(list, 1);
        Activity activity = open(shadowOf(list).getNextStartedActivity());
        View mainView = activity.findViewById(R.id.mainView);

        // On page 0, the left arrow and the counter are hidden and the image is 320 px high, since
        // 320 * 20 / 20 = 320.
        assertPage(activity, "0/11", 320, View.INVISIBLE, View.VISIBLE);
        // A rule of 0 means mainView is not placed above the banner on the first page.
        assertEquals(0, ((RelativeLayout.LayoutParams) mainView.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);

        click(activity, R.id.rightArrow);
        // step_01 is 21 px wide, so 320 * 20 / 21 = 304.76, which comes out as 304.
        assertPage(activity, "1/11", 304, View.VISIBLE, View.VISIBLE);
        assertEquals(R.id.adView, ((RelativeLayout.LayoutParams) mainView.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);

        for (int i = 2; i <= 11; i++) {
            click(activity, R.id.rightArrow);
        }
        // On the last page, 320 * 20 / 31 = 206.45 gives 206, and the right arrow hides.
        assertPage(activity, "11/11", 206, View.VISIBLE, View.INVISIBLE);
        // A further click on the right arrow stays on the last page.
        click(activity, R.id.rightArrow);
        assertPage(activity, "11/11", 206, View.VISIBLE, View.INVISIBLE);

        click(activity, R.id.leftArrow);
        // On page 10, 320 * 20 / 30 = 213.3 gives 213.
        assertPage(activity, "10/11", 213, View.VISIBLE, View.VISIBLE);
        // Ten more clicks go from page 10 back to page 0.
        for (int i = 9; i >= 0; i--) {
            click(activity, R.id.leftArrow);
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.leftArrow).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stepsView).getVisibility());
    }

    @Test
    public void lessonIdsAboveNineAreNotPadded() throws Exception {
        // Launching the list first loads the lesson data that the lesson screen reads.
        AppStart.launch();
        Activity activity = open(new Intent().putExtra("number", 2));

        // Number 2 is Lego Car, whose id is "12", and its image still loads.
        assertEquals("12", DataHelper.instance.lesson.id);
        assertNotNull(image(activity));
    }

    @Test
    public void restoredWithoutTheListScreen() {
        // With the data cleared, the screen must load the lessons itself to find number 1, Lego
        // Man.
        DataHelper.instance.data = null;
        Activity activity = open(new Intent().putExtra("number", 1));

        assertEquals("Lego Man", DataHelper.instance.lesson.name);
        assertPage(activity, "0/11", 320, View.INVISIBLE, View.VISIBLE);
    }

    private static Activity open(Intent intent) {
        // setup takes the activity through create, start and resume; idle then runs the work those
        // steps posted.
        Activity activity = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int arrow) {
        activity.findViewById(arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap image(Activity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * The counter must share the left arrow's visibility on every page.
     */
    private static void assertPage(Activity activity, String counter, int imageHeight, int left, int right) {
        TextView stepsView = activity.findViewById(R.id.stepsView);
        assertEquals(counter, stepsView.getText().toString());
        assertEquals(imageHeight, image(activity).getHeight());
        assertEquals(left, activity.findViewById(R.id.leftArrow).getVisibility());
        assertEquals(left, stepsView.getVisibility());
        assertEquals(right, activity.findViewById(R.id.rightArrow).getVisibility());
    }
}
