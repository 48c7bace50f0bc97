package keren.bodyguards.myapplication2.buletooth.constants;

/**
 * Broadcast actions of the app. Names that a receiver checks under another name than its filter
 * adds share one value.
 */
public class BroadcastActions {
    /** Global broadcast from BleCallback with extra "rssi". */
    public static final String ACTION_RSSI = "keren.bodyguards.myapplication2.ACTION_RSSI";
    public static final String ACTION_DATA = ACTION_RSSI;
    public static final String ACTION_CONNECTION = ACTION_RSSI;

    public static final String ACTION_DATA_1004 = "keren.bodyguards.myapplication2.ACTION_DATA_1004";

    /** Global broadcast from OadHandler with extra "state": 1 interrupted, 2 finished. */
    public static final String ACTION_OAD_STATE = "keren.bodyguards.myapplication2.ACTION_OAD_STATE";
    public static final String UPGRADE_STATE = ACTION_OAD_STATE;
    public static final String ACTION_BLUETOOTH = ACTION_OAD_STATE;

    public static final String ACTION_LOCAL = "keren.bodyguards.myapplication2.ACTION_LOCAL";
    public static final String ACTION_BYTES = "keren.bodyguards.myapplication2.ACTION_BYTES";
    public static final String finishAction = "keren.bodyguards.myapplication2.ACTION_FINISH";

    public static final String ACTION_REFRESH_SETTINGS = "keren.bodyguards.myapplication2.ACTION_REFRESH_SETTINGS";
    public static final String ANTI_THEFT_ACTION = ACTION_REFRESH_SETTINGS;

    /** Local broadcast from ReceiveMessage once the device's settings are stored. */
    public static final String TIRE_INFO_RECEIVED = "keren.bodyguards.myapplication2.ACTION_SETTINGS_RECEIVED";
    public static final String ACTION_STATE = TIRE_INFO_RECEIVED;
    public static final String ACTION_UPDATE = TIRE_INFO_RECEIVED;
}
