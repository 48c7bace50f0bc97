/*
 * Holds a single BLE connection for the process: the BleService obtained from a bound binder, the
 * current gatt and device address, and the EncodeUtil used on the command characteristic.
 * BleCallback writes address and gatt as the connection changes, and DiscoveryTask and SendTask
 * call back in through package-private members. initBleService must run before connect,
 * notification or foreground calls do anything, and gatt must be set before the read, notify and
 * send helpers succeed; otherwise they return false or do nothing. The public alias methods near
 * the end only forward to these members.
 */
package keren.bodyguards.myapplication2.buletooth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ble.api.EncodeUtil;
import com.ble.ble.BleService;

import java.util.UUID;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

public class LeProxy {

    public BleService bleService;

    /**
     * Shared with BleCallback, which decodes 0x1001 write results with it, so encoding and
     * decoding go through the same instance.
     */
    EncodeUtil encoder = new EncodeUtil();

    private static LeProxy instance;

    /**
     * Only the context from the first getInstance call is kept; contexts passed to later calls are
     * ignored.
     */
    Context context;
    //strength
    static int rssi = 0;

    BluetoothGatt gatt;

    String address;
    /**
     * When false, SendTask's periodic command is skipped; direct calls to sendMessage are
     * unaffected.
     */
    boolean sendEnabled = true;

    private LeProxy(Context context){
        this.context = context;
    }

    public static LeProxy getInstance(Context context){
        if(instance == null){
            instance = new LeProxy(context);
        }
        return instance;
    }

    /**
     * One callback per proxy, passed to the service in initBleService; it holds this proxy so it
     * can update the proxy's fields.
     */
    private final com.ble.ble.a_2 callback = new BleCallback(this);

    final void unbindDevice(final String address){
        if (bleService != null) {
            bleService.f(address);
        }
    }

    /**
     * Drops the reference, so the gatt-based helpers return false until BleCallback stores a new
     * one.
     */
    final void closeGatt(){
        if(gatt != null){
            gatt = null;
        }
    }

