/*
 * Process-wide singleton holding the lesson list, open lesson and current page.
 */
package com.eltavo.to.draw.lego;

import java.util.ArrayList;

public enum DataHelper {
    instance;

    public Lesson lesson;
    public int step;
    public ArrayList<Lesson> data;
}
