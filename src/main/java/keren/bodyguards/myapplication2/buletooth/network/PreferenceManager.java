/*
 * Wraps the private loginInfo SharedPreferences as a process-wide singleton, and getInstance
 * returns null until init has run. The generic get and put choose the typed SharedPreferences call
 * from the runtime type of the value, and the typed helpers only delegate to them.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局配置存储（SharedPreferences），由 Application 启动时 init
 */
public class PreferenceManager {

    private static PreferenceManager instance;
    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        prefs = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping the application context means the instance never holds on to the Activity or
        // Service that was passed in.
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    /** 按默认值的类型读取 String / int / boolean */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        // The type of the default chooses the getter: Integer and Boolean use their own, and
        // everything else, including a null default, is read as a String.
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        }
        // A key stored under a different type makes SharedPreferences throw ClassCastException.
        return (T) prefs.getString(key, (String) defValue);
    }

    /** 按值的类型保存 String / int / boolean */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Values that are neither Integer nor Boolean are cast to String, so a Long or Float here
        // throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Autoboxing sends defValue through the Integer branch of get and unboxes the result.
        return get(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
