/*
 * Draws a progress ring whose setters change its Paint, max or progress and invalidate so that
 * onDraw redraws the arc. setProgressWithAnimation moves progress to the new value over 300 ms by
 * calling setProgress on each animation frame.
 */
package com.brarotra.sdk.internal.countdown.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * An arc from the top, clockwise, of progress / max of a full turn.
 */
class ProgressRing extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    /**
     * Package-visible so code in this package, such as the tests, can read the current value.
     */
    int progress;

    ProgressRing(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    void setMax(int max) {
        this.max = max;
        invalidate();
    }

    void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Public because ObjectAnimator finds this setter by reflection from the property name
     * "progress".
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    void setProgressWithAnimation(int progress) {
        ObjectAnimator.ofInt(this, "progress", this.progress, progress).setDuration(300).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc, so insetting by half its width keeps the whole stroke
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starting at -90 degrees puts the start at the top; progress 25 of max 100 sweeps 90
        // degrees, ending at the right side.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }
}
