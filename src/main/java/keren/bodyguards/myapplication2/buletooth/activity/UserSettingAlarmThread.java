/*
 * Background thread started by the mobile alarm switch that sends the bytes of "startAlarm" or
 * "stopAlarm" through the activity's deviceWriter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Sends startAlarm / stopAlarm to the device.
 */
class UserSettingAlarmThread extends Thread {

    final SwitchCheckedListener outer;
    final boolean alarmOn;

    UserSettingAlarmThread(SwitchCheckedListener listener, boolean on) {
        outer = listener;
        alarmOn = on;
    }

    @Override
    public void run() {
        if (outer.activity.deviceWriter != null) {
            if (alarmOn) {
                outer.activity.deviceWriter.onDataSent("startAlarm".getBytes());
            } else {
                outer.activity.deviceWriter.onDataSent("stopAlarm".getBytes());
            }
        }
        // sending is cleared even when deviceWriter is null and nothing was sent.
        AppSettings.sending = false;
    }
}
