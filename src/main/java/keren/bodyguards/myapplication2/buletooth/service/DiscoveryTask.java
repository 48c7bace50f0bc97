/*
 * Runs the start-up steps that follow service discovery, one per timer tick, in a fixed order.
 */
package keren.bodyguards.myapplication2.buletooth.service;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class DiscoveryTask extends TimerTask {
    final LeProxy proxy;
    /**
     * Ticks map to steps: 0 enables 0x1002 notifications, 1 reads firmware and broadcasts state
     * 12, 2 starts SendTask every 200 ms, and the fourth tick cancels this task.
     */
    int step = 0;

    DiscoveryTask(LeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // 每隔一段时间执行相应的指令
        switch (step) {
            case 0:
                proxy.enableNotification("00001002-0000-1000-8000-00805f9b34fb", true);
                break;
            case 1:
                proxy.readFirmwareVersion();
                Log.i("LeProxy", "onServicesDiscovered() - send broadcast");
                AppSettings.sendStateBroadcast("com.tuner168.bodyguards.connect.STATE", 12, proxy.context);
                break;
            case 2:
                new Timer().schedule(new SendTask(proxy), 0, 200);
                break;
            default:
                this.cancel();
                break;
        }
        step++;
    }
}
