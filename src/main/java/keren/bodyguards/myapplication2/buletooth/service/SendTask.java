/*
 * A repeating task that sends CommandBuilder.zeroPair, auto-encoded, on each tick while the
 * connection and auto-send flags allow it, and cancels itself once the proxy has no BleService.
 */
package keren.bodyguards.myapplication2.buletooth.service;

import android.util.Log;

import java.util.TimerTask;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class SendTask extends TimerTask{
    final LeProxy proxy;

    SendTask(LeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy.bleService == null) {
            Log.e("LeProxy", "onServicesDiscovered() - cancel send timer");
            this.cancel();
            return;
        }
        if (AppSettings.connected && AppSettings.autoSendEnabled) {
            String reaction = AppSettings.getPreference(MyApp.getAppContext(), "reaction");
            // Sends only when the "reaction" preference is empty or "true"; e.g. "false" skips
            // this tick without cancelling the timer.
            if (!"".equals(reaction) && !"true".equals(reaction)) {
                return;
            }

            // proxy.sendEnabled pauses sending without stopping the timer, so sending resumes as
            // soon as it is true again.
            if(!proxy.sendEnabled){
                return;
            }
            proxy.sendMessage(CommandBuilder.zeroPair, true);
        }
    }
}
