// Stand-in for com.ble.api.a_2 of the BLE module SDK (not served; the name is the one its callers
// use): byte helpers. a(byte[]) gives upper-case hex pairs separated by spaces ("" for null);
// a(high, low) gives the unsigned 16-bit value (high << 8) | low.
package com.ble.api;

public class a_2 {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String a(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(data.length * 3);
        for (int n = 0; n < data.length; n++) {
            if (n > 0) {
                text.append(' ');
            }
            text.append(DIGITS[(data[n] >> 4) & 0x0F]).append(DIGITS[data[n] & 0x0F]);
        }
        return text.toString();
    }

    public static int a(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
