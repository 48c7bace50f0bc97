/*
 * Handles the reply to a function-settings save by logging the raw body on success and a
 * network-check message on failure. It parses nothing and touches no activity state.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 保存功能设置
class EditSettingCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    EditSettingCallback(HomePageActivity act) {
        activity = act;
    }

    public void onSuccess(String s) {
    	super.onSuccess(s);
        Log.e("HomePageActivity", "editsetting" + s);
    }

    public void onFailure(Throwable throwable, String s) {
    	super.onFailure(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
