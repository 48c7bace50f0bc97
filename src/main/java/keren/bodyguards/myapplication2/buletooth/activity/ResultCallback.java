/*
 * HTTP response handler for the settings activity. It parses the body as JSON and calls
 * releaseResources when the result field is "-1". A body that fails to parse, or lacks the field,
 * is only logged. A failed request shows a short toast asking the user to check the network and
 * try again.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP response callback (releases resources when the server reports -1)
 */
class ResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SettingActivity activity;

    ResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println(":" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            // Only "-1" passes this check; "1" and every other value do nothing.
            if (!result.equals("1") && result.equals("-1")) {
                activity.releaseResources();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
