package keren.bodyguards.myapplication2.buletooth.listener;

/**
 * Takes bytes received from the device.
 */
public interface BluetoothStateListener {
    void handleIncomingData(byte[] data);
}
