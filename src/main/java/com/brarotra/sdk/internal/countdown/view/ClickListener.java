package com.brarotra.sdk.internal.countdown.view;

import android.view.View;

/**
 * A click counts only once the countdown has finished, and then tells the view's listeners.
 */
class ClickListener implements View.OnClickListener {
    private final CountdownView view;

    ClickListener(CountdownView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A click before the end is dropped, so no listener gets a tick before notifyFinished.
        if (view.isFinished()) {
            view.notifyTick();
        }
    }
}
