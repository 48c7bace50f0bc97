package keren.bodyguards.myapplication2.buletooth.listener;

/**
 * Hands bytes on for sending to the device; the activities dispatch short text codes first.
 */
public interface BluetoothDataListener {
    void onDataSent(byte[] data);
}
