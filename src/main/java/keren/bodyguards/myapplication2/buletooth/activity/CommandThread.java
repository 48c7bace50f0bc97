/*
 * Handles one received frame on a worker thread, branching on AppSettings.statusMode. In status
 * mode it re-arms the scan timeout and builds a ReceiveMessage over the frame and the saved
 * address. A type-A frame disconnects the BLE client and clears the address. A status frame sends
 * "4" and, except for two fixed three-byte frames, posts what 4. A full-charge frame starts a
 * repeating vibrate alarm when mobileAlarm is "true", and a type-H frame stops that alarm and its
 * player. Outside status mode, a status or battery frame makes the activity send "operation".
 * Every path but the type-A return ends by passing the frame to sendCommand.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

class CommandThread extends Thread {
    final QuitActivity activity;
    final byte[] data;
    CommandThread(QuitActivity activity,byte[] data){
        this.activity=activity;
        this.data=data;
    }
    public void run() {
        if (AppSettings.statusMode) {
            activity.scheduleScanTimeout();

            String deviceId = AppSettings.getString(activity.context, "address");
            ReceiveMessage msg = new ReceiveMessage(data, activity,
                    deviceId, activity);

            if (msg.isTypeA()) {
                if (MyApp.getBleClient() != null) {
                    AppSettings.disconnecting = true;
                    MyApp.getBleClient().disconnect();

                    AppSettings.putString(activity, "address", "");
                    // onCodeReceived(0) reports the disconnect to the activity; the early return
                    // skips every later frame check and the final sendCommand.
                    activity.onCodeReceived(0);
                }
                return;
            }

            if (msg.handleStatusFrame(true, true)) {
                activity.sendCommand("4".getBytes());

                // Java bytes are signed, so -61 here is 0xC3; for the frames C3 01 0C and C3 01 0D
                // the what-4 message, which QuitActivityHandler treats as a connect timeout, is
                // not posted.
                if (!Arrays.equals(data, new byte[]{-61,
                        1, 12}) &&
                        !Arrays.equals(data, new byte[]{-61,
                                1, 13})) {
                    activity.handler.obtainMessage(4).sendToTarget();
                }
            }

            if (msg.parseBatteryFrame()) {
                QuitActivity.deviceStatus = msg.getStatus();
            }

            if (msg.parseBatteryFrame()) {
                activity.sendCommand(data);
            }


            if (msg.isFullCharge()) {
                final String alarmFlag = AppSettings.getString(activity,
                        "mobileAlarm");
                // alarmActive is set for every full-charge frame, even when mobileAlarm is off and
                // no timer starts.
                AppSettings.alarmActive = true;

                if ("true".equals(alarmFlag)) {
                    // At most one alarm timer exists; while one runs, further full-charge frames
                    // leave it alone instead of stacking a second.
                    if (activity.alarmTimer == null) {
                        activity.alarmTimer = new Timer();

                        // VibrateTask runs immediately and then every 3000 ms until a type-H frame
                        // cancels the timer.
                        activity.alarmTimer.schedule(new VibrateTask(activity), 0, 3000);
                    }
                }
            }

            if (msg.isTypeH()) {
                AppSettings.alarmActive = false;

                if (activity.alarmTimer != null) {
                    activity.alarmTimer.cancel();
                    // Nulled after cancel because a cancelled Timer cannot be rescheduled; the
                    // next full-charge frame creates a new one.
                    activity.alarmTimer = null;
                }

                if (activity.alarmPlayer != null) {
                    activity.alarmPlayer.stop();
                    activity.alarmPlayer = null;
                }
            }

            if (!msg.isTypeD() && !msg.isTypeE() && msg.isTypeF()) {
            }

            SystemClock.sleep(100);
        } else {
            String deviceId = AppSettings.getString(activity.context,
                    "address");

            ReceiveMessage msg = new ReceiveMessage(data,
                    activity,
                    deviceId, activity);

            if (msg.handleStatusFrame(true, false) ||
                    msg.parseBatteryFrame()) {
                activity.onDataSent("operation".getBytes());
                Log.e("QuitActivity","长度111"+"operation".getBytes().length);
            }
        }
        if(AppSettings.connected){
                activity.sendCommand(data);

        }
        if(!AppSettings.connected){
                activity.sendCommand(data);

            }
        }






}