    /**
     * 读取蓝牙模块固件版本号
     */
    final boolean readFirmwareVersion() {
        // Reads characteristic 0x1003 under service 0x1000; the value arrives later through
        // BleCallback's read override, which broadcasts non-empty results.
        if (gatt == null) {
            Log.e("LeProxy", "readFwVersion() - mGatt == null");
            return false;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            Log.e("LeProxy", "readFwVersion() - No service: 00001000-0000-1000-8000-00805f9b34fb");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00001003-0000-1000-8000-00805f9b34fb"));
        if (characteristic == null) {
            Log.e("LeProxy", "readFwVersion() - No characteristic: 00001000-0000-1000-8000-00805f9b34fb");
            return false;
        }
        return gatt.readCharacteristic(characteristic);
    }


    public BleService getBleService(){
        return bleService;
    }

    /**
     * 初始化Ble服务
     */
    public void initBleService(final IBinder service) {
        // The binder must be a com.ble.ble.b_2; the callback is passed in while obtaining the
        // service, followed by four configuration calls in this order.
        bleService = ((com.ble.ble.b_2) service).a(callback);
        bleService.a();
        bleService.a(false);
        bleService.a(1);
        bleService.b(5000);
        Log.e("LeProxy", "initBleService() - mBleService=" + bleService);
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }

    /**
     * 连接设备
     * @param mac 设备Mac地址
     */
    public boolean connect(final String mac) {
        if (bleService != null) {
            boolean result = bleService.a(mac, false);
            Log.e("LeProxy", "connect() - " + mac + " " + result);
            return result;
        }
        return false;
    }

    /**
     * 开启Notification
     */
    public boolean enableNotification(final String characteristicUuid, final boolean enable) {
        // Looks up characteristicUuid only under service 0x1000; returns false when gatt, the
        // service or the characteristic is missing.
        if (gatt == null) {
            Log.e("LeProxy", "notify() -  mGatt == null");
            return false;
        }
        boolean result = false;
        BluetoothGattService service = gatt.getService(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            Log.e("LeProxy", "notify() - No service: 00001000-0000-1000-8000-00805f9b34fb");
        } else {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
            if (characteristic == null) {
                Log.e("LeProxy", "notify() - No characteristic: " + characteristicUuid);
            } else {
                // bleService is used here without a check, so initBleService must have run first.
                result = bleService.a(gatt, characteristic, enable);
            }
        }
        return result;
    }



    /**
     * 发送指令
     */
    public boolean sendMessage(final byte[] message, final boolean isAutoEncode) {
        boolean result = false;
        try {
            // A null or empty message fails before any lookup, e.g. new byte[0] returns false.
            if ((gatt == null) || (message == null) || (message.length == 0)) {
                Log.e("LeProxy", "sendMessage() - mGatt == null || message == null || message.length == 0");
                return false;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"));
            if (service == null) {
                Log.e("LeProxy", "sendMessage() - No service: 00001000-0000-1000-8000-00805f9b34fb");
                return false;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00001001-0000-1000-8000-00805f9b34fb"));
            if (characteristic == null) {
                Log.e("LeProxy", "sendMessage() - No characteristic: 00001001-0000-1000-8000-00805f9b34fb");
                return false;
            }
            // With isAutoEncode the encoder's output is written; otherwise the bytes go out as
            // given.
            if (isAutoEncode) {
                characteristic.setValue(encoder.encodeMessage(message));
            } else {
                characteristic.setValue(message);
            }
            // Writes without response; BleCallback's write override later logs the result per
            // characteristic.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            result = gatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            // Any exception is printed and the method returns false.
            e.printStackTrace();
        }
        return result;
    }

    public void startForegroundService(){
        if (bleService != null) {
            // Below Android O a bare Notification is used; from O a low-importance "ble" channel
            // is created first, because notifications there need a channel.
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bleService.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        "ble", bleService.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                notification = new Notification.Builder(bleService, "ble").setSmallIcon(R.drawable.ic_launcher).build();
            }
            // Foreground id 1; nothing happens while the service is not yet bound.
            bleService.startForeground(1, notification);
        }
    }

    /**
     * 自动重新连接
     */
    public boolean connectAuto(final String address, final boolean autoConnect) {
        boolean result = false;
        if (bleService != null) {
            Log.e("LeProxy", "connect() - " + address + ", autoConnect=" + autoConnect);
            // Passes autoConnect through, whereas connect(String) always passes false.
            result = bleService.a(address, autoConnect);
        }
        return result;
    }

    public void disconnectDevice() {
        // Without a known address nothing is done; on this path the address itself stays set
        // afterwards.
        if (address == null) {
            return;
        }

        if (bleService != null) {
            Log.e("LeProxy", "disconnect() - " + address);
            bleService.b(address, false);
            bleService.d(address);
            AppSettings.connected = false;
            closeGatt();
        }
    }

    public int getConnectionState() {
        int state = 0;
        if ((bleService != null) && (address != null)) {
            // isConnected compares this result with BluetoothProfile.STATE_CONNECTED; the fallback
            // 0 equals STATE_DISCONNECTED.
            state = bleService.a(address);
        } else {
            Log.e("LeProxy", "mBleService=" + bleService + ", mAddress=" + address);
        }
        return state;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    // The names the app's callers use for the members above.
    public boolean send(byte[] message, boolean isAutoEncode) {
        return sendMessage(message, isAutoEncode);
    }

    public boolean sendData(byte[] message, boolean isAutoEncode) {
        return sendMessage(message, isAutoEncode);
    }

    public boolean sendBytes(byte[] message, boolean isAutoEncode) {
        return sendMessage(message, isAutoEncode);
    }

    public boolean write(byte[] message, boolean isAutoEncode) {
        return sendMessage(message, isAutoEncode);
    }

    public boolean sendText(String text) {
        // Uses the platform default charset and always auto-encodes.
        return sendMessage(text.getBytes(), true);
    }

    public boolean connect(String address, boolean autoConnect) {
        return connectAuto(address, autoConnect);
    }

    public void disconnect() {
        disconnectDevice();
    }

    public void close() {
        // close and disconnect run the same disconnect path.
        disconnectDevice();
    }

    public void start() {
        startForegroundService();
    }

    public int getState() {
        return getConnectionState();
    }

    public boolean isConnected() {
        return getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean readRssi(){
        if (gatt == null) {
            return false;
        }
        // Logs the previously stored value; the new reading arrives later through BleCallback,
        // which updates rssi and broadcasts it.
        System.out.println("rssi  "+rssi);
        return gatt.readRemoteRssi();
    }
}
