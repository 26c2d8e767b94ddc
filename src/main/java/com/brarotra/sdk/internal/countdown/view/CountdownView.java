/*
 * Draws a small circular countdown badge: a black circle with a white number, a progress ring and
 * a hidden icon, stacked in one FrameLayout by init. resetCountdown zeroes the state and schedules
 * a one-shot ResetTask 800 ms later, and handleMessage then moves the ring one step and starts a
 * one-second TickTask timer. Message 1 counts the number down from 3 to 0. tickCount and
 * progressCount are shared by handleMessage, updateCounter and the reset and start methods. Once
 * tickCount reaches MAX_TICK_COUNT, every later message is ignored, the counter hides, the icon
 * appears and the listeners are told.
 */
package com.brarotra.sdk.internal.countdown.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.sdk.internal.ui.resources.bitmap.BitmapResources;
import com.brarotra.sdk.internal.util.DisplayUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;

public class CountdownView extends FrameLayout {

    /**
     * Number of ticks, so the counter shows 3, 2, 1, 0, and reaching it is what isFinished tests.
     */
    private static final long MAX_TICK_COUNT = 3;

    private int paddingPx;
    private int sizePx;
    private int tickCount = 0;
    /**
     * Runs one step ahead of tickCount: the delayed start message adds one, then each tick adds
     * one, so it ends at 4, the ring's max.
     */
    private int progressCount = 0;

    private CircleView circleView;
    private TextView counterText;
    private Animator showAnimator;
    private Animator hideAnimator;
    private Timer countdownTimer;
    private Timer resetTimer;
    private ImageView iconView;
    private ProgressRing progressRing;
    /**
     * Insertion-ordered set, so listeners are called in the order added, and adding the same
     * listener twice has no effect.
     */
    private Set<CountdownListener> listeners = new LinkedHashSet<>();

    MessageHandler messageHandler = new MessageHandler(this);

    public CountdownView(final Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        // init views
        paddingPx = DisplayUtils.dpToPx(4, context);
        sizePx = DisplayUtils.dpToPx(32, context);
        // Left and top padding only, the same result setGravity gives for gravity 0.
        setPadding(paddingPx, paddingPx, 0, 0);

        // circle and counter
        circleView = new CircleView(context);
        circleView.setType(1);
        circleView.setColor(Color.BLACK);
        addView(circleView, sizePx, sizePx);

        counterText = new TextView(context);
        counterText.setTextColor(Color.WHITE);
        int textSizePx = DisplayUtils.dpToPx(14, context);
        counterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        addView(counterText, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams counterTextLayoutParams = (LayoutParams) counterText.getLayoutParams();
        counterTextLayoutParams.gravity = Gravity.CENTER;

        // icon
        iconView = new ImageView(context);
        iconView.setImageBitmap(BitmapResources.getIcon(context));
        int iconSizePx = DisplayUtils.dpToPx(16, context);
        addView(iconView, iconSizePx, iconSizePx);
        LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.gravity = Gravity.CENTER;

        // progress ring
        progressRing = new ProgressRing(context);
        progressRing.setColor(Color.WHITE);
        // Max of 4 covers the one step from the delayed start plus the three ticks.
        progressRing.setMax(4);
        progressRing.setStrokeWidth(DisplayUtils.dpToPxFloat(2.5F, context));
        addView(progressRing, sizePx, sizePx);

        // initial countdown state
        resetCountdown();

        setOnClickListener(new ClickListener(this));
    }

    /**
     * Does nothing once finished, so a late message cannot push the counts past MAX_TICK_COUNT or
     * the ring's max.
     */
    void handleMessage(Message msg) {
        if (!isFinished()) {
            switch (msg.what) {
                // Message 0 comes from the reset timer's one task, so that timer is released. It
                // moves the ring one step and then starts the per-second ticks, which reset
                // tickCount to 0.
                case 0:
                    cancelResetTimer();
                    progressCount++;
                    updateCounter(true);
                    startCountdown();
                    break;
                // Trace: tickCount goes 1, 2, 3, showing 2, 1, 0, while progressCount goes 2, 3, 4
                // and fills the ring. With the 800 ms start delay and 1 s period, the last tick
                // lands about 3.8 s after reset.
                case 1:
                    tickCount++;
                    progressCount++;
                    updateCounter(true);

                    if (tickCount == MAX_TICK_COUNT) {
                        // The timer is stopped before listeners run, so no further tick is
                        // scheduled while they react.
                        cancelCountdown();
                        notifyFinished();

                        // show "done" icon
                        iconView.setVisibility(View.VISIBLE);
                        counterText.setVisibility(View.INVISIBLE);

                        // startShowAnimation does nothing below API 11, so the visibility set
                        // above is what shows the icon on those versions.
                        startShowAnimation();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the remaining count, MAX_TICK_COUNT minus tickCount, floored at 0, and moves the ring
     * to progressCount. The shrink animation and the animated ring run only when asked for and on
     * API 11 or later.
     */
    private void updateCounter(boolean animate) {
        animate = animate && supportsAnimation();
        int count = (int) (MAX_TICK_COUNT - tickCount);
        if (count < 0)
            count = 0;
        counterText.setText(String.format("%d", count));
        if (animate) {
            startHideAnimation();
            progressRing.setProgressWithAnimation(progressCount);
        } else {
            progressRing.setProgress(progressCount);
        }
    }

    /**
     * Pops a view in over 300 ms: scale 0.3 to 1 with deceleration and a fade from 0 to 1, all
     * played together.
     */
    @TargetApi(11)
    private AnimatorSet createShowAnimation(View view) {
        AnimatorSet scaleSet = new AnimatorSet();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f).setDuration(300);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f).setDuration(300);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);

        scaleSet.play(scaleXAnim).with(scaleYAnim).with(showAnim);
        return scaleSet;
    }

    /**
     * Shrinks and dims the counter to 0.3 over 1000 ms, the length of one tick, so each new number
     * starts at full size and fades before the next.
     */
    @TargetApi(11)
    private AnimatorSet createHideAnimation(View view) {
        AnimatorSet scaleSet = new AnimatorSet();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f).setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f).setDuration(1000);
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f).setDuration(1000);
        fadeOutAnim.setInterpolator(new DecelerateInterpolator());

