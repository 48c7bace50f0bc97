/*
 * Handles the push-status query reply by picking the avatar image. Result "1" selects one drawable
 * and any other result selects the other. Parse errors are printed and leave the image unchanged,
 * and network failures are only logged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

//查询推送
class PushJudgeCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    PushJudgeCallback(HomePageActivity act) {
        activity = act;
    }

    public void onSuccess(String s) {
    	super.onSuccess(s);
        Log.e("HomePageActivity", "jPushJudge()" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String msg = jsonObject.getString("result");
            if (msg.equals("1")) {
                activity.avatarImage.setImageResource(2130903126);
            } else {
                activity.avatarImage.setImageResource(2130903123);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFailure(Throwable throwable, String s) {
    	super.onFailure(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
