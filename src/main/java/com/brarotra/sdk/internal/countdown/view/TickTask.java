package com.brarotra.sdk.internal.countdown.view;

import java.util.TimerTask;

/**
 * Sends message 1, one tick of the countdown.
 */
class TickTask extends TimerTask {
    private final CountdownView view;

    TickTask(CountdownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, so it only posts; message 1 is handled on the main thread.
        view.messageHandler.sendEmptyMessage(1);
    }
}
