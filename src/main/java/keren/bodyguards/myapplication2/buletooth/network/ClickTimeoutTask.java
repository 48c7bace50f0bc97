/*
 * Runs when 800 ms pass without a completing second tap. It clears the detector's timer so the
 * next tap arms a fresh one, then reports a single click on the timer's thread.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import java.util.TimerTask;

class ClickTimeoutTask extends TimerTask {
    final ClickDetector detector;

    ClickTimeoutTask(ClickDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.cancelTimeout();
        if (null != detector.listener) {
            detector.listener.onSingleClick();
        }
    }
}
