package com.eltavo.to.draw.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LessonListActivityTest {

    @Test
    public void launchShowsTheLessonsInTheirOrder() throws Exception {
        Activity activity = AppStart.launch();

        assertEquals(Arrays.asList("Lego Brick | 3 steps | simple", "Lego Man | 11 steps | normal",
                "Lego Car | 4 steps | expert"), AppStart.rows(activity));
        ViewGroup list = activity.findViewById(R.id.lessonsList);
        int[] rates = {R.drawable.rate1, R.drawable.rate3, R.drawable.rate5};
        for (int i = 0; i < rates.length; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.lessonIcon)).getDrawable());
            ImageView complexity = list.getChildAt(i).findViewById(R.id.complexityImage);
            assertEquals(rates[i], shadowOf(complexity.getDrawable()).getCreatedFromResId());
        }
    }
}
