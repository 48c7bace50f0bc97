// Stand-in for com.ble.ble.b.h of the BLE module SDK (not served; the name is the one its callers
// use): h.a(service, listener, chip) makes an OAD transfer (i). The transfer loads the image, pads
// it with 0xFF to whole 16-byte blocks, writes bytes 4..15 (its header) to the identify
// characteristic and waits: the module's request for block 0 on the block characteristic means
// accepted (listener.a(address)), a header notified back on identify means refused (interrupted).
// a(interval) then writes one block (index, little-endian, then 16 bytes) every interval ms,
// reporting progress after each; a block the module asks for again is sent again. A lost link
// interrupts the transfer. Everything runs and reports on the main looper.
package com.ble.ble.b;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ble.ble.BleService;
import com.ble.ble.a_2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

public class h implements i {
    private static final String TAG = "OadTransfer";
    private static final int BLOCK = 16;

    private final BleService service;
    private final g listener;
    private final j chip;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final a_2 linkWatch = new a_2() {
        @Override
        public void a(String address, BluetoothGattCharacteristic characteristic) {
            onNotification(address, characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void a(String address, int status, int newState) {
            onLinkLost(address);
        }

        @Override
        public void c(String address) {
            onLinkLost(address);
        }
    };
    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            sendBlock();
        }
    };

    private volatile k state = k.idle;
    private boolean awaitingAnswer;
    private String address;
    private byte[] image;
    private int nBytes;
    private int blocks;
    private int next;
    private int interval;
    private long started;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic blockChar;

    private h(BleService service, g listener, j chip) {
        this.service = service;
        this.listener = listener;
        this.chip = chip;
        service.register(linkWatch);
    }

    public static i a(BleService service, g listener, j chip) {
        return new h(service, listener, chip);
    }

    @Override
    public void a(String address, String path, boolean builtIn) throws IOException {
        InputStream in = builtIn ? service.getAssets().open(path) : new FileInputStream(path);
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } finally {
            in.close();
        }
        if (data.length < BLOCK) {
            throw new IOException("OAD image too short: " + path);
        }
        handler.removeCallbacks(sendNext);
        this.address = address;
        nBytes = data.length;
        blocks = (data.length + BLOCK - 1) / BLOCK;
        image = Arrays.copyOf(data, blocks * BLOCK);
        Arrays.fill(image, data.length, image.length, (byte) 0xFF);
        next = 0;
        started = SystemClock.elapsedRealtime();
        state = k.idle;

        gatt = service.b(address);
        BluetoothGattService oad = gatt == null ? null : gatt.getService(com.ble.a.a_2.g);
        BluetoothGattCharacteristic identify = oad == null ? null : oad.getCharacteristic(com.ble.a.a_2.h);
        blockChar = oad == null ? null : oad.getCharacteristic(com.ble.a.a_2.i);
        if (identify == null || blockChar == null
                || service.a(address) != BluetoothProfile.STATE_CONNECTED) {
            Log.e(TAG, "no OAD service on " + address);
            interrupt();
            return;
        }
        service.a(gatt, identify, true);
        service.a(gatt, blockChar, true);
        awaitingAnswer = true;
        identify.setValue(Arrays.copyOfRange(image, 4, 16));
        identify.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (!gatt.writeCharacteristic(identify)) {
            awaitingAnswer = false;
            interrupt();
        }
    }

    @Override
    public void a(int interval) {
        if (state != k.prepared) {
            return;
        }
        this.interval = Math.max(0, interval);
        state = k.programming;
        handler.post(sendNext);
    }

    @Override
    public void b() {
        handler.removeCallbacks(sendNext);
        service.unregister(linkWatch);
        if (state == k.prepared || state == k.programming) {
            state = k.interrupted;
        }
        awaitingAnswer = false;
    }

    @Override
    public k c() {
        return state;
    }

    private void onNotification(String from, UUID uuid, byte[] value) {
        if (!from.equals(address) || value == null
                || !(uuid.equals(com.ble.a.a_2.h) || uuid.equals(com.ble.a.a_2.i))) {
            return;
        }
        listener.a(value);
        if (awaitingAnswer) {
            awaitingAnswer = false;
            if (uuid.equals(com.ble.a.a_2.i) && value.length >= 2 && index(value) == 0) {
                state = k.prepared;
                listener.a(address);
            } else {
                Log.e(TAG, "image refused by " + address);
                interrupt();
            }
        } else if (state == k.programming && uuid.equals(com.ble.a.a_2.i) && value.length >= 2) {
            next = Math.min(index(value), blocks);
        }
    }

    private void onLinkLost(String from) {
        if (from.equals(address) && (awaitingAnswer || state == k.prepared || state == k.programming)) {
            awaitingAnswer = false;
            interrupt();
        }
    }

    private void sendBlock() {
        if (state != k.programming) {
            return;
        }
        if (service.a(address) != BluetoothProfile.STATE_CONNECTED) {
            interrupt();
            return;
        }
        int n = next;
        byte[] frame = new byte[2 + BLOCK];
        frame[0] = (byte) n;
        frame[1] = (byte) (n >> 8);
        System.arraycopy(image, n * BLOCK, frame, 2, BLOCK);
        blockChar.setValue(frame);
        blockChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (!gatt.writeCharacteristic(blockChar)) {
            interrupt();
            return;
        }
        next = n + 1;
        listener.b(address, sent(), nBytes, elapsed());
        if (next >= blocks) {
            state = k.finished;
            listener.a(address, nBytes, elapsed());
            return;
        }
        handler.postDelayed(sendNext, interval);
    }

    private void interrupt() {
        if (state == k.finished || state == k.interrupted) {
            return;
        }
        state = k.interrupted;
        handler.removeCallbacks(sendNext);
        listener.a(address, sent(), nBytes, elapsed());
    }

    private int sent() {
        return Math.min(next * BLOCK, nBytes);
    }

    private long elapsed() {
        return SystemClock.elapsedRealtime() - started;
    }

    private static int index(byte[] value) {
        return (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
    }
}
