/*
 * Holds process-wide mutable flags and delay values as public statics, reads and writes the
 * private "settings" preference file, and sends broadcasts through LocalBroadcastManager. Only
 * receivers registered with LocalBroadcastManager in this process get those broadcasts. The many
 * reader and writer names forward to getString, getInt, putString or putInt, so every alias sees
 * the same data. The static fields reset to their initializers on each process start, while
 * preference values persist; MyApp.onCreate, for example, derives hasAddress from the stored
 * "address" string.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ble.api.HexUtil;

/**
 * Process-wide flags and delays, the "settings" preference store, and the app's local broadcasts.
 * The readers and writers below are one store under the several names the callers use.
 */
public class AppSettings {

    /**
     * Every read and write opens this one file in MODE_PRIVATE, so aliases never diverge; renaming
     * it would hide every value saved under the old name.
     */
    private static final String STORE = "settings";

    // flags
    public static boolean active = true;
    /**
     * A flag without an initializer starts false on each process start, and one set to true here
     * starts true. None of these flags is written to the preference file.
     */
    public static boolean alarmActive;
    public static boolean alarmAllowed = true;
    public static boolean alarmEnabled;
    public static boolean alarmMuted;
    public static boolean alarmOn;
    public static boolean alarmPending;
    public static boolean alarmRunning;
    public static boolean autoConnect = true;
    public static boolean autoReconnect;
    public static boolean autoSendEnabled = true;
    public static boolean bluetoothOn;
    public static boolean bound;
    public static boolean busy;
    public static boolean canReconnect = true;
    public static boolean connectTimedOut;
    public static boolean connected;
    public static boolean connecting;
    public static boolean delayApplied;
    public static boolean delayEnabled;
    public static boolean delayInProgress;
    public static boolean delaying;
    public static boolean dialogShowing;
    public static boolean disabled;
    public static boolean disconnectRequested;
    public static boolean disconnecting;
    public static boolean enabled;
    public static boolean findPending;
    public static boolean firstConnect;
    public static boolean firstLaunch = true;
    public static boolean forceClose;
    /**
     * Set in MyApp.onCreate: a stored "address" of "" gives false, and any other text gives true.
     */
    public static boolean hasAddress;
    public static boolean inOperation;
    public static boolean isProcessing;
    public static boolean lockPending;
    public static boolean locked;
    public static boolean loggedOut;
    public static boolean manualDisconnect;
    public static boolean needLogin;
    public static boolean operationActive;
    public static boolean operationEnabled;
    public static boolean operationMode;
    public static boolean paired;
    public static boolean pairing;
    public static boolean pendingAction;
    public static boolean pendingConnect;
    public static boolean pendingSilent;
    public static boolean pendingStart;
    public static boolean reactionPending;
    public static boolean reconnect;
    public static boolean reconnectPending;
    public static boolean sending;
    public static boolean sensing;
    public static boolean serviceBound;
    public static boolean sessionLocked;
    public static boolean statusMode;
    public static boolean stopped;
    public static boolean unlockPending;
    public static boolean useFrameProtocol = true;
    public static boolean volumeUpEnabled = true;

    // delays in ms
    public static long delayMillis = 500;
    /**
     * Each delay in this group starts at 500 ms. Any caller may change one, and every later reader
     * sees the new value.
     */
    public static long delayMs = 500;
    public static long initialDelayMs = 500;
    public static long postDelayMs = 500;
    public static long preDelayMs = 500;
    public static long resetDelay = 500;
    public static long resetDelayMs = 500;
    public static long responseDelayMillis = 500;
    public static long retryDelayMillis = 500;
    public static long sendDelay = 500;
    public static long sendGap = 500;

    /**
     * An unset string reads as "".
     */
    public static String getString(Context context, String key) {
        // The "" default makes a missing key and a stored empty string look the same; MyApp's
        // hasAddress check relies on this.
        return getString(context, key, "");
    }

    /**
     * A key stored with another type makes SharedPreferences.getString throw ClassCastException
     * instead of returning defValue.
     */
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * This and the following string readers differ from getString only in name.
     */
    public static String getSetting(Context context, String key) {
        return getString(context, key);
    }

    public static String getStringPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getStringValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getPreference(Context context, String key) {
        return getString(context, key);
    }

    public static String loadString(Context context, String key) {
        return getString(context, key);
    }

    public static String loadString(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    /**
     * An unset int reads as -1.
     */
    public static int getInt(Context context, String key) {
        // -1 lets an unset key be told apart from a stored 0. A key never written reads -1, and
        // after putInt(..., 0) it reads 0.
        return getInt(context, key, -1);
    }

    /**
     * A key must be written and read with the same type, because both types share one file.
     */
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static int getIntPref(Context context, String key) {
        return getInt(context, key);
    }

    public static int loadInt(Context context, String key) {
        return getInt(context, key);
    }

    public static int loadInt(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static int readInt(Context context, String key) {
        return getInt(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes on the calling thread before returning, so a following read sees the
        // value. Its boolean result is dropped, so a failed write goes unreported.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * putSetting through saveString are aliases of putString.
     */
    public static void putSetting(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putStringValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        // This also commits synchronously. Writing an int under a key that held a string replaces
        // it, and getString on that key then throws.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Local broadcast with the int extra "state".
     */
    public static void sendStateBroadcast(String action, int state, Context context) {
        // Receivers registered only through Context.registerReceiver do not get this intent.
        Intent intent = new Intent(action);
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * sendBroadcast and broadcastInt only forward to sendStateBroadcast.
     */
    public static void sendBroadcast(String action, int state, Context context) {
        sendStateBroadcast(action, state, context);
    }

    public static void broadcastInt(String action, int state, Context context) {
        sendStateBroadcast(action, state, context);
    }

    /**
     * Local broadcast with the byte[] extra "data".
     */
    public static void sendDataBroadcast(String action, byte[] data, Context context) {
        // Receivers read the bytes back with getByteArrayExtra("data").
        Intent intent = new Intent(action);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDeviceCharacteristicBroadcast(String address, String action,
            BluetoothGattCharacteristic characteristic, Context context) {
        // Carries the same extras as sendCharacteristicBroadcast plus the device address, so a
        // receiver can tell which device the value came from.
        Intent intent = characteristicIntent(action, characteristic);
        intent.putExtra("com.tuner168.bodyguards.connect.EXTRA_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCharacteristicBroadcast(String action,
            BluetoothGattCharacteristic characteristic, Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(characteristicIntent(action, characteristic));
    }

    private static Intent characteristicIntent(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // The UUID travels as its string form, so receivers must compare it against
        // UUID.toString() text.
        intent.putExtra("com.tuner168.bodyguards.connect.EXTRA_UUID", characteristic.getUuid().toString());
        intent.putExtra("com.tuner168.bodyguards.connect.EXTRA_DATA", characteristic.getValue());
        return intent;
    }

    /**
     * Logs the bytes in hex, e.g. "1002<-- [C3 01 0C]".
     */
    public static void logBytes(String tag, String prefix, byte[] data) {
        // Logs at info level; HexUtil turns the bytes into the hex text between the brackets.
        Log.i(tag, prefix + " [" + HexUtil.toHex(data) + "]");
    }
}