        scaleSet.play(scaleXAnim).with(scaleYAnim).with(fadeOutAnim);
        return scaleSet;
    }

    final boolean isFinished() {
        return tickCount == MAX_TICK_COUNT;
    }

    private boolean supportsAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Stops both timers, zeroes the counts, shows 3 with an empty ring and hides the icon. The
     * countdown proper begins 800 ms later through the one-shot ResetTask.
     */
    private void resetCountdown() {
        cancelResetTimer();
        cancelCountdown();
        tickCount = 0;
        progressCount = 0;
        updateCounter(false);
        iconView.setVisibility(View.INVISIBLE);

        // schedule the timer
        resetTimer = new Timer();
        resetTimer.schedule(new ResetTask(this), 800L);
    }

    /**
     * cancel ends the Timer so it runs no more tasks; nulling the field makes later calls skip the
     * work.
     */
    private void cancelResetTimer() {
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer.purge();
            resetTimer = null;
        }
    }

    /**
     * Restarts tickCount but keeps progressCount, so the ring keeps the step added by the start
     * message. A running tick timer is replaced rather than doubled.
     */
    private void startCountdown() {
        cancelCountdown();
        tickCount = 0;
        updateCounter(false);
        iconView.setVisibility(View.INVISIBLE);
        countdownTimer = new Timer();
        // first tick after 1s, then every 1s
        countdownTimer.schedule(new TickTask(this), 1000L, 1000L);
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    @TargetApi(11)
    private void cancelShowAnimation() {
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
    }

    /**
     * Cancels any running show animation first, so two never drive the icon's scale and alpha at
     * once.
     */
    @TargetApi(11)
    private void startShowAnimation() {
        if (supportsAnimation()) {
            iconView.setVisibility(View.VISIBLE);
            cancelShowAnimation();
            showAnimator = createShowAnimation(iconView);
            showAnimator.start();
        }
    }

    @TargetApi(11)
    private void cancelHideAnimation() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    /**
     * Cancels the previous shrink so each tick restarts it from full size.
     */
    @TargetApi(11)
    private void startHideAnimation() {
        if (supportsAnimation()) {
            cancelHideAnimation();
            hideAnimator = createHideAnimation(counterText);
            hideAnimator.start();
        }
    }

    public void notifyTick() {
        for (CountdownListener listener : listeners) {
            listener.notifyTick();
        }
    }

    /**
     * Pads only the sides the gravity names. For example, Gravity.TOP | Gravity.RIGHT gives top
     * and right padding of paddingPx and zero on the left and bottom.
     */
    public void setGravity(int gravity) {
        int paddingLeft = (gravity & Gravity.LEFT) == Gravity.LEFT ? paddingPx : 0;
        int paddingRight = (gravity & Gravity.RIGHT) == Gravity.RIGHT ? paddingPx : 0;
        int paddingTop = (gravity & Gravity.TOP) == Gravity.TOP ? paddingPx : 0;
        int paddingBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? paddingPx : 0;
        // With no gravity bits set, falls back to the top-left padding used by init.
        if (gravity == 0) {
            paddingLeft = paddingPx;
            paddingTop = paddingPx;
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void addListener(CountdownListener listener) {
        listeners.add(listener);
    }

    public void notifyFinished() {
        for (CountdownListener listener : listeners) {
            listener.notifyFinished();
        }
    }

}
