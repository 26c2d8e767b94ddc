package com.brarotra.sdk.internal.countdown.view;

/**
 * Told by CountdownView when its countdown ends and, after that, on each click.
 */
public interface CountdownListener {
    void notifyTick();

    /**
     * Comes before any notifyTick, since clicks count only once the countdown has finished.
     */
    void notifyFinished();
}
