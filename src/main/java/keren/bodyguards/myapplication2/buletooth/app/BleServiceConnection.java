/*
 * Binds the BLE service to the app: once the system connects, the service binder goes to the app's
 * LeProxy singleton. Disconnection does nothing here, so LeProxy is left untouched.
 */
package keren.bodyguards.myapplication2.buletooth.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/**
 * Hands the bound BLE service to LeProxy.
 */
class BleServiceConnection implements ServiceConnection {
    final MyApp app;

    BleServiceConnection(MyApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LeProxy.getInstance(app).initBleService(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
