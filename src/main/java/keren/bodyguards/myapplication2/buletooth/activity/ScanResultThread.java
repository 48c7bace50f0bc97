/*
 * Runs on a thread that BleScanCallback starts for each advertisement, and shares state with the
 * activity and that callback. With auto-connect on and a saved vehicleId, it watches only for the
 * device with that exact address and writes the address bytes once, guarded by addressSent.
 * Otherwise it lists devices named with "bao biao" or "Bao Biao" that are not already present, and
 * posts message 3 after each match.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.entity.BleDevice;
import keren.bodyguards.myapplication2.buletooth.bytes.ByteCursor;
import keren.bodyguards.myapplication2.buletooth.bytes.FrameParser;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

/**
 * Handles one BLE advertisement. It either sends the stored address to the known device or adds
 * matching new devices to devices.
 */
class ScanResultThread extends Thread {

    final BleScanCallback scanCallback;
    final byte[] scanRecord;
    final BluetoothDevice device;

    ScanResultThread(BleScanCallback scanCallback, byte[] scanRecord, BluetoothDevice device) {
        this.scanCallback = scanCallback;
        this.scanRecord = scanRecord;
        this.device = device;
    }

    @Override
    public void run() {
        // only advertisements carrying the 0xC3 marker at offset 15 are handled
        short type = FrameParser.readByte(scanRecord, 15, new ByteCursor(0));
        if (type == 0xC3) {
            // Byte 16 becomes the rssi stored on new list entries; the rssi argument passed to the
            // scan callback is not used for this.
            short rssi = FrameParser.readByte(scanRecord, 16, new ByteCursor(0));
            // A null or empty vehicleId falls through to the listing branch even when autoConnect
            // is on.
            if (AppSettings.autoConnect && scanCallback.activity.vehicleId != null && !"".equals(scanCallback.activity.vehicleId)) {
                final String deviceAddr = device.getAddress();
                if (scanCallback.activity.vehicleId.equals(deviceAddr)) {
                    if (scanCallback.activity.deviceWriter != null) {
                        // addressSent is set before the 500 ms sleep, so any advertisement handled
                        // after this point skips the send.
                        if (!scanCallback.activity.addressSent) {
                            scanCallback.activity.addressSent = true;
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            scanCallback.activity.deviceWriter.onDataSent(scanCallback.activity.vehicleId.getBytes());
                            Log.e("QuitActivity", "长度4" + scanCallback.activity.vehicleId.getBytes().length);
                        }
                    }
                }
            } else {
                final String deviceAddr = device.getAddress();
                final String code = deviceAddr.substring(0, 8);
                final String deviceName = device.getName();
                // Name matching is case-sensitive and accepts only these two spellings; devices
                // with no name are rejected and logged.
                if (deviceName != null && (deviceName.contains("bao biao")
                        || deviceName.contains("Bao Biao"))) {
                    Log.e("QuitActivity", "device" + device.getName() + "  " + device.getAddress());
                    // The loop sets deviceFound on the first matching address; because the flag
                    // lives on the shared callback, it is reset to false below before the next
                    // advertisement is checked.
                    for (BleDevice dev : scanCallback.activity.devices) {
                        if (dev.getDevice().getAddress().equals(deviceAddr)) {
                            scanCallback.deviceFound = true;
                            break;
                        }
                    }

                    if (!scanCallback.deviceFound) {
                        BleDevice bdev = new BleDevice();
                        bdev.setDevice(device);
                        bdev.setRssi(rssi);
                        Log.i("QuitActivity", "添加了"+device.getName());
                        scanCallback.activity.devices.add(bdev);
                    }
                    scanCallback.deviceFound = false;

                    // Message 3 is posted for every matching advertisement, including ones for
                    // devices already in the list.
                    scanCallback.activity.handler.obtainMessage(3).sendToTarget();

                } else {
                    Log.e("QuitActivity", deviceName + ">不是保镖的产品");
                }
            }
        }
    }
}
