/*
 * Handles the JSON reply to the splash screen's logo request and, on a recognised result, starts
 * StartActivity and finishes the splash activity. The reply's "result" string picks the path: "0"
 * starts StartActivity with an empty logo, and "1" first stores the reply's "LOGO" value in the
 * activity's logoUrl and passes that on. Every path that starts StartActivity also passes the
 * activity's memberId and vehicleId as extras. A network failure only shows a short toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the logo request of SplashActivity and moves on to StartActivity.
 */
class LogoRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SplashActivity activity;

    LogoRequestCallback(SplashActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_getLogo:" + response);

        try {
            JSONObject json = new JSONObject(response);
            String responseStatus = json.getString("result");

            // A "result" other than "0" or "1" matches neither branch, so no activity is started
            // and the splash screen stays open.
            if (responseStatus.equals("0")) {
                // vehicleId must be non-null, since equals is called on it. Both branches pass the
                // stored vehicle id as the VEHICLE_ID extra.
                if (!this.activity.vehicleId.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, StartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("logo", "");
                    bundle.putString("memberId", this.activity.memberId);
                    bundle.putString("VEHICLE_ID", this.activity.vehicleId);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                    // finish follows startActivity, so the splash activity leaves the back stack
                    // once StartActivity is launched.
                    this.activity.finish();
                } else if (this.activity.vehicleId.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, StartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("logo", "");
                    bundle.putString("memberId", this.activity.memberId);
                    bundle.putString("VEHICLE_ID", this.activity.vehicleId);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else if (responseStatus.equals("1")) {

                // If "LOGO" is absent, getString throws and the catch below swallows it, so
                // logoUrl keeps its old value and nothing is started.
                this.activity.logoUrl = json.getString("LOGO");
                System.out.println("logo=" + this.activity.logoUrl);

                Intent intent = new Intent();
                intent.setClass(this.activity, StartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("logo", this.activity.logoUrl);
                bundle.putString("memberId", this.activity.memberId);
                bundle.putString("VEHICLE_ID", this.activity.vehicleId);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                this.activity.finish();
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Only a toast is shown here; the splash activity is neither finished nor moved past.
        Toast.makeText(
                this.activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
                .show();
    }
}
