/*
 * Registers as a broadcast receiver whose onReceive ignores every intent it is given.
 */
package keren.bodyguards.myapplication2.buletooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushReceiver extends BroadcastReceiver {

    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
