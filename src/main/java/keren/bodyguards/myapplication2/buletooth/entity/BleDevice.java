/*
 * Holds one scanned Bluetooth device with its advertised value and its connected and selected
 * marks.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备
 */
public class BleDevice {

    private BluetoothDevice device;
    private short rssi;
    private boolean connected;
    private boolean selected;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * getVoltage returns this value widened to int with its sign kept; for example (short) -5
     * reads back as -5.
     */
    public void setRssi(short rssi) {
        this.rssi = rssi;
    }

    /** 广播中的 BCD 值（即 setRssi 存入的值） */
    public int getVoltage() {
        return rssi;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
