/*
 * Paints one circle centred in the view, its radius half the shorter side; setType and setColor
 * change the single Paint that onDraw uses and invalidate, so the next draw shows the change.
 */
package com.brarotra.sdk.internal.countdown.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A circle filling the view, filled for type 1 and outlined otherwise.
 */
class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CircleView(Context context) {
        super(context);
        // Outlined by default, the same style setType gives for any type but 1.
        paint.setStyle(Paint.Style.STROKE);
    }

    void setType(int type) {
        paint.setStyle(type == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100x60 view the radius is 30, so the circle touches the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
