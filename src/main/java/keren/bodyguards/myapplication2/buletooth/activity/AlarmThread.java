/*
 * Background thread that writes a plain-text start or stop alarm command to the activity's device
 * writer. The command is chosen by the switch state captured at construction, and the shared
 * sending flag is cleared afterwards.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Sends start/stop alarm command based on mobile alarm switch
 */
class AlarmThread extends Thread {
    final SwitchChangeListener listener;
    final boolean enabled;

    AlarmThread(SwitchChangeListener listener, boolean checked) {
        super();
        this.listener = listener;
        this.enabled = checked;
    }

    @Override
    public void run() {
        if (listener.activity.deviceWriter != null) {
            if (enabled) {
                listener.activity.deviceWriter.onDataSent("startAlarm".getBytes());
            } else {
                listener.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
            }
        }
        // This runs even when no device writer exists, so the flag never stays set after this
        // thread ends.
        AppSettings.sending = false;
    }
}
