/*
 * Handles JPush broadcasts: every intent's extras are first flattened into one log line, then the
 * action picks a single branch. Custom messages are re-broadcast under an app-local action
 * carrying the message text and, when it parses as a non-empty JSON object, the raw extras string.
 * Opened notifications start HomePageActivity with the original extras. Other known actions and
 * unknown ones are only logged. isBlank backs the extras check in handleMessage.
 */
package keren.bodyguards.myapplication2.buletooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Builds a listing of key/value lines, each starting with a newline. The notification id is
     * read as an int and the connection change as a boolean, since Bundle.getString returns null
     * for values of those types. The JSON extra is expanded into one line per inner key.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key: bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty extra is logged and skipped, adding no line for that key.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each inner key repeats the outer key; e.g. extras {"a":1,"b":"x"} add
                        // "[a - 1]" and "[b - x]" lines, optString turning the number into "1".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON throws before any line is appended, so this key adds nothing
                    // while the remaining keys are still listed.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Listeners must register for this exact action string to receive the relayed message.
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // Extras are attached only when non-blank and parsing to an object with at least one key;
        // "{}" or non-JSON text leaves them out, while the message is still broadcast.
        if (!isBlank(extras)) {
            try {
                JSONObject extrasJson = new JSONObject(extras);
                if (extrasJson != null && extrasJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException ignored) {
            }

        }

        context.sendBroadcast(msgIntent);
    }

    /**
     * 字符串为空或为null。
     * 参数:字符串。
     * 返回值:true or false。
     */
    public boolean isBlank(String str) {

        // Returns true for null, empty or whitespace-only text, e.g. "  " trims to length 0; any
        // other text gives false.
        boolean result = false;

        if (null == str || 0 == str.length()) {

            result = true;

        } else {

            str = str.trim();

            if (0 == str.length())

                result = true;

        }

        return result;

    }

        @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // bundleToString runs for every intent before the action is examined, so even unhandled
        // actions have their extras logged.
        Log.d("JPush", "[MyReceiver] send：action： " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            // NEW_TASK is required because a receiver's context has no activity task; CLEAR_TOP
            // removes activities above an existing HomePageActivity so it is reused.
            Intent i = new Intent(context, HomePageActivity.class);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection flag defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
