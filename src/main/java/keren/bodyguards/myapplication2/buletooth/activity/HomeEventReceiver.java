/*
 * Turns system and app broadcasts into home-page work. Screen-on posts message 30 to the
 * activity's uiHandler when the stored isBat flag is set. A connectivity change reports cached
 * breakdowns when Wi-Fi, or else mobile data, is connected. The RSSI action forwards its rssi
 * extra to uiHandler as message 1230, so the view update happens in the handler rather than in
 * this receiver.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class HomeEventReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    HomeEventReceiver(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            if (PreferenceManager.getInstance().getBoolean("isBat", false)) {
                this.activity.uiHandler.sendEmptyMessage(30);
                System.out.println("执行了1次");
            }
        }else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either may be absent on the device
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
            // Reports when Wi-Fi is known but not connected and mobile is connected. The next
            // branch covers connected Wi-Fi whatever mobile's state is. Mobile connected with no
            // Wi-Fi entry at all reports nothing.
            if(wifiState!= null && mobileState!=null && NetworkInfo.State.CONNECTED!=wifiState && NetworkInfo.State.CONNECTED==mobileState){
                this.activity.reportCachedBreakdowns();
            }else if(wifiState!=null&&NetworkInfo.State.CONNECTED==wifiState){
                this.activity.reportCachedBreakdowns();
            }
        }
        // This is not part of the chain above, so it is tested for every action. A missing rssi
        // extra forwards 0.
        if (BroadcastActions.ACTION_RSSI.equals(intent.getAction())) {
            int rssi = intent.getIntExtra("rssi", 0);
            Message message = this.activity.uiHandler.obtainMessage(1230);
            Bundle bundle = new Bundle();
            bundle.putInt("rssi", rssi);
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
