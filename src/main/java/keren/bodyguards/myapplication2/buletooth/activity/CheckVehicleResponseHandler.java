/*
 * Handles the server reply to the post-pairing vehicle check. A result of "0" only shows the
 * server message. Any other result stores the module's code as the current vehicle and replaces
 * QuitActivity with a screen chosen from the veh and set flags. JSON errors are printed and the
 * screen stays as it is; network failures show a retry toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the vehicle check after pairing. The paired module becomes the stored vehicle; a vehicle
 * without a profile goes to CarSettingActivity, one without settings to SetModeActivity, and a
 * set-up one to HomePageActivity.
 */
class CheckVehicleResponseHandler extends AsyncHttpResponseHandler {

    final QuitActivity activity;

    CheckVehicleResponseHandler(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.i("QuitActivity", "url_checkVe:" + s);
        try {
            JSONObject obj = new JSONObject(s);
            // If result is missing, getString throws into the catch and nothing is shown.
            if (obj.getString("result").equals("0")) {
                Toast.makeText(activity.getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // vehicleCode is written under two keys, and commit finishes the write before the
                // next screen starts.
                SharedPreferences.Editor editor = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
                editor.putString("VEHICLE_ID", activity.vehicleCode);
                editor.putString("VEHICLE_IDTest", activity.vehicleCode);
                editor.commit();
                Intent intent = new Intent();
                // veh is checked first, so set is read only when veh is not "0". For example, veh
                // "1" with set "0" opens HomePageActivity, and veh "1" with set "1" opens
                // SetModeActivity with whereActivity "2".
                if (obj.getString("veh").equals("0")) {
                    intent.setClass(activity, CarSettingActivity.class);
                } else if (obj.getString("set").equals("0")) {
                    intent.setClass(activity, HomePageActivity.class);
                } else {
                    intent.setClass(activity, SetModeActivity.class);
                    intent.putExtra("whereActivity", "2");
                }
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
