package com.eltavo.to.draw.lego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the app by its MAIN/LAUNCHER intent under Robolectric and
 * prints each lesson row that the list shows. It asserts nothing; the tests launch the app the
 * same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        for (String row : rows(launch().get())) {
            System.out.println(row);
        }
    }

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher, so the test follows whichever activity is declared there.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Runs posted work, such as the list's first layout, before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Each row that the list shows, as "name | N steps | complexity". */
    static List<String> rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.lessonsList);
        List<String> rows = new ArrayList<>();
        // Only rows present as child views are listed; a recycling list holds just those on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.lessonTitle) + " | " + text(row, R.id.stepsNumber) + " | " + text(row, R.id.complexityText));
        }
        return rows;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
