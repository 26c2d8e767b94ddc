/*
 * Gives the screen size from the display metrics of Cryopiggy's context, so it needs init first.
 */
package io.alvatix.sdk.utils;

import android.graphics.Point;
import android.util.DisplayMetrics;

import io.alvatix.sdk.Cryopiggy;

public class ScreenUtils {
    /**
     * The screen's width and height in pixels.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = Cryopiggy.getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
