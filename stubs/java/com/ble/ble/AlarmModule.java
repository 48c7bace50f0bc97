// Stand-in for the BLE alarm module itself (the device), used by the BleService stand-in on the
// test host. Its attribute table: service 0x1000 with 0x1001 (write), 0x1002 (notify), 0x1003
// (read: the running image's version, 2 bytes little-endian) and 0x1004 (read, notify); and the
// OAD service of com.ble.a.a_2. It answers OAD as follows: a write of fewer than 12 bytes on the
// identify characteristic is a query, answered by a notification of the running image's header
// (version, length in 4-byte words, 'A' or 'B' x4, 4 zero bytes); a 12-byte header whose version
// has the other bit 0 (0 = image A, 1 = image B) is accepted by notifying block index 0 on the
// block characteristic, any other header is refused by notifying the running header again; each
// block (index, little-endian, then 16 bytes) must come in order, otherwise the expected index is
// notified again; after the last block the new image runs and the module restarts, which drops the
// link (status 19) one second later. Nothing else is answered: frames come from a run
// (BleService.deliverFrame). On the test host, Android's GATT client is Robolectric's, and the
// table is handed to it through Robolectric's shadow, as a radio would find it on a phone.
package com.ble.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class AlarmModule {
    static final AlarmModule MODULE = new AlarmModule();

    static final UUID SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_WRITE = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_NOTIFY = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_VERSION = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_DATA = UUID.fromString("00001004-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "AlarmModule";
    private static final int BLOCK = 16;

    private boolean inRange = true;
    private int imageVersion;
    private int rssi = -60;
    private BleService.Link link;
    private int oadBlocks = -1;
    private int oadNext;
    private int oadVersion;

    synchronized void reset() {
        inRange = true;
        imageVersion = 0;
        rssi = -60;
        link = null;
        oadBlocks = -1;
    }

    /** Hands the attribute table to the host's GATT client; false when the host is a real radio. */
    boolean publish(BleService.Link target) {
        Object shadow = shadowOf(target.gatt);
        if (shadow == null) {
            return false;
        }
        try {
            Method add = shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
            Method allow = shadow.getClass().getMethod("allowCharacteristicNotification",
                    BluetoothGattCharacteristic.class);
            for (BluetoothGattService service : attributeTable()) {
                add.invoke(shadow, service);
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        allow.invoke(shadow, ch);
                    }
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "host GATT client not usable: " + e);
            return false;
        }
    }

    /** Answers a pending connect when in range (the GATT client then reports the link up). */
    void answer(final BleService.Link pending) {
        pending.service().post(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                synchronized (AlarmModule.this) {
                    reachable = inRange;
                }
                if (reachable && pending.state == android.bluetooth.BluetoothProfile.STATE_CONNECTING) {
                    pending.gatt.connect();
                }
            }
        });
    }

    synchronized void attach(BleService.Link up) {
        link = up;
        oadBlocks = -1;
        publishRssi(up);
    }

    synchronized void detach(BleService.Link down) {
        if (link == down) {
            link = null;
            oadBlocks = -1;
        }
        down.notifying.clear();
    }

    void setInRange(boolean reachable) {
        BleService.Link lost;
        synchronized (this) {
            inRange = reachable;
            lost = reachable ? null : link;
        }
        if (lost != null) {
            lost.service().linkDown(lost, 8);
        }
    }

    synchronized void setRssi(int value) {
        rssi = value;
        if (link != null) {
            publishRssi(link);
        }
    }

    /** The host's GATT client answers an RSSI read with the module's signal strength. */
    private void publishRssi(BleService.Link target) {
        Object shadow = shadowOf(target.gatt);
        if (shadow != null) {
            try {
                shadow.getClass().getMethod("setRssi", int.class).invoke(shadow, rssi);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "setRssi: " + e);
            }
        }
    }

    /** Notifies value on uuid if the link is up and the app has switched that notification on. */
    boolean notifyValue(UUID uuid, byte[] value) {
        BleService.Link current;
        synchronized (this) {
            current = link;
        }
        if (current == null || !current.notifying.contains(uuid)) {
            return false;
        }
        BluetoothGattCharacteristic ch = find(current, uuid);
        if (ch == null) {
            return false;
        }
        current.bridge.onCharacteristicChanged(current.gatt, ch, value.clone());
        return true;
    }

    /** A write from the app reached the module. */
    void onWrite(BleService.Link from, UUID uuid, byte[] value) {
        byte[] reply = null;
        UUID replyOn = null;
        boolean restart = false;
        synchronized (this) {
            if (from != link) {
                return;
            }
            if (uuid.equals(com.ble.a.a_2.h)) {
                if (value.length >= 12 && ((le16(value, 0) & 1) != (imageVersion & 1)) && le16(value, 2) > 0) {
                    oadVersion = le16(value, 0);
                    oadBlocks = (le16(value, 2) * 4 + BLOCK - 1) / BLOCK;
                    oadNext = 0;
                    replyOn = com.ble.a.a_2.i;
                    reply = index(0);
                } else {
                    oadBlocks = -1;
                    replyOn = com.ble.a.a_2.h;
                    reply = header();
                }
            } else if (uuid.equals(com.ble.a.a_2.i) && oadBlocks > 0 && value.length >= 2) {
                if (le16(value, 0) != oadNext) {
                    replyOn = com.ble.a.a_2.i;
                    reply = index(oadNext);
                } else if (++oadNext == oadBlocks) {
                    imageVersion = oadVersion;
                    oadBlocks = -1;
                    restart = true;
                }
            }
        }
        if (reply != null) {
            notifyValue(replyOn, reply);
        }
        if (restart) {
            final BleService.Link running = from;
            from.service().mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    running.service().linkDown(running, 19);
                }
            }, 1000);
        }
    }

    /** The module's services, fresh for each link. */
    synchronized List<BluetoothGattService> attributeTable() {
        List<BluetoothGattService> table = new ArrayList<BluetoothGattService>();
        BluetoothGattService main = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        main.addCharacteristic(characteristic(CHAR_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, false));
        main.addCharacteristic(characteristic(CHAR_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        BluetoothGattCharacteristic version = characteristic(CHAR_VERSION,
                BluetoothGattCharacteristic.PROPERTY_READ, false);
        version.setValue(new byte[] {(byte) imageVersion, (byte) (imageVersion >> 8)});
        main.addCharacteristic(version);
        main.addCharacteristic(characteristic(CHAR_DATA, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        table.add(main);
        BluetoothGattService oad = new BluetoothGattService(com.ble.a.a_2.g, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int oadProps = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        oad.addCharacteristic(characteristic(com.ble.a.a_2.h, oadProps, true));
        oad.addCharacteristic(characteristic(com.ble.a.a_2.i, oadProps, true));
        table.add(oad);
        return table;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, boolean cccd) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (cccd) {
            ch.addDescriptor(new BluetoothGattDescriptor(BleService.CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return ch;
    }

    private static BluetoothGattCharacteristic find(BleService.Link on, UUID uuid) {
        for (BluetoothGattService service : on.gatt.getServices()) {
            BluetoothGattCharacteristic ch = service.getCharacteristic(uuid);
            if (ch != null) {
                return ch;
            }
        }
        return null;
    }

    /** The running image's header: version, length in words, uid, reserved. */
    private byte[] header() {
        char type = (imageVersion & 1) == 0 ? 'A' : 'B';
        return new byte[] {(byte) imageVersion, (byte) (imageVersion >> 8), 0, 0,
                (byte) type, (byte) type, (byte) type, (byte) type, 0, 0, 0, 0};
    }

    private static byte[] index(int n) {
        return new byte[] {(byte) n, (byte) (n >> 8)};
    }

    private static int le16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    /** Robolectric's shadow of gatt on the test host, else null. */
    private static Object shadowOf(BluetoothGatt gatt) {
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadow.api.Shadow");
            return shadow.getMethod("extract", Object.class).invoke(null, gatt);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }
}
