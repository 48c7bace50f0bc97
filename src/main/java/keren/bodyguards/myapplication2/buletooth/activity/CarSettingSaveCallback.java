/*
 * Handles the reply to saving the car settings and always closes the loading dialog first. A
 * non-"0" result copies carInfo, the vehicle id and the coordinates into the loginInfo
 * preferences, then opens SetModeActivity and finishes the settings screen. A "0" result shows the
 * server's message and leaves the user on the form. JSON errors and network failures show a retry
 * toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CarSettingSaveCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CarSettingActivity activity;

	CarSettingSaveCallback(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("url_saveInfo:" + response);

		try {
			// Cancelled before parsing, so the dialog is closed on every success path, including a
			// JSON error.
			activity.loadingDialog.cancel();
			JSONObject jsonObj = new JSONObject(response);
			String result = jsonObj.getString("result");
			String message = jsonObj.getString("message");
			// Only "0" counts as failure; any other result value takes the save path.
			if (result.equals("0")) {
				Toast.makeText(activity.getApplicationContext(),
						message, Toast.LENGTH_SHORT).show();
			} else {

				//存sp
				SharedPreferences.Editor loginEdit = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit();
				loginEdit.putString("CarSetting", "1");
				// FIRM_NAME is read from the reply only when a brand id is set. If the reply lacks
				// that key, the JSONException skips the commit and navigation and shows the retry
				// toast.
				if (activity.carInfo.getBrandId() != null) {
					loginEdit.putString("BRAND_ID", activity.carInfo.getBrandId());
					loginEdit.putString("FIRM_NAME", jsonObj.getString("FIRM_NAME"));
				}
				loginEdit.putString("MODEL_NAME", activity.carInfo.getModelName());
				loginEdit.putString("BRAND_NAME", activity.carInfo.getBrandName());
				loginEdit.putString("VEHICLE_ID", activity.vehicleId);
				loginEdit.putString("COLOR", activity.carInfo.getColor());
				loginEdit.putString("VOLTAGE", activity.carInfo.getVoltage());
				loginEdit.putString("TIRE_SIZE", activity.carInfo.getTireSize());
				
				// The coordinates are stored as text through String.valueOf, like every other
				// entry in this editor.
				loginEdit.putString("LAT", String.valueOf(activity.latitude));
				loginEdit.putString("LON", String.valueOf(activity.longitude));
				
				Log.e("CarSettingActivity", "latitude2" + activity.latitude + activity.longitude);
				
				loginEdit.putString("CAPACITY", activity.carInfo.getBatteryCapacity());
				loginEdit.putString("MOTOR_POWER", activity.carInfo.getMotorPower());
				loginEdit.putString("MAX_SPEED", activity.carInfo.getMaxSpeed());
				
				loginEdit.putString("LOCATION", activity.carInfo.getLocation());
				loginEdit.putString("FRAMENUM", activity.carInfo.getFrameNumber());
				loginEdit.putString("BUY_TIME", activity.carInfo.getBuyTime());
				loginEdit.putString("DEALER", activity.carInfo.getDealer());
				loginEdit.putString("DEALER_PHONE", activity.carInfo.getDealerPhone());
				// commit() writes synchronously, so the values are stored before SetModeActivity
				// starts.
				loginEdit.commit();
				
		        Intent intent = new Intent();
		        intent.setClass(activity, SetModeActivity.class);
		        Bundle bundle = new Bundle();
		        bundle.putString("whereActivity", "1");
		        intent.putExtras(bundle);
		        activity.startActivity(intent);
		        
		        activity.finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(),
					"操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		// Also cancelled here, so the loading dialog never stays open after a failed request.
		activity.loadingDialog.cancel();
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
