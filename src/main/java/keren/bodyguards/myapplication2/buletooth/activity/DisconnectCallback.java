/*
 * Handles the reply to the disconnect report by logging the body on success and a network-check
 * message on failure. It changes no state.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

//蓝牙断开连接
class DisconnectCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    DisconnectCallback(HomePageActivity act) {
        activity = act;
    }

    public void onSuccess(String s) {
    	super.onSuccess(s);
        Log.e("HomePageActivity", "postgetdisconnect" + s);
    }

    public void onFailure(Throwable throwable, String s) {
    	super.onFailure(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
