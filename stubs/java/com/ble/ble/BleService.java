// Stand-in for com.ble.ble.BleService of the BLE module SDK (not served). It is an Android
// Service; its binder (b_2) hands the service over and registers the link callback (a_2), which
// hears every link event on the main looper. Links are made with Android's GATT client. On the test
// host, whose GATT client is Robolectric's, the alarm module is the stand-in AlarmModule: connecting
// reports the link up and then its services discovered, and a run drives the module through the
// static hooks below (WRITES, deliverFrame, deliverNotification, setModuleRssi, setModuleInRange,
// reset). Method names are the ones the callers use.
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ble.api.EncodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleService extends Service {
    private static final String TAG = "BleService";
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Every characteristic write that reached the module, oldest first (as written, so encoded). */
    public static final List<Write> WRITES = Collections.synchronizedList(new ArrayList<Write>());

    private static volatile BleService running;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<a_2> callbacks = new CopyOnWriteArrayList<a_2>();
    private final Map<String, Link> links = new HashMap<String, Link>();
    private BluetoothAdapter adapter;
    private int connectTimeout = 10000;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new b_2(this);
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            for (String address : new ArrayList<String>(links.keySet())) {
                f(address);
            }
        }
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    /** Adds a link callback (the app's through b_2, an OAD transfer's through h). */
    public void register(a_2 callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(a_2 callback) {
        callbacks.remove(callback);
    }

    /** Looks up the Bluetooth adapter; false when the device has none. */
    public boolean a() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    /** A switch and a number the app sets at start; they change nothing here. */
    public void a(boolean enable) {
    }

    public void a(int value) {
    }

    /** Connection timeout in milliseconds for connects without auto-connect. */
    public void b(int timeoutMillis) {
        connectTimeout = timeoutMillis;
    }

    /** Connects to address; true when an attempt is under way or the link is already there. */
    public synchronized boolean a(String address, boolean autoConnect) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.e(TAG, "connect() - bad address " + address);
            return false;
        }
        if (adapter == null && !a()) {
            return false;
        }
        Link link = links.get(address);
        if (link != null && link.state != BluetoothProfile.STATE_DISCONNECTED) {
            return true;
        }
        if (link != null) {
            f(address);
        }
        final Link fresh = new Link(address, autoConnect);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        try {
            fresh.gatt = device.connectGatt(this, autoConnect, fresh.bridge);
        } catch (SecurityException e) {
            Log.e(TAG, "connect() - " + e.getMessage());
            return false;
        }
        if (fresh.gatt == null) {
            return false;
        }
        fresh.state = BluetoothProfile.STATE_CONNECTING;
        links.put(address, fresh);
        fresh.simulated = AlarmModule.MODULE.publish(fresh);
        if (fresh.simulated) {
            AlarmModule.MODULE.answer(fresh);
        }
        if (!autoConnect) {
            mainHandler.postDelayed(fresh.timeout, connectTimeout);
        }
        return true;
    }

    /** The GATT of the link to address, or null. */
    public synchronized BluetoothGatt b(String address) {
        Link link = links.get(address);
        return link == null ? null : link.gatt;
    }

    /** The link state of address: 0 none, 1 connecting, 2 connected (BluetoothProfile's values). */
    public synchronized int a(String address) {
        Link link = links.get(address);
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.state;
    }

    /** Switches notifications of characteristic on or off. */
    public boolean a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        boolean ok;
        try {
            ok = gatt.setCharacteristicNotification(characteristic, enable);
        } catch (SecurityException e) {
            Log.e(TAG, "notify() - " + e.getMessage());
            return false;
        }
        if (!ok) {
            return false;
        }
        Link link = linkOf(gatt);
        if (link != null) {
            link.setNotifying(characteristic.getUuid(), enable);
            if (link.simulated) {
                return true;
            }
        }
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(CCCD);
        if (cccd != null) {
            cccd.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            ok = gatt.writeDescriptor(cccd);
        }
        return ok;
    }

    /** Drops the link to address on the app's request; the callback hears c(address). */
    public synchronized void b(String address, boolean flag) {
        Link link = links.get(address);
        if (link == null || link.state == BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        link.state = BluetoothProfile.STATE_DISCONNECTED;
        mainHandler.removeCallbacks(link.timeout);
        AlarmModule.MODULE.detach(link);
        try {
            link.gatt.disconnect();
        } catch (SecurityException e) {
            Log.e(TAG, "disconnect() - " + e.getMessage());
        }
        final String gone = address;
        post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : callbacks) {
                    callback.c(gone);
                }
            }
        });
    }

    /** Drops (as b(address, false)) and closes the link to address. */
    public synchronized void d(String address) {
        b(address, false);
        f(address);
    }

    /** Forgets the link to address and closes its GATT, without a callback. */
    public synchronized void f(String address) {
        Link link = links.remove(address);
        if (link == null) {
            return;
        }
        mainHandler.removeCallbacks(link.timeout);
        link.state = BluetoothProfile.STATE_DISCONNECTED;
        AlarmModule.MODULE.detach(link);
        try {
            link.gatt.close();
        } catch (SecurityException e) {
            Log.e(TAG, "close() - " + e.getMessage());
        }
    }

    // ---- hooks for a run (a test) ----------------------------------------------------------

    /** The module notifies frame on 0x1002, encoded as the module sends it; false if not delivered. */
    public static boolean deliverFrame(byte[] frame) {
        return deliverNotification(AlarmModule.CHAR_NOTIFY, new EncodeUtil().encodeMessage(frame));
    }

    /** The module notifies value (as is) on characteristic uuid; false when not connected or not enabled. */
    public static boolean deliverNotification(UUID uuid, byte[] value) {
        return AlarmModule.MODULE.notifyValue(uuid, value);
    }

    /** The module's signal strength becomes rssi: the link reports it when the app reads the RSSI. */
    public static void setModuleRssi(int rssi) {
        AlarmModule.MODULE.setRssi(rssi);
    }

    /** Out of range the module drops its link (status 8) and answers no connect until back in range. */
    public static void setModuleInRange(boolean inRange) {
        AlarmModule.MODULE.setInRange(inRange);
        BleService service = running;
        if (inRange && service != null) {
            service.retryPending();
        }
    }

    /** Clears WRITES and puts the module back in its first state (in range, image A). */
    public static void reset() {
        WRITES.clear();
        AlarmModule.MODULE.reset();
    }

    /** One write that reached the module. */
    public static final class Write {
        public final String address;
        public final UUID uuid;
        public final byte[] value;

        Write(String address, UUID uuid, byte[] value) {
            this.address = address;
            this.uuid = uuid;
            this.value = value;
        }

        /** The value through EncodeUtil.decodeMessage (for writes on 0x1001). */
        public byte[] decoded() {
            return new EncodeUtil().decodeMessage(value);
        }

        @Override
        public String toString() {
            return address + " " + uuid + " [" + com.ble.api.a_2.a(value) + "]";
        }
    }

    // ---- link bookkeeping --------------------------------------------------------------------

    private synchronized Link linkOf(BluetoothGatt gatt) {
        for (Link link : links.values()) {
            if (link.gatt == gatt) {
                return link;
            }
        }
        return null;
    }

    private synchronized void retryPending() {
        for (Link link : links.values()) {
            if (link.simulated && link.state == BluetoothProfile.STATE_CONNECTING) {
                AlarmModule.MODULE.answer(link);
            }
        }
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void linkUp(final Link link) {
        synchronized (this) {
            if (link.state == BluetoothProfile.STATE_CONNECTED || links.get(link.address) != link) {
                return;
            }
            link.state = BluetoothProfile.STATE_CONNECTED;
            mainHandler.removeCallbacks(link.timeout);
        }
        if (link.simulated) {
            AlarmModule.MODULE.attach(link);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : callbacks) {
                    callback.a(link.address);
                }
            }
        });
        try {
            link.gatt.discoverServices();
        } catch (SecurityException e) {
            Log.e(TAG, "discoverServices() - " + e.getMessage());
        }
    }

    /** The link went down without the app asking (status != 0) or with it (status 0). */
    void linkDown(final Link link, final int status) {
        synchronized (this) {
            if (link.state == BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            link.state = BluetoothProfile.STATE_DISCONNECTED;
            mainHandler.removeCallbacks(link.timeout);
        }
        AlarmModule.MODULE.detach(link);
        post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : callbacks) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.c(link.address);
                    } else {
                        callback.a(link.address, status, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }
            }
        });
    }

    private void timedOut(final Link link) {
        synchronized (this) {
            if (link.state != BluetoothProfile.STATE_CONNECTING || links.get(link.address) != link) {
                return;
            }
            f(link.address);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : callbacks) {
                    callback.b(link.address);
                }
            }
        });
    }

    /** A detached copy, so a later change of the live characteristic cannot reach the callback. */
    private static BluetoothGattCharacteristic snapshot(BluetoothGattCharacteristic live, byte[] value) {
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(live.getUuid(),
                live.getProperties(), live.getPermissions());
        copy.setValue(value == null ? null : value.clone());
        return copy;
    }

    /** One link to one address. */
    final class Link {
        final String address;
        final boolean autoConnect;
        final Bridge bridge = new Bridge(this);
        final Set<UUID> notifying = Collections.synchronizedSet(new HashSet<UUID>());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                timedOut(Link.this);
            }
        };
        volatile int state = BluetoothProfile.STATE_DISCONNECTED;
        volatile BluetoothGatt gatt;
        volatile boolean simulated;

        Link(String address, boolean autoConnect) {
            this.address = address;
            this.autoConnect = autoConnect;
        }

        void setNotifying(UUID uuid, boolean enable) {
            if (enable) {
                notifying.add(uuid);
            } else {
                notifying.remove(uuid);
            }
        }

        BleService service() {
            return BleService.this;
        }
    }

    /** Android's GATT events of one link, recorded and handed to the callbacks on the main looper. */
    final class Bridge extends BluetoothGattCallback {
        private final Link link;

        Bridge(Link link) {
            this.link = link;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                linkUp(link);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkDown(link, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "onServicesDiscovered() - status " + status);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (a_2 callback : callbacks) {
                        callback.d(link.address);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                byte[] value) {
            changed(characteristic, value);
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            final BluetoothGattCharacteristic copy = snapshot(characteristic, value);
            post(new Runnable() {
                @Override
                public void run() {
                    for (a_2 callback : callbacks) {
                        callback.a(link.address, copy);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            read(characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                byte[] value, int status) {
            read(characteristic, value, status);
        }

        private void read(BluetoothGattCharacteristic characteristic, byte[] value, final int status) {
            final BluetoothGattCharacteristic copy = snapshot(characteristic, value);
            post(new Runnable() {
                @Override
                public void run() {
                    for (a_2 callback : callbacks) {
                        callback.a(link.address, copy, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                final int status) {
            byte[] value = characteristic.getValue();
            value = value == null ? new byte[0] : value.clone();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                WRITES.add(new Write(link.address, characteristic.getUuid(), value));
            }
            final BluetoothGattCharacteristic copy = snapshot(characteristic, value);
            post(new Runnable() {
                @Override
                public void run() {
                    for (a_2 callback : callbacks) {
                        callback.b(link.address, copy, status);
                    }
                }
            });
            if (status == BluetoothGatt.GATT_SUCCESS && link.simulated) {
                AlarmModule.MODULE.onWrite(link, characteristic.getUuid(), value);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (a_2 callback : callbacks) {
                        callback.b(link.address, rssi, status);
                    }
                }
            });
        }
    }
}
