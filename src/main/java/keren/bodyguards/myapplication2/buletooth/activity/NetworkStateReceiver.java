/*
 * Handles two kinds of broadcast, and both checks run on every call. On a connectivity change it
 * reports cached breakdowns when Wi-Fi is connected, or when mobile data is connected while Wi-Fi
 * is not. On an upgrade-state broadcast it shows a dialog: state 1 gets a failure notice handled
 * by UpgradeRetryClickListener, and any other state gets a success notice handled by
 * UpgradeSuccessClickListener.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkStateReceiver extends BroadcastReceiver {

    final QuitActivity activity;
    NetworkStateReceiver(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A network type can be absent on a device, so a null NetworkInfo becomes a null state
            // instead of a crash.
            NetworkInfo.State wifiState = mWifi != null ? mWifi.getState() : null;
            NetworkInfo mMobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = mMobile != null ? mMobile.getState() : null;

            // For example, Wi-Fi DISCONNECTED with mobile CONNECTED takes this branch and Wi-Fi
            // CONNECTED takes the next one. With both disconnected, or with mobile info missing
            // while Wi-Fi is down, nothing is reported.
            if(null != wifiState && null != mobileState
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {

                activity.reportCachedBreakdowns();

            } else if(null != wifiState && NetworkInfo.State.CONNECTED == wifiState) {

                activity.reportCachedBreakdowns();
            }

        }


        if(keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions.UPGRADE_STATE.equals(intent.getAction())){
            // A missing extra reads as 0 and so counts as success, like every value other than 1.
            int state = intent.getIntExtra("state", 0);
            System.out.println("升级state"+state);
            if (state == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("温馨提示");
                builder.setMessage("升级失败，请重试");
                builder.setPositiveButton("知道了", new UpgradeRetryClickListener(this));
                builder.show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("温馨提示");
                builder.setMessage("升级成功，请重新连接");
                builder.setPositiveButton("知道了", new UpgradeSuccessClickListener(this));
                builder.show();
            }

        }
    }
}
