/*
 * A one-shot task that reconnects the callback's proxy to its stored address with autoConnect off.
 */
package keren.bodyguards.myapplication2.buletooth.service;

import java.util.TimerTask;

class ReconnectTask extends TimerTask{
    final BleCallback callback;

    ReconnectTask(BleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.proxy.connect(callback.proxy.address);
    }
}
