/*
 * Holds one lesson record whose numeric fields arrive as strings and are parsed with
 * Integer.parseInt at each use. It maps the rate to a complexity image and label, builds its icon
 * asset path from the id, and orders lessons by the order field.
 */
package com.eltavo.to.draw.lego;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Lesson implements Comparable<Lesson> {
    public  final String id;
    public  final String steps;
    public  final String rate;
    public  final String name;
    public  final String order;
    public String lock;
    public String stepsNumberText;
    public Drawable icon;
    public Drawable complexityImage;

    public Lesson(String id, String name, String steps, String lock, String rate, String order) {
        this.id = id;
        this.name = name;
        this.steps = steps;
        this.lock = lock;
        this.rate = rate;
        this.order = order;
    }

    /**
     * Ids below 10 get a leading zero, so id "7" reads lesson07/icon.png and "12" reads
     * lesson12/icon.png.
     */
    public Drawable getIconDrawable(Context context) {
        String idPrefix = "0";
        if (Integer.parseInt(id) > 9) {
            idPrefix = "";
        }


        return AssetsReader.getDrawableFromAssets(context, "lesson" + idPrefix + this.id + "/icon.png");
    }

    /**
     * Rates 1 to 4 pick their own image, and any other number, including 0, falls to rate5. A
     * non-numeric rate throws NumberFormatException.
     */
    public int getComplexityDrawable() {
        int rateDrawable;
        switch (Integer.parseInt(rate)) {
            case 1:
                rateDrawable = R.drawable.rate1;
                break;
            case 2:
                rateDrawable = R.drawable.rate2;
                break;
            case 3:
                rateDrawable = R.drawable.rate3;
                break;
            case 4:
                rateDrawable = R.drawable.rate4;
                break;
            default:
                rateDrawable = R.drawable.rate5;
        }
        return rateDrawable;
    }

    /**
     * Uses the same rate mapping as getComplexityDrawable, but as a label, so both must change
     * together.
     */
    public String getComplexity() {
        String r;
        switch (Integer.parseInt(rate)) {
            case 1:
                r = "simple";
                break;
            case 2:
                r = "easy";
                break;
            case 3:
                r = "normal";
                break;
            case 4:
                r = "hard";
                break;
            default:
                r = "expert";
        }
        return r;
    }

    /**
     * Sorts ascending by the numeric order field, returning -1, 0 or 1. For example, "2" sorts
     * before "10", unlike a string comparison.
     */
    @Override
    public int compareTo(Lesson another) {
        int this_order = Integer.parseInt(this.order);
        int another_order = Integer.parseInt(another.order);

        int result = 0;

        if (this_order > another_order) {
            result = 1;
        }

        if (this_order < another_order) {
            result = -1;
        }

        if (this_order == another_order) {
            result = 0;
        }

        return result;
    }
}
