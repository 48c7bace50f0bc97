package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for the vehicle check request of StartActivity.
 *
 * On success (result == "1") stores "veh" and "set".
 * On result == "0" shows the server message.
 * On network error shows a toast and goes to HomePageActivity.
 */
class VehicleCheckCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final StartActivity activity;

    VehicleCheckCallback(StartActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_checkVe:" + response);
        try {
            JSONObject json = new JSONObject(response);
            String responseStatus = json.getString("result");
            // Result "0" only shows the server message. Nothing is stored and nothing navigates
            // here.
            if (responseStatus.equals("0")) {
                Toast.makeText(
                        this.activity.getApplicationContext(),
                        json.getString("message"), Toast.LENGTH_SHORT)
                        .show();
            } else if (responseStatus.equals("1")) {
                // The fields are set only on result "1". If "set" is missing, it throws after
                // "veh" has already been stored.
                this.activity.emptyText    = json.getString("veh");

                this.activity.vehicleStatus    = json.getString("set");
            }
        } catch (JSONException e) {
            // Unparseable responses are logged and otherwise ignored.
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
        // fall back to the home page
        this.activity.quitEnabled = false;
        // quitEnabled is cleared first, so ShowLogoRunnable and the skip button will not navigate
        // a second time.
        Intent intent = new Intent(this.activity, HomePageActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
