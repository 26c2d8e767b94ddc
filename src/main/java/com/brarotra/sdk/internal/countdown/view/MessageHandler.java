package com.brarotra.sdk.internal.countdown.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the timers' messages to the main thread and hands each to the view.
 */
class MessageHandler extends Handler {
    private final CountdownView view;

    MessageHandler(CountdownView view) {
        // Bound to the main looper, so the view is touched only on the UI thread although the
        // timer tasks send from the Timer's thread.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.handleMessage(msg);
    }
}
