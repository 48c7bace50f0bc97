/*
 * Handles the reply to saving settings from SetModeActivity, and closes its loading dialog on both
 * the success and the failure callback. Result "1" resets a set of local settings to fixed values,
 * clears the device name and address held by MyApp, writes two loginInfo entries and moves to
 * HomePageActivity. Result "-1" shows the activity's removed dialog. Any other result toasts the
 * server message, and network failures toast a fixed retry message.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SetModeActivity activity;

	SaveSettingResponseHandler(SetModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("url_saveSetting:" + response);
		try {
			// The dialog is cancelled before parsing, so a malformed body still closes it,
			// although the catch shows nothing to the user.
			activity.loadingDialog.cancel();
			JSONObject jSONObject = new JSONObject(response);
			String str = jSONObject.getString("result");
			if (str.equals("1")) {
				// Reset local settings to their defaults
				AppSettings.saveString(activity, "reaction", "true");
				AppSettings.putInt(activity, "seekBar", 4);
				MyApp.getInstance().setDeviceName("");
				MyApp.getInstance().setDeviceAddress("");
				AppSettings.putInt(activity, "calibrationseekBar", -1);
				AppSettings.putString(activity, "mobileAlarm", "false");
				AppSettings.putString(activity, "speakTips", "true");

				AppSettings.getString(activity, "autoOff").equals("0");
				AppSettings.putString(activity, "rideMode", "1");
				AppSettings.putString(activity, "noChargeBoost", "1");
				AppSettings.putString(activity, "noChargeGoing", "1");
				AppSettings.putInt(activity, "maxSpeed", 100);
				AppSettings.putInt(activity, "maxStartElectricity", 100);

				// commit() writes synchronously before HomePageActivity starts.
				SharedPreferences.Editor editor = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
				editor.putString("UserSetting", "1");
				// whereActivity is taken from the activity's field at the moment the reply
				// arrives.
				editor.putString("whereActivity", activity.whereActivity);
				editor.commit();

				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), HomePageActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (str.equals("-1")) {
				activity.showRemovedDialog();
			} else {
				// A missing message key throws into the catch, so no toast is shown.
				String message = jSONObject.getString("message");
				Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingDialog.cancel();
		Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

}
