package keren.bodyguards.myapplication2.buletooth.app;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import cn.jpush.android.api.JPushInterface;

import com.ble.ble.BleService;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/**
 * The application. It binds the BLE service into LeProxy, the one link object that the accessors
 * below return under their several names, and holds the signed-in user.
 */
public class MyApp extends Application {

    private static MyApp instance;

    /**
     * Loaded from UserStore on first use.
     */
    private UserInfo user;

    private final UserSettings settings = new UserSettings();

    private final ServiceConnection bleConnection = new BleServiceConnection(this);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        PreferenceManager.init(this);
        // a paired module's address survives a restart: Home connects to it at start
        AppSettings.hasAddress = !"".equals(AppSettings.getString(this, "address"));
        bindService(new Intent(this, BleService.class), bleConnection, Context.BIND_AUTO_CREATE);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        return getAdapter();
    }

    /**
     * The device whose address is saved under "address".
     */
    public static BluetoothDevice getDevice() {
        return getAdapter().getRemoteDevice(AppSettings.getString(instance, "address"));
    }

    public static LeProxy getService() {
        return LeProxy.getInstance(instance);
    }

    public static LeProxy getBleService() {
        return getService();
    }

    public static LeProxy getBleManager() {
        return getService();
    }

    public static LeProxy getBleClient() {
        return getService();
    }

    public static LeProxy getConnection() {
        return getService();
    }

    public static LeProxy getBluetoothService() {
        return getService();
    }

    public static LeProxy getBluetoothClient() {
        return getService();
    }

    /**
     * Context has an instance getUser() in the platform jar, so callers use this name.
     */
    public static UserInfo getUserInfo() {
        if (instance.user == null) {
            instance.user = UserStore.loadUser(instance);
        }
        return instance.user;
    }

    public static UserSettings getUserSettings() {
        return instance.settings;
    }

    public static UserSettings getUserConfig() {
        return instance.settings;
    }

    public static UserSettings getSettings() {
        return instance.settings;
    }

    /**
     * Drops the link and forgets the user; the callers then open the pairing screen.
     */
    public void exitApp() {
        getConnection().disconnect();
        user = null;
    }

    /**
     * Keeps a device address handed on as text.
     */
    public void saveText(String text) {
        setDeviceAddress(text);
    }

    public void sendCommand(byte[] command, boolean isAutoEncode) {
        getService().send(command, isAutoEncode);
    }

    public void writeCommand(byte[] command, boolean isAutoEncode) {
        sendCommand(command, isAutoEncode);
    }

    public void setDeviceName(String name) {
        getUserInfo().setDeviceName(name);
    }

    public void setDeviceAddress(String address) {
        getUserInfo().setDeviceAddress(address);
    }

    /**
     * The user's switches, read from the user record: shake ("isshake") and key unlock ("isbat"),
     * each "true" or "".
     */
    public static class UserSettings {
        public String getShake() {
            return getUserInfo().getIsShake();
        }

        public String getShakeState() {
            return getShake();
        }

        public String getScreenFlag() {
            return getShake();
        }

        public String getAkey() {
            return getUserInfo().getIsBat();
        }

        public String getKeyUnlockState() {
            return getAkey();
        }
    }
}
