/*
 * Routes Bluetooth broadcasts to the owning BaseActivity. A DATA action passes the byte array
 * extra to onBytesReceived, and a STATE action passes the int extra to onCodeReceived. A change in
 * the phone adapter's on/off state passes the adapter's current state to onAdapterStateChanged,
 * and other actions are ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

// 监听蓝牙的广播
class BluetoothReceiver extends BroadcastReceiver {
    final BaseActivity activity;
    BluetoothReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(intent.getAction()) {
            case "com.tuner168.bodyguards.connect.DATA":	// 收到DATA
                byte[] data = intent.getByteArrayExtra("data");
                activity.onBytesReceived(data);
                Log.e(activity.TAG,"蓝牙连接值 "+data.length);
                break;
            case "com.tuner168.bodyguards.connect.STATE":	// 收到STATE
                // A missing state extra arrives as 0.
                int state = intent.getIntExtra("state", 0);
                Log.e(activity.TAG,"蓝牙连接状态"+state);
                activity.onCodeReceived(state);
                break;
            case android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED: //手机蓝牙开关状态监听
                // The state is read from the adapter itself, not from the intent extras.
                int adapterState = MyApp.getAdapter().getState();
                activity.onAdapterStateChanged(adapterState);
                break;
            default:
                break;
        }
    }
}
