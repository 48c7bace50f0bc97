package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.adapter.CarOptionAdapter;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;

/**
 * 车辆信息: loads the stored vehicle profile, lets the frame number, voltage, tire size and battery
 * capacity be changed with the vehicle setup popups, and saves it.
 */
public class CarSettingModifyActivity extends BaseActivity implements View.OnClickListener {
	LoadingDialog loadingDialog;
	PopupWindow popupWindow;
	CarInfo carInfo = new CarInfo();
	boolean loadFailed;
	String batteryValue;
	String brandName, modelName, frameNumber, color, voltage, tireSize, capacity, motorPower, maxSpeed,
			location, dealer, dealerPhone, buyTime;
	TextView brandText, modelText, frameNumberText, voltageText, tireSizeText, colorText, dateText,
			batteryCapacityText, motorPowerText, dealerPhoneText, dealerNameText, locationText;

	private String memberId, vehicleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting);
		SharedPreferences share = getSharedPreferences("loginInfo", 0);
		memberId = share.getString("memberId", "");
		vehicleId = share.getString("VEHICLE_ID", "");

		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("车辆信息");
		TextView saveText = (TextView) findViewById(R.id.title_next);
		saveText.setVisibility(View.VISIBLE);
		saveText.setText("保存");
		saveText.setOnClickListener(this);
		findViewById(R.id.back_left).setOnClickListener(this);
		findViewById(R.id.frame_row).setOnClickListener(this);
		findViewById(R.id.voltage_row).setOnClickListener(this);
		findViewById(R.id.tire_row).setOnClickListener(this);
		findViewById(R.id.battery_row).setOnClickListener(this);

		brandText = (TextView) findViewById(R.id.brand_text);
		modelText = (TextView) findViewById(R.id.model_text);
		frameNumberText = (TextView) findViewById(R.id.frame_text);
		voltageText = (TextView) findViewById(R.id.voltage_text);
		tireSizeText = (TextView) findViewById(R.id.tire_text);
		colorText = (TextView) findViewById(R.id.color_text);
		dateText = (TextView) findViewById(R.id.buy_time_text);
		batteryCapacityText = (TextView) findViewById(R.id.battery_text);
		motorPowerText = (TextView) findViewById(R.id.power_text);
		dealerPhoneText = (TextView) findViewById(R.id.dealer_phone_edit);
		dealerNameText = (TextView) findViewById(R.id.dealer_name_edit);
		locationText = (TextView) findViewById(R.id.address_edit);

		loadingDialog = new LoadingDialog(this);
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
		params.put("FRAMENUM", frameNumberText.getText().toString());
		params.put("VOLTAGE", carInfo.getVoltage());
		params.put("TIRE_SIZE", carInfo.getTireSize());
		params.put("CAPACITY", carInfo.getBatteryCapacity().replaceAll("[^0-9]", ""));
		params.put("MOTOR_POWER", carInfo.getMotorPower());
		params.put("LOCATION", locationText.getText().toString());
		params.put("DEALER", dealerNameText.getText().toString());
		params.put("DEALER_PHONE", dealerPhoneText.getText().toString());
		new AsyncHttpClient().post(AppUrls.editVehicleUrl, params, new UpdateCarInfoCallback(this));
	}

	/**
	 * Shows a popup at the bottom of the screen and dims the window behind it until it closes.
	 */
	private View showPopup(int layout) {
		View popupView = getLayoutInflater().inflate(layout, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation((View) findViewById(R.id.content_layout), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		return popupView;
	}

	private void showCells(String... texts) {
		View popupView = showPopup(R.layout.popup_six_cell);
		int[] cells = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6};
		for (int i = 0; i < cells.length; i++) {
			TextView cell = (TextView) popupView.findViewById(cells[i]);
			cell.setText(texts[i]);
			cell.setVisibility(texts[i].equals("") ? View.GONE : View.VISIBLE);
			cell.setOnClickListener(this);
		}
		popupView.findViewById(R.id.popup_cancel).setOnClickListener(new ModifyDismissClick(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_left:
			finish();
			break;
		case R.id.title_next:
			saveCarInfo();
			break;
		case R.id.frame_row: {
			View popupView = showPopup(R.layout.popup_frame_number);
			popupView.findViewById(R.id.frame_scan).setVisibility(View.GONE);
			TextView manual = (TextView) popupView.findViewById(R.id.frame_manual);
			manual.setText("手动输入");
			manual.setOnClickListener(new ModifyInputDialogClick(this));
			popupView.findViewById(R.id.popup_cancel).setOnClickListener(new ModifyDismissClick(this));
			break;
		}
		case R.id.voltage_row:
			showCells("36V", "48V", "60V", "72V", "80V", "84V");
			break;
		case R.id.tire_row:
			showCells("8寸", "10寸", "12寸", "14寸", "", "16寸");
			break;
		case R.id.battery_row: {
			List<CarInfo> items = new ArrayList<CarInfo>();
			for (String s : new String[]{"12AH", "14AH", "16AH", "20AH", "22AH", "24AH", "28AH", "30AH",
					"32AH", "35AH", "42AH", "45AH"}) {
				items.add(new CarInfo("battery", s));
			}
			batteryValue = "";
			View popupView = showPopup(R.layout.popup_option_list);
			((TextView) popupView.findViewById(R.id.option_title)).setText("电池容量");
			popupView.findViewById(R.id.option_back).setOnClickListener(new DismissDialogClick(this));
			popupView.findViewById(R.id.option_confirm).setOnClickListener(new BatteryConfirmClick(this));
			ListView list = (ListView) popupView.findViewById(R.id.option_list);
			list.setAdapter(new CarOptionAdapter(context, items, 3));
			list.setSelector(R.mipmap.option_selector);
			list.setOnItemClickListener(new BatteryItemClickListener2(this));
			break;
		}
		default:
			// a voltage or tire-size cell
			String text = ((TextView) v).getText().toString();
			if (text.endsWith("V")) {
				carInfo.setVoltage(text.replace("V", ""));
				voltageText.setText(text);
			} else {
				carInfo.setTireSize(text.replace("寸", ""));
				tireSizeText.setText(text);
			}
			popupWindow.dismiss();
			break;
		}
	}
}
