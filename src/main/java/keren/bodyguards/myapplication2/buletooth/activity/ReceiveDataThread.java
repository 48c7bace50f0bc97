/*
 * Handles one block of bytes from the BLE link on a worker thread. Blocks longer than two bytes
 * are treated as device frames. After an optional wait that claims AppSettings.busy, a
 * ReceiveMessage decides whether to send the connect or the address frame. Once the activity is
 * connected, a battery or status frame completes the handshake by sending "operation", cancelling
 * the connect and reconnect timers and saving the address; a type-B frame tears the link down.
 * Shorter blocks are read as text codes "2" to "5" and mapped to handler messages.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;

class ReceiveDataThread extends Thread {
    final QuitActivity activity;
    final  byte[] data;
    ReceiveDataThread(QuitActivity activity,byte[] data){
        this.activity=activity;
        this.data=data;
    }
    public void run() {
        // Three or more bytes form a frame; two or fewer take the status-code branch below.
        if (data.length>2){
        // busy is released only at the end of the connected block below, after postDelayMs.
        if (AppSettings.connected && !AppSettings.busy) {
            AppSettings.busy = true;

            try {
                Thread.sleep(AppSettings.preDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        activity.refreshing = false;
        String deviceId = AppSettings.getString(activity.context,
                "address");

        ReceiveMessage msg = new ReceiveMessage(data,
                activity.context, deviceId, activity);

        // A tire frame is answered with the connect frame and a type-C frame with the address
        // frame; both stop the LE scan and set connected, so the block below also runs for this
        // same frame.
        if (msg.parseTireFrame() && activity.deviceWriter != null) {
            MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);

            activity.connected = true;

            activity.deviceWriter.onDataSent(CommandBuilder.buildConnectFrame());
            Log.e("QuitActivity","长度1"+CommandBuilder.buildConnectFrame().length);

        } else if (msg.isTypeC() && activity.deviceWriter != null) {
            MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);

            activity.connected = true;

            activity.deviceWriter.onDataSent(CommandBuilder.buildAddressFrame());
            Log.e("QuitActivity","长度2"+CommandBuilder.buildAddressFrame().length);

        }

        // deviceWriter is required because every reply in this block goes through it.
        if (activity.connected && activity.deviceWriter != null) {
            if (msg.parseBatteryFrame() || msg.handleStatusFrame(true, false)) {
                activity.deviceWriter.onDataSent("operation".getBytes());

                // This cancels the 15 s ConnectTimeoutTask that PairedRunnable started.
                if (activity.connectTimer != null) {
                    activity.connectTimer.cancel();
                    activity.connectTimer = null;
                }

                activity.paired = false;
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);

                if (activity.reconnectTimer != null) {
                    activity.reconnectTimer.cancel();
                    activity.reconnectTimer = null;
                }

                // The address read at the start is written back only when it is non-empty.
                if (deviceId != null && !"".equals(deviceId)) {
                    Log.e("QuitActivity", "recvData() - 保存了Mac地址");
                    AppSettings.putString(activity.context,
                            "address", deviceId);
                }

                activity.connected = true;
                Log.e("QuitActivity", "可以正常操作了");
            }

            // A type-B frame resets every link flag and clears the saved address. It then posts
            // what 6 so the handler unmarks the selected row, and disconnected stops later what-1
            // messages from showing the server toast.
            if (msg.isTypeB()) {
                Log.e("QuitActivity", "未验证");
                // A toast needs the UI thread, so this worker posts it with runOnUiThread.
                activity.runOnUiThread(new UnverifiedToastRunnable(this));

                AppSettings.connected = false;
                AppSettings.pairing = false;
                AppSettings.disconnecting = true;
                AppSettings.pairing = false;

                AppSettings.putString(activity.context, "address", "");
                activity.disconnected = true;

                activity.notifyDisconnected();
                activity.handler.obtainMessage(6).sendToTarget();
            }

            // postDelayMs spaces out frame handling before busy is released for the next frame.
            try {
                Thread.sleep(AppSettings.postDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            AppSettings.busy = false;
        }
    } else {
        // Short blocks are decoded with the platform default charset and compared as text.
        final String code = new String(data);

        // "2" stops scanning, marks the activity disconnected and posts 5 to show the list; "3"
        // posts 4, the timeout path; "4" stops scanning and posts 100 after 10 s unless a
        // reconnect is already pending.
        if ("2".equals(code)) {
            activity.refreshing = false;
            activity.disconnected = true;
            MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);

            activity.handler.obtainMessage(5).sendToTarget();
        } else if ("3".equals(code)) {
            activity.handler.obtainMessage(4).sendToTarget();
        } else if ("4".equals(code)) {
            if(!AppSettings.reconnectPending){
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.handler.sendEmptyMessageDelayed(100, 10000);
            }
        }

        // Code "5" posts 9, which hides the progress and empty views.
        if("5".equals(code)){
            activity.handler.obtainMessage(9).sendToTarget();
        }
    }
}
}
