/*
 * Interprets the server's reply to the save-settings request of UserSettingActivity. A "result" of
 * "1" records UserSetting = "1" in the private loginInfo preferences, then opens HomePageActivity
 * and finishes the settings screen; "-1" makes the activity show its warning dialog; any other
 * value shows the reply's "message" as a toast. Unparsable replies are only printed, and network
 * failures show a short toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for saving the user settings.
 */
class SaveSettingCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final UserSettingActivity activity;

    SaveSettingCallback(UserSettingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_saveSetting:" + response);
        try {
            JSONObject json = new JSONObject(response);
            String responseStatus = json.getString("result");
            if (responseStatus.equals("1")) {
                SharedPreferences.Editor e = this.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
                e.putString("UserSetting", "1");
                // commit writes synchronously, so the flag is stored before HomePageActivity
                // starts.
                e.commit();

                Intent intent = new Intent();
                intent.setClass(this.activity.getApplicationContext(), HomePageActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (responseStatus.equals("-1")) {
                this.activity.showWarningDialog();
            } else {
                // If "message" is missing, getString throws and the catch swallows it, so no toast
                // appears.
                Toast.makeText(
                        this.activity.getApplicationContext(),
                        json.getString("message"), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(
                this.activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
