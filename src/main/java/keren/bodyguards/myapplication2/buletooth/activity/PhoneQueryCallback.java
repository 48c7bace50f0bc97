/*
 * Handles the HTTP reply to the phone-number query of an account switch. A reply whose result is
 * "0" stores PHONE on the activity and posts message 2333. Any other result posts message 6666
 * with the account id under ID, the same message AccountSwitchTask sends when offline.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneQueryCallback extends AsyncHttpResponseHandler {

    final QuitActivity activity;
    final String accountId;
    PhoneQueryCallback(QuitActivity activity, String accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.i("QuitActivity", "测试接口:" + s);
        try {
            // A body that is not JSON, lacks result, or has result "0" without PHONE throws
            // JSONException; the only step then is cancelling the loading dialog, and no handler
            // message is sent.
            JSONObject obj = new JSONObject(s);
            if (obj.getString("result").equals("0")) {
                activity.phoneNumber = obj.getString("PHONE");
                Message message = activity.handler.obtainMessage(2333);
                message.sendToTarget();
            } else {
                Message message = activity.handler.obtainMessage(6666);
                Bundle bundle = new Bundle();
                bundle.putString("ID", accountId);
                message.setData(bundle);
                message.sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.cancel();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // A failure cancels the loading dialog, as an unreadable reply does, and shows a toast.
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

    }
}
