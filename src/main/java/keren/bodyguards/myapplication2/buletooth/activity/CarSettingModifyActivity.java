/*
 * Edit screen for an already registered vehicle, built on CarSettingActivity. onCreate loads the
 * profile for the stored member and vehicle IDs through CarInfoCallback. The title's save button
 * posts the edited fields to editVehicleUrl, and UpdateCarInfoCallback handles the reply. Both
 * requests take their IDs from getIdParams and show the loading dialog first. Rows this screen
 * does not edit are swallowed in onClick, and every other click falls through to the parent.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;

/**
 * 车辆信息: the vehicle setup screen with the stored vehicle profile loaded; the frame number, voltage, tire
 * size and battery capacity are changed with its popups, and the profile is saved.
 */
public class CarSettingModifyActivity extends CarSettingActivity {
	boolean loadFailed;
	String brandName, modelName, frameNumber, color, voltage, tireSize, capacity, motorPower, maxSpeed,
			location, dealer, dealerPhone, buyTime;
	TextView voltageText, tireSizeText, colorText, dateText, dealerPhoneText, dealerNameText, locationText;

	private String memberId, vehicleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the stored address stays; the setup screen's locating is not wanted here
		stopLocation();
		// A missing key yields an empty string, and that empty ID is still sent with both the load
		// and the save request.
		SharedPreferences share = getSharedPreferences("loginInfo", MODE_PRIVATE);
		memberId = share.getString("memberId", "");
		vehicleId = share.getString("VEHICLE_ID", "");

		((TextView) findViewById(R.id.title)).setText("车辆信息");
		((TextView) findViewById(R.id.title_next)).setText("保存");
		voltageText = (TextView) findViewById(R.id.voltage_text);
		tireSizeText = (TextView) findViewById(R.id.tire_text);
		colorText = (TextView) findViewById(R.id.color_text);
		dateText = (TextView) findViewById(R.id.buy_time_text);
		dealerPhoneText = (TextView) findViewById(R.id.dealer_phone_edit);
		dealerNameText = (TextView) findViewById(R.id.dealer_name_edit);
		locationText = (TextView) findViewById(R.id.address_edit);

		loadingDialog.showLoading(context, "", true, null);
		new AsyncHttpClient().post(AppUrls.getVehicleUrl, getIdParams(), new CarInfoCallback(this));
	}

	private RequestParams getIdParams() {
		RequestParams params = new RequestParams();
		params.put("MEMBER_ID", memberId);
		params.put("VEHICLE_ID", vehicleId);
		return params;
	}

	private void saveCarInfo() {
		loadingDialog.showLoading(context, "", true, null);
		RequestParams params = getIdParams();
		// Frame number, location and dealer fields are read from the text views. Voltage, tire
		// size, capacity and motor power are read from carInfo.
		params.put("FRAMENUM", frameNumberText.getText().toString());
		params.put("VOLTAGE", carInfo.getVoltage());
		params.put("TIRE_SIZE", carInfo.getTireSize());
		// Capacity passes through extractDigits before it is sent, unlike the other carInfo
		// values.
		params.put("CAPACITY", extractDigits(carInfo.getBatteryCapacity()));
		params.put("MOTOR_POWER", carInfo.getMotorPower());
		params.put("LOCATION", locationText.getText().toString());
		params.put("DEALER", dealerNameText.getText().toString());
		params.put("DEALER_PHONE", dealerPhoneText.getText().toString());
		new AsyncHttpClient().post(AppUrls.editVehicleUrl, params, new UpdateCarInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow leaves without posting anything, so unsaved edits are dropped.
		case R.id.back_left:
			finish();
			break;
		case R.id.title_next:
			saveCarInfo();
			break;
		// rows that this screen does not change
		case R.id.brand_row:
		case R.id.model_row:
		case R.id.color_row:
		case R.id.power_row:
		case R.id.speed_row:
		case R.id.locate_text:
			break;
		// Any view not listed above is handled by CarSettingActivity.onClick.
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Back finishes directly and consumes the key, so the parent's back handling never runs on
	 * this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
