/*
 * Runs once a device id is accepted for pairing. It stops quitTimer, marks the selected list entry
 * connected and refreshes the adapter, then records the id as vehicleCode. When a deviceWriter
 * exists, it writes the id to the device and saves it as the stored address. Finally it restarts
 * connectTimer so ConnectTimeoutTask fires after 15 seconds unless something cancels it first.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class PairedRunnable implements Runnable {
    final QuitActivityHandler handler;
    final String deviceId;
    PairedRunnable(QuitActivityHandler handler,String deviceId){
        this.handler=handler;
        this.deviceId=deviceId;
    }
    @Override
    public void run() {
        handler.activity.quitTimer.cancel();

        // The selected entry is only updated when the list is non-empty.
        if (handler.activity.devices.size() > 0) {
            handler.activity.devices.get(handler.activity.selectedIndex).setConnected(true);
            if (handler.activity.deviceAdapter != null) {
                handler.activity.deviceAdapter.setDevices(handler.activity.devices);
            }
        }

        handler.activity.paired = true;
        handler.activity.vehicleCode = deviceId;
        AppSettings.hasAddress = true;

        if (handler.activity.deviceWriter != null) {
            handler.activity.deviceWriter.onDataSent(deviceId.getBytes());
            AppSettings.putString(handler.activity.context, "address", deviceId);

            Log.e("QuitActivity", "showPairdDialog() - \ufffd\ufffd\ufffd\u04e3\ufffd" + deviceId);
        }

        // connected is cleared before the timeout is armed; ReceiveDataThread cancels connectTimer
        // once a battery or status frame arrives while connected.
        handler.activity.connected = false;
        // Any earlier timer is cancelled first so only one timeout is pending.
        if (handler.activity.connectTimer != null) {
            handler.activity.connectTimer.cancel();
            handler.activity.connectTimer = null;
        }

        handler.activity.connectTimer = new Timer();
        handler.activity.connectTimer.schedule(new ConnectTimeoutTask(handler.activity)
                , 15000L);
    }

}
