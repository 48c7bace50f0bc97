/*
 * Receives the BLE library's callbacks on behalf of a LeProxy and keeps that proxy's address and
 * gatt fields and the shared AppSettings.connected flag in step, announcing changes as state
 * broadcasts (1 or 0 here, 12 from DiscoveryTask). One override schedules DiscoveryTask every 500
 * ms to run the start-up commands; the error override schedules a single ReconnectTask after one
 * second while an address is still known. Incoming values are routed by characteristic UUID into
 * data, 0x1004 or generic broadcasts, and RSSI readings are stored in LeProxy.rssi and
 * rebroadcast.
 */
package keren.bodyguards.myapplication2.buletooth.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.util.Log;

import com.ble.api.EncodeUtil;

import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

class BleCallback extends com.ble.ble.a_2 {
    final LeProxy proxy;
    BleCallback(LeProxy proxy) {
        this.proxy = proxy;
    }
    @Override
    public void a(String address) {
        Log.i("LeProxy", "onConnected() - " + address);
        // The address is stored first so that reconnects and LeProxy's connection-state queries
        // have a target.
        proxy.address = address;
        proxy.gatt = proxy.bleService.b(address);
        AppSettings.sendStateBroadcast("com.tuner168.bodyguards.connect.STATE", 1, proxy.context);
    }

    @Override
    public void a(String address, int status, int newState) {
        Log.w("LeProxy", "onConnectionError() - status = " + status);
        AppSettings.connected = false;
        // closeGatt only clears the proxy's gatt reference; sendMessage and the read and notify
        // helpers then return false until a new gatt is stored.
        proxy.closeGatt();
        AppSettings.sendStateBroadcast("com.tuner168.bodyguards.connect.STATE", 0, proxy.context);
        // 1秒后重新连接
        if (proxy.address != null) {
            new Timer().schedule(new ReconnectTask(this), 1000L);
        }
    }

    @Override
    public void b(String address) {
        proxy.closeGatt();
    }

    @Override
    public void c(String address) {
        Log.e("LeProxy", "onDisconnected() - " + address);
        // The device is unbound before the gatt reference is dropped, then the connected flag is
        // cleared and state 0 is broadcast.
        proxy.unbindDevice(address);
        proxy.closeGatt();
        AppSettings.connected = false;
        AppSettings.sendStateBroadcast("com.tuner168.bodyguards.connect.STATE", 0, proxy.context);
    }

    @Override
    public void d(String address) {
        // Starts a repeating task, first run after 500 ms and every 500 ms after, that steps
        // through enabling notifications, reading firmware and starting SendTask before cancelling
        // itself.
        Log.i("LeProxy", "onServicesDiscovered() - " + address);
        // 停顿0.5秒发送第一个指令
        new Timer().schedule(new DiscoveryTask(proxy), 500, 500);

    }

    @Override
    public void a(String address, BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        // A text form of the raw bytes, used only by the log in the generic branch.
        String value = com.ble.api.a_2.a(characteristic.getValue());
        /*
         * 0x1002 - Ble模块返回的业务相关数据
         */
        if (uuid.equals("00001002-0000-1000-8000-00805f9b34fb")) {
            // 0x1002 payloads are decoded with EncodeUtil before logging and broadcasting; null or
            // empty values are dropped with no broadcast.
            byte[] message = characteristic.getValue();
            if ((message != null) && (message.length > 0)) {
                message = new EncodeUtil().decodeMessage(message);
                // substring(4, 8) picks the 16-bit part of the UUID, e.g. "00001002-0000-..."
                // gives "1002".
                AppSettings.logBytes("LeProxy", uuid.substring(4, 8) + "<--", message);
                // 发送广播给应用程序
                AppSettings.sendDataBroadcast("com.tuner168.bodyguards.connect.DATA", message, proxy.context);
            }
        }
        /*
         * 0x1004 - Ble模块返回的业务相关数据，需要解协议
         */
        else if (uuid.equals("00001004-0000-1000-8000-00805f9b34fb")) {
            // The decoded bytes are only logged; the broadcast is handed the characteristic
            // itself, not the decoded bytes.
            AppSettings.logBytes("LeProxy", "<--1004---", new EncodeUtil().decodeMessage(characteristic.getValue()));
            // 发送广播给应用程序
            AppSettings.sendCharacteristicBroadcast(BroadcastActions.ACTION_DATA_1004, characteristic, proxy.context);
        }
        else {
            Log.d("LeProxy", uuid + " <-- " + value);
            AppSettings.sendDeviceCharacteristicBroadcast(address, "com.tuner168.bodyguards.ACTION_CHARACTERISTIC_CHANGED", characteristic, proxy.context);
        }
    }

    @Override
    public void b(String address, BluetoothGattCharacteristic characteristic, int status) {
        String uuid = characteristic.getUuid().toString();
        String uuid16 = uuid.substring(4, 8);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] data = characteristic.getValue();
            // Values written to 0x1001 are decoded before logging, since sendMessage may encode
            // what it writes there; a null decode result logs nothing.
            if (uuid.equals("00001001-0000-1000-8000-00805f9b34fb")) {
                data = proxy.encoder.decodeMessage(data);
                if (data != null) {
                    Log.i("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuid16 + " [" + com.ble.api.a_2.a(data) + "]");
                }
            } else {
                Log.i("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuid16 + " [" + com.ble.api.a_2.a(data) + "]");
            }
        } else {
            // Failures log the full UUID rather than the 16-bit form.
            Log.e("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuid + " status = " + status);
        }
    }

    @Override
    public void a(String address, BluetoothGattCharacteristic characteristic, int status) {
        String uuid = characteristic.getUuid().toString();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i("LeProxy", "uuid: " + uuid);
            byte[] message = characteristic.getValue();
            // A successful read with a null or empty value is logged by UUID only and not
            // broadcast.
            if ((message != null) && (message.length > 0)) {
                AppSettings.logBytes("LeProxy", "Read<--", message);
                AppSettings.sendDeviceCharacteristicBroadcast(address, "com.tuner168.bodyguards.ACTION_CHARACTERISTIC_READ", characteristic, proxy.context);
            }
        } else {
            Log.e("LeProxy", "onCharacteristicRead() - " + uuid + " status = " + status);
        }
    }

    @Override
    public void b(String address, int rssi, int status) {
        super.b(address, rssi, status);
        // rssi is static, so it holds the latest reading for every LeProxy reference; readRssi
        // logs this stored value.
        LeProxy.rssi = rssi;

        Intent intent = new Intent();
        intent.putExtra("rssi",  LeProxy.rssi);
        intent.setAction(BroadcastActions.ACTION_RSSI);
        proxy.context.sendBroadcast(intent);

    }

}
