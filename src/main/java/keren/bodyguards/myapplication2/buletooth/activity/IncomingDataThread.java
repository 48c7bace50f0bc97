/*
 * Processes one data packet from the Bluetooth link on its own thread. Packets longer than two
 * bytes are parsed as device frames: a battery or status frame completes the connection and saves
 * the address, and an isTypeB frame tears the connection down. Shorter packets are read as a text
 * code from "2" to "5". Results reach the UI through the activity's handler or runOnUiThread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

class IncomingDataThread extends Thread {

    final QuitActivity activity;
    final byte[] data;

    IncomingDataThread(QuitActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {

        Log.e("QuitActivity", "收到数据了recvData");
        // The length picks the path. Three or more bytes is a device frame and one or two bytes a
        // status code; an empty array goes to the else branch and matches no code.
        if (data.length > 2) {

            // The one-off delay runs only on the first frame after delayEnabled is set;
            // delayApplied blocks a repeat until it is cleared at the end of a connected frame.
            if (AppSettings.delayEnabled && !AppSettings.delayApplied) {
                AppSettings.delayApplied = true;
                try {
                    Thread.sleep(AppSettings.delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            activity.reconnecting = false;
            // vehicleId is reloaded from the saved address on every frame, so ReceiveMessage and
            // the save step below both see the stored value.
            activity.vehicleId = AppSettings.getValue(activity.context, "address");
            ReceiveMessage rm = new ReceiveMessage(data, activity.context, activity.vehicleId, activity);
            // A tire frame is answered with the connect frame, and an isTypeC frame with the
            // address frame. Either one stops the scan and sets connected.
            if (rm.parseTireFrame() && activity.deviceWriter != null) {
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.connected = true;
                activity.deviceWriter.onDataSent(CommandBuilder.buildConnectFrame());
            } else if (rm.isTypeC() && activity.deviceWriter != null) {
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.connected = true;
                activity.deviceWriter.onDataSent(CommandBuilder.buildAddressFrame());
            }

            if(activity.connected){
                if (activity.deviceWriter != null) {
                    // A battery or status frame confirms the link: the connect timer, the scan and
                    // the scan timer are all stopped, and a non-empty vehicleId is written back as
                    // the saved address.
                    if (rm.parseBatteryFrame() || rm.handleStatusFrame(true, false)) {
                        if (activity.connectTimer != null) {
                            activity.connectTimer.cancel();
                            activity.connectTimer = null;
                        }
                        activity.isScanning = false;
                        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                        if (activity.scanTimer != null) {
                            activity.scanTimer.cancel();
                            activity.scanTimer = null;
                        }
                        if (activity.vehicleId != null
                                && !"".equals(activity.vehicleId)) {
                            Log.e("QuitActivity", "recvData() - \ufffd\ufffd\ufffd\ufffd\ufffd\ufffdMac\ufffd\ufffd\u05b7");
                            AppSettings.setValue(activity.context, "address", activity.vehicleId);
                        }
                        activity.connected = true;
                        Log.e("QuitActivity", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                    }
                    // An isTypeB frame shows the disconnected_by_device message on the UI thread,
                    // turns off delay and auto-connect, sets stopped, clears the saved address,
                    // marks the activity disconnected and posts message 6.
                    if (rm.isTypeB()) {
                        Log.e("QuitActivity", "\u03b4\ufffd\ufffd\u05a4");
                        if(activity!=null) {
                            activity.runOnUiThread(new ShowErrorRunnable(this));
                        }
                        AppSettings.delayEnabled = false;
                        AppSettings.autoConnect = false;
                        AppSettings.stopped = true;
                        AppSettings.autoConnect = false;
                        AppSettings.setValue(activity.context, "address", "");

                        activity.disconnected = true;
                        activity.notifyDisconnected();

                        activity.handler.obtainMessage(6).sendToTarget();

                    }
                   
                    // Each connected frame then waits retryDelayMillis on this worker thread and
                    // re-arms the one-off delay by clearing delayApplied.
                    try {
                        Thread.sleep(AppSettings.retryDelayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AppSettings.delayApplied = false;
                }
            }


        } else {
            // Short packets are decoded with the platform default charset and compared as whole
            // strings. For example the single byte 0x32 gives "2", while two bytes such as "23"
            // match no code and are ignored.
            String recvData = new String(data);
            if ("2".equals(recvData)) {
                activity.reconnecting = false;
                activity.disconnected = true;
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.handler.obtainMessage(5).sendToTarget();
            }
            if ("3".equals(recvData)) {
                activity.handler.obtainMessage(4).sendToTarget();
            }
            if ("4".equals(recvData)) {
                // Code 4 is skipped after a connect timeout. Otherwise the scan stops and message
                // 100 is posted 10 * 1000 = 10000 ms later.
                if (!AppSettings.connectTimedOut) {
                    MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                    activity.handler.sendEmptyMessageDelayed(100, 10 * 1000);
                }
            }
            if ("5".equals(recvData)) {
                activity.handler.obtainMessage(9).sendToTarget();
            }
        }
    }
}
