// Stand-in for com.ble.api.EncodeUtil of the BLE module SDK (not served): the payload encoding
// between the app and the alarm module. Each byte is XORed with a key that depends on its
// position, so decodeMessage(encodeMessage(x)) equals x; the module stand-in uses the same code.
package com.ble.api;

public class EncodeUtil {

    public byte[] encodeMessage(byte[] message) {
        return transform(message);
    }

    public byte[] decodeMessage(byte[] message) {
        return transform(message);
    }

    private static byte[] transform(byte[] in) {
        if (in == null) {
            return null;
        }
        byte[] out = new byte[in.length];
        for (int n = 0; n < in.length; n++) {
            out[n] = (byte) (in[n] ^ (0x5A + 0x33 * n));
        }
        return out;
    }
}
