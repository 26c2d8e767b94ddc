/*
 * Runs on a Timer thread and posts message 0 through the view's messageHandler, so the view
 * handles it on the handler's thread.
 */
package com.brarotra.sdk.internal.countdown.view;

import java.util.TimerTask;

/**
 * Sends message 0, which starts the countdown.
 */
class ResetTask extends TimerTask {
    private final CountdownView view;

    ResetTask(CountdownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.messageHandler.sendEmptyMessage(0);
    }
}
