/*
 * Collects a vehicle's details on one form and posts them to a server. Each tappable row builds a
 * bottom popup with createPopup and then fills it with a show method. The options come from fixed
 * lists (battery, motor power, speed), from a six-button picker (voltage, tire size), or from
 * server lists (brand, model, color) parsed into the shared items list. Every choice is written
 * into the carInfo object. The next button runs checkInput, saves voltage and battery capacity
 * through PreferenceManager, and posts getSubmitParams. Location updates run from onCreate until
 * stopLocation in onDestroy.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.LocationManagerProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import keren.bodyguards.myapplication2.buletooth.adapter.CarOptionAdapter;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles every click itself through onClick, which tells the views apart by resource id,
 * including the option buttons inside popups. Helper listener classes receive this activity so
 * they can reach its package-private fields.
 */
public class CarSettingActivity extends BaseActivity  implements View.OnClickListener{
	private RelativeLayout brandRow;
	private RelativeLayout modelRow;
	private RelativeLayout vinRow;
	private RelativeLayout colorRow;
	private RelativeLayout voltageRow;
	private RelativeLayout wheelSizeRow;
	private RelativeLayout batteryRow;
	private RelativeLayout driveTypeRow;
	private RelativeLayout speedRow;
	private RelativeLayout timeHintRow;
	private RelativeLayout addressHintRow;

	/**
	 * Read in onCreate from the "loginInfo" preferences; it is "" when absent and is sent as
	 * MEMBER_ID in the brand, color and submit requests.
	 */
	private String memberId;
	/**
	 * Read from the same preferences under "VEHICLE_ID" and sent unchanged as VEHICLE_ID on
	 * submit.
	 */
	String vehicleId;
	private TextView nextButton;
	private TextView titleText;
	private ImageView backIcon;

	TextView brandText;
	TextView modelText;
	TextView frameNumberText;
	/**
	 * One shared, raw-typed option list that every init*Options and parse* method clears and
	 * refills. The show*Popup methods pass it to CarOptionAdapter, so whichever loader ran last
	 * decides what a popup lists.
	 */
	List items = new ArrayList<>();

	private final String TAG2 = "CarSettingActivity";
	String paymentType, paymentText;
	private EditText dealerNameEdit, dealerPhoneEdit;
	EditText addressEdit;

	/**
	 * Taken from the launching intent's BluetoothDevice.EXTRA_DEVICE extra in initViews; it stays
	 * null when the intent carries none.
	 */
	private BluetoothDevice bluetoothDevice = null;

	/**
	 * Holds the pending loading timeout started by the next button; onClick and onDestroy cancel
	 * it so at most one stays scheduled.
	 */
	Timer timer;

	private RelativeLayout contentRow;

	LoadingDialog loadingDialog;

	private LinearLayout rootLayout;

	/**
	 * Text of the last tapped voltage or tire button; onClick compares it against fixed labels to
	 * decide what to store.
	 */
	private String selectedValue = "";

	// 车辆设置相关
	private TextView tireSizeText;// 轮胎大小
	TextView maxSpeedText;// 极限速度
	private TextView voltageText;// 电压
	TextView colorText;
	TextView batteryCapacityText;
	TextView motorPowerText;
	private TextView dateText;
	String brandValue;
	String colorValue;
	private TextView locateButton;

	View popupView;
	PopupWindow popupWindow;
	// 电池电量和电机功率
	String batteryValue;
	String powerValue;
	String addressValue;
	String speedValue;
	/**
	 * Set by parseBrandList to the server's message when result is "0", or to a success text when
	 * result is "1".
	 */
	private String message = null;
	ListView optionList;
	TextView confirmButton;
	TextView backButton;
	/**
	 * Accumulates every form choice; checkInput reads it and getSubmitParams turns it into request
	 * fields. It is created in initViews, so nothing may touch it before initViews runs.
	 */
	CarInfo carInfo;
	String brandId;
	private LocationManagerProxy locationManager;
	private CarLocationListener locationListener;

	private long lastBackPressTime = 0;

	/**
	 * Doubles default to 0.0, so until a location value is stored here, submit sends "0.0" for
	 * both coordinates.
	 */
	double latitude, longitude;

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		// Looks up the header views and the form rows by resource id; these lookups need the
		// layout that onCreate sets just before calling initViews.
		contentRow = (RelativeLayout) findViewById(2131493007);
		titleText = (TextView) findViewById(2131492958);
		nextButton = (TextView) findViewById(2131493319);
		backIcon = (ImageView) findViewById(2131493318);

		// Makes the shared title bar show this screen's title and a "next step" action instead of
		// its hidden defaults.
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("车辆设置");
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("下一步");

		brandRow = (RelativeLayout) findViewById(2131493008);
		modelRow = (RelativeLayout) findViewById(2131493012);
		vinRow = (RelativeLayout) findViewById(2131493016);
		voltageRow = (RelativeLayout) findViewById(2131493020);
		wheelSizeRow = (RelativeLayout) findViewById(2131493024);
		colorRow = (RelativeLayout) findViewById(2131493028);
		batteryRow = (RelativeLayout) findViewById(2131493032);
		driveTypeRow = (RelativeLayout) findViewById(2131493036);

		speedRow = (RelativeLayout) findViewById(2131493054);

		timeHintRow = (RelativeLayout) findViewById(2131493040);
		addressHintRow = (RelativeLayout) findViewById(2131493047);
		// The time and address rows only show a toast on click, because their values are filled in
		// automatically.
		addressHintRow.setOnClickListener(this);
		timeHintRow.setOnClickListener(this);

		nextButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		brandRow.setOnClickListener(this);
		modelRow.setOnClickListener(this);
		vinRow.setOnClickListener(this);
		voltageRow.setOnClickListener(this);
		wheelSizeRow.setOnClickListener(this);
		colorRow.setOnClickListener(this);
		batteryRow.setOnClickListener(this);
		driveTypeRow.setOnClickListener(this);
		speedRow.setOnClickListener(this);

		brandText = (TextView) findViewById(2131493011);
		frameNumberText = (TextView) findViewById(2131493019);
		modelText = (TextView) findViewById(2131493015);
		voltageText = (TextView) findViewById(2131493023);
		tireSizeText = (TextView) findViewById(2131493027);
		colorText = (TextView) findViewById(2131493031);
		dateText = (TextView) findViewById(2131493043);
		batteryCapacityText = (TextView) findViewById(2131493035);
		motorPowerText = (TextView) findViewById(2131493039);
		maxSpeedText = (TextView) findViewById(2131493057);
		dealerPhoneEdit = (EditText) findViewById(2131493053);
		dealerNameEdit = (EditText) findViewById(2131493046);
		addressEdit = (EditText) findViewById(2131493050);
		addressEdit.setOnClickListener(this);
		locateButton = (TextView) findViewById(2131493049);
		locateButton.setOnClickListener(this);

		// rootLayout is the anchor that every popup is shown against with showAtLocation.
		rootLayout = (LinearLayout) findViewById(2131493058);

		bluetoothDevice = getIntent().getParcelableExtra(
				BluetoothDevice.EXTRA_DEVICE);
		// A fresh CarInfo is created here, so onCreate must call initViews before setting its
		// default brand and motor power.
		carInfo = new CarInfo();

		// Fills the purchase date shown on screen and in carInfo, so BUY_TIME is never left unset
		// on submit.
		setTodayDate();
	}

	/**
	 * Formats the current device time as yyyy-MM-dd in the default locale. The same string goes to
	 * the date label and to carInfo's buy time.
	 */
	private void setTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date(System.currentTimeMillis()));
		dateText.setText(today);
		carInfo.setBuyTime(today);
	}

	/**
	 * A null token is ignored; otherwise the soft keyboard for that window is hidden, with
	 * HIDE_NOT_ALWAYS leaving a keyboard that the user opened explicitly.
	 */
	private void hideInputManager(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 获得焦点的是EditText且点击位置在其区域之外时返回true
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText can trigger hiding. The bounds test is strict, so a touch
		// exactly on an edge counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// For example, a field at window position (100, 300) that is 400 by 80 gives right 500
			// and bottom 380. A touch at (50, 320) is then outside and returns true, while a touch
			// at (200, 350) is inside and returns false.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	// 手机点击屏幕,隐藏输入法
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN so the keyboard is hidden once per gesture. The event is
		// always passed on to super afterwards, so the touch still reaches its view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideInputManager(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and later the status bar is made translucent, so the layout draws beneath it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(2130968604);
		// memberId and vehicleId come from "loginInfo" private preferences, with "" as the default
		// for either missing key.
		SharedPreferences share = getSharedPreferences("loginInfo", MODE_PRIVATE);
		memberId = share.getString("memberId", "");
		vehicleId = share.getString("VEHICLE_ID", "");
		locationListener = new CarLocationListener(
				CarSettingActivity.this);
		try
		{
			locationManager = LocationManagerProxy.getInstance(CarSettingActivity.this);
			// Asks for "lbs" location updates at most every 5000 ms or 10 m. Any failure is only
			// printed, which leaves locationManager null when getInstance itself fails.
			locationManager.requestLocationUpdates("lbs", 5000, 10, locationListener);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		loadingDialog = new LoadingDialog(this);
		// initViews must run before the defaults below because it creates carInfo.
		initViews();
		// 初始化默认值
		carInfo.setBrandId("ec27e120ea9e4b4a9f769f0f0cf2a5fe");
		carInfo.setBrandName("示例品牌");
		carInfo.setMotorPower("1000");

	}

	/**
	 * Fills items with twelve battery entries from 12AH to 45AH. submitCarInfo later reduces a
	 * choice such as "20AH" to the integer 20 through extractDigits.
	 */
	private void initBatteryOptions() {
		items.clear();
		CarInfo carInfo = new CarInfo();
		carInfo = new CarInfo("battery", "12AH");
		items.add(carInfo);

		CarInfo carInfo2 = new CarInfo("battery", "14AH");
		items.add(carInfo2);
		CarInfo carInfo3 = new CarInfo("battery", "16AH");
		items.add(carInfo3);
		CarInfo carInfo4 = new CarInfo("battery", "20AH");
		items.add(carInfo4);
		CarInfo carInfo5 = new CarInfo("battery", "22AH");
		items.add(carInfo5);
		CarInfo carInfo6 = new CarInfo("battery", "24AH");
		items.add(carInfo6);
		CarInfo carInfo7 = new CarInfo("battery", "28AH");
		items.add(carInfo7);
		CarInfo carInfo8 = new CarInfo("battery", "30AH");
		items.add(carInfo8);
		CarInfo carInfo9 = new CarInfo("battery", "32AH");
		items.add(carInfo9);
		CarInfo carInfo10 = new CarInfo("battery", "35AH");
		items.add(carInfo10);
		CarInfo carInfo11 = new CarInfo("battery", "42AH");
		items.add(carInfo11);
		CarInfo carInfo12 = new CarInfo("battery", "45AH");
		items.add(carInfo12);

	}

	/**
	 * Fills items with ten motor power entries from 180W to 3000W; extractDigits turns "1000W"
	 * into "1000" for MOTOR_POWER.
	 */
	private void initPowerOptions() {
		items.clear();

		CarInfo carInfo = new CarInfo("power", "180W");
		items.add(carInfo);

		CarInfo carInfo2 = new CarInfo("power", "250W");
		items.add(carInfo2);

		CarInfo carInfo3 = new CarInfo("power", "350W");
		items.add(carInfo3);

		CarInfo carInfo4 = new CarInfo("power", "500W");
		items.add(carInfo4);

		CarInfo carInfo5 = new CarInfo("power", "800W");
		items.add(carInfo5);

		CarInfo carInfo6 = new CarInfo("power", "1000W");
		items.add(carInfo6);

		CarInfo carInfo7 = new CarInfo("power", "1200W");
		items.add(carInfo7);

		CarInfo carInfo8 = new CarInfo("power", "1500W");
		items.add(carInfo8);

		CarInfo carInfo9 = new CarInfo("power", "2000W");
		items.add(carInfo9);

		CarInfo carIn10 = new CarInfo("power", "3000W");
		items.add(carIn10);
	}

	/**
	 * Fills items with eleven speed entries in 5 km/h steps from 30 to 80; extractDigits turns
	 * "30km/h" into "30" for MAX_SPEED.
	 */
	private void initSpeedOptions() {
		items.clear();

		CarInfo carInfo = new CarInfo("speed", "30km/h");
		items.add(carInfo);

		CarInfo carInfo2 = new CarInfo("speed", "35km/h");
		items.add(carInfo2);

		CarInfo carInfo3 = new CarInfo("speed", "40km/h");
		items.add(carInfo3);

		CarInfo carInfo4 = new CarInfo("speed", "45km/h");
		items.add(carInfo4);

		CarInfo carInfo5 = new CarInfo("speed", "50km/h");
		items.add(carInfo5);

		CarInfo carInfo6 = new CarInfo("speed", "55km/h");
		items.add(carInfo6);

		CarInfo carInfo7 = new CarInfo("speed", "60km/h");
		items.add(carInfo7);

		CarInfo carInfo8 = new CarInfo("speed", "65km/h");
		items.add(carInfo8);

		CarInfo carInfo9 = new CarInfo("speed", "70km/h");
		items.add(carInfo9);

		CarInfo carIn10 = new CarInfo("speed", "75km/h");
		items.add(carIn10);

		CarInfo carIn11 = new CarInfo("speed", "80km/h");
		items.add(carIn11);
	}

	/**
	 * 获取品牌列表数据
	 */
	void parseBrandList(String jsonStr) {
		// Parses a brand list reply. Any parse or missing-key error is caught and printed, so a
		// bad reply never throws out of this method.
		try {
			JSONObject json = new JSONObject(jsonStr);
			String result = json.getString("result");
			// result "0" keeps items unchanged and stores the server's message. Any value other
			// than "0" or "1" changes nothing.
			if (result.equals("0")) {
				message = json.getString("message");
			} else if (result.equals("1")) {
				// items is cleared before the loop, so an error partway through the array leaves
				// only the entries read so far.
				items.clear();
				message = "获取品牌列表数据成功";
				JSONArray varList = json.getJSONArray("varList");
				for (int i = 0; i < varList.length(); i++) {
					JSONObject varObject = varList.getJSONObject(i);
					CarInfo carInfo = new CarInfo();
					carInfo.setBrandId(varObject.getString("BRAND_ID"));
					carInfo.setBrandName(varObject.getString("BRAND_NAME"));
					items.add(carInfo);
				}
				// After the server entries, a single entry built with the "其他" constructor is
				// appended, so a successful reply with an empty varList still yields one item.
				CarInfo carInfo = new CarInfo("其他");
				items.add(carInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取车型列表数据
	 */
	void parseModelList(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			String result = json.getString("result");
			if (result.equals("0")) {
				// Writes to modelMessage rather than message; parseColorList writes to the same
				// field.
				modelMessage = json.getString("message");
			} else if (result.equals("1")) {
				items.clear();
				modelMessage = "获取型号列表数据成功";
				JSONArray varList = json.getJSONArray("varList");
				for (int i = 0; i < varList.length(); i++) {
					JSONObject varObject = varList.getJSONObject(i);
					CarInfo carInfo = new CarInfo();
					carInfo.setModelId(varObject.getString("MODEL_ID"));
					carInfo.setModelName(varObject.getString("MODEL_NAME"));
					System.out.println("i=" + i + "" + " MODEL_ID="
							+ varObject.getString("MODEL_ID")
							+ " MODEL_NAME="
							+ varObject.getString("MODEL_NAME"));
					items.add(carInfo);
				}
				CarInfo carInfo = new CarInfo("其他");
				items.add(carInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取颜色列表数据
	 */
	final void parseColorList(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			String result = json.getString("result");
			if (result.equals("0")) {
				// Uses the same result codes as the brand and model parsers, but no trailing "其他"
				// entry is appended, so an empty varList leaves items empty.
				modelMessage = json.getString("message");
			} else if (result.equals("1")) {
				items.clear();
				modelMessage = "获取颜色列表数据成功";
				JSONArray varList = json.getJSONArray("varList");
				for (int i = 0; i < varList.length(); i++) {
					JSONObject varObject = varList.getJSONObject(i);
					CarInfo carInfo = new CarInfo();
					carInfo.setColorId(varObject.getString("COLOR_ID"));
					carInfo.setColor(varObject.getString("COLOR"));

					items.add(carInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and cancels any pending loading timeout so neither outlives the
		// screen.
		super.onDestroy();
		stopLocation();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only when the BLE service exists is it closed, the shared connection flags cleared
			// and QuitActivity started. In every case super.onKeyDown still runs afterwards.
			if (MyApp.getBleService() != null) {
				MyApp.getBleService().close();
				AppSettings.connected = false;
				AppSettings.serviceBound = false;
				Intent intent = new Intent();
				intent.setClass(CarSettingActivity.this, QuitActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. The cases cover the form rows, the header
		// buttons, and the six option buttons that showSelectPopup binds to this listener.
		switch (v.getId()) {
		case 2131493318:

			// The back icon behaves like the back key: close BLE, reset AppSettings flags, open
			// QuitActivity and finish. With no BLE service, the click does nothing.
			if (MyApp.getBleService() != null) {
				MyApp.getBleService().close();
				AppSettings.connected = false;
				AppSettings.serviceBound = false;
				Intent intent = new Intent();
				intent.setClass(CarSettingActivity.this, QuitActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case 2131493008:
			// A new brand invalidates the model, so the model name, id and label are cleared
			// before the brand list is requested.
			carInfo.setModelName("");
			carInfo.setModelId("");
			modelText.setText("");
			// The popup is built now, but it is only filled once the asynchronous brand request
			// answers, through CarBrandCallback.
			createPopup(0);
			requestBrandList();
			break;
		case 2131493012:
			// The model request sends carInfo's current BRAND_ID, which is either the onCreate
			// default or the last brand chosen.
			createPopup(0);
			requestModelList();
			break;
		case 2131493016:
			// Layout 1 holds the choice between manual entry and scanning for the frame number.
			createPopup(1);
			showFrameNumberPopup();
			break;
		case 2131493020:
			// Both voltage and tire size use layout 2. showSelectPopup's argument picks the
			// labels: 0 for volts, 1 for inch sizes.
			createPopup(2);
			showSelectPopup(0);
			break;
		case 2131493024:
			createPopup(2);
			showSelectPopup(1);
			break;
		case 2131493032:
			// Fixed lists are loaded into items before the show method runs, because the show
			// methods show nothing when items is empty.
			createPopup(0);
			initBatteryOptions();
			showBatteryPopup();
			break;
		case 2131493036:
			createPopup(0);
			initPowerOptions();
			showPowerPopup();
			break;

		case 2131493319:
			// Shows the loading dialog and replaces any earlier timeout with a new one.
			// LoadingTimeoutTask runs once after 10000 ms (10 s), and then submitCarInfo validates
			// and posts.
			loadingDialog.showLoading(context, "", true, null);
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new LoadingTimeoutTask(this), 10000);
			submitCarInfo();
			break;

		case 2131493040:
			ToastUtil.show(context, "时间为自动获取");
			break;
		case 2131493047:
			ToastUtil.show(context, "地址为自动获取");
			break;

		case 2131493049: {
			try {
				// Requests location updates again with the same provider, interval and distance as
				// onCreate; errors are only printed.
				locationManager = LocationManagerProxy.getInstance(CarSettingActivity.this);
				locationManager.requestLocationUpdates("lbs", 5000, 10, locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 2131493028: {
			// A color needs a model first: with no model name, only a toast is shown.
			if (carInfo.getModelName() != null && !carInfo.getModelName().equals("")) {
				// A model picked without an id gets a dialog for typed input. A model with an id
				// fetches that model's color list from the server.
				if (carInfo.getModelId().equals("")) {
					DialogBuilder builder = new DialogBuilder(this);
				
						builder.setLayout(2130968640)
								.setViewInitializer(new ColorHintInitializer(
										this))
								.setTitle("请输入")
								.setPositiveListener(new InputConfirmListener(
										this))
								.setNegativeListener(new EmptyDialogConfirmListener(
										this))
								.setWidth(600).create().show();
				} else {
					createPopup(0);
					requestColorList();
				}
			} else {
				ToastUtil.show(CarSettingActivity.this, "请先选择车辆款式");
			}

		}
			break;
		case 2131493054: {
			// Speed follows the same pattern as battery and power: build the list popup, load the
			// fixed items, then show.
			createPopup(0);
			initSpeedOptions();
			showSpeedPopup();
		}
			break;

		case 2131493381:
			// The six button ids are shared by the voltage and tire popups, so the text decides
			// which field to set. For example, the second button labelled "10寸" fails the "48V"
			// test, matches "10寸", and stores tire size "10".
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("36V")) {
				carInfo.setVoltage("36");
				voltageText.setText("36V");
			}
			// Each match stores only the number in carInfo (for example "36"), while the label
			// keeps its unit; submitCarInfo relies on the voltage being digits only.
			if (selectedValue.equals("8寸")) {
				carInfo.setTireSize("8");
				tireSizeText.setText("8寸");
			}
			popupWindow.dismiss();
			break;
		case 2131493382:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("48V")) {
				carInfo.setVoltage("48");
				voltageText.setText("48V");
			}
			if (selectedValue.equals("10寸")) {

				carInfo.setTireSize("10");
				tireSizeText.setText("10寸");
			}
			popupWindow.dismiss();
			break;
		case 2131493383:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("60V")) {
				carInfo.setVoltage("60");
				voltageText.setText("60V");
			}
			if (selectedValue.equals("12寸")) {
				carInfo.setTireSize("12");
				tireSizeText.setText("12寸");
			}
			popupWindow.dismiss();
			break;
		case 2131493384:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("72V")) {
				carInfo.setVoltage("72");
				voltageText.setText("72V");
			}
			if (selectedValue.equals("14寸")) {
				carInfo.setTireSize("14");
				tireSizeText.setText("14寸");
			}
			popupWindow.dismiss();
			break;
		case 2131493385:
			selectedValue = ((TextView) v).getText().toString();
			// The fifth button is hidden in the tire popup, so this case can only set a voltage.
			if (selectedValue.equals("80V")) {
				carInfo.setVoltage("80");
				voltageText.setText("80V");
			}
			popupWindow.dismiss();
			break;
		case 2131493386:
			selectedValue = ((TextView) v).getText().toString();
			if (selectedValue.equals("84V")) {
				carInfo.setVoltage("84");
				voltageText.setText("84V");
			}
			if (selectedValue.equals("16寸")) {
				carInfo.setTireSize("16");
				tireSizeText.setText("16寸");
			}
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 去掉空格后只保留其中的数字
	 */
	public String extractDigits(String str) {
		// Drops spaces, then keeps only characters with codes 48 to 57, the ASCII digits '0' to
		// '9'. "12 AH" gives "12", text without digits gives "", and str must not be null.
		String result = "";
		str = str.replace(" ", "");
		System.out.println(str);
		for (int i = 0; i < str.length(); i++) {
			// Each digit is appended to a String, so the digits keep their original order; for
			// example "3.5kW" becomes "35".
			if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
				result += str.charAt(i);
			}

		}
		return result;
	}

	// 过滤特殊字符
	InputFilter addressInputFilter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String disableCharacters = "!@#$%^&*()_+-=|\\:'\"<>{}[].~？！：“”@#￥%&*——•、～…+-＝（）§¤∷﹕■【】《》﹝﹞〈〉«»；‘’＂【】，【】。．︰";
			// Drops the inserted text by returning "" when the whole source is a substring of the
			// blocked set, and returns null to accept it otherwise. A single typed "!" is blocked,
			// but a pasted "a!" is not.
			if (source != null && disableCharacters.contains(("" + source))) {
				return "";
			}
			return null;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据上面发送过去的请求码来区别
		switch (requestCode) {
		case (1):
			// Handles request code 1 only when it returns RESULT_OK: the "result" extra is shown
			// as a toast, the popup is closed, and a non-empty value becomes the frame number.
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				Toast.makeText(getApplicationContext(), b.getString("result"),
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
				String result = b.getString("result");
				if (!result.equals("")) {
					carInfo.setFrameNumber(result);
					frameNumberText.setText(result);
				}
			}
			break;
		default:
			break;
		}
	}

	void createPopup(int popupNum) {
		// Inflates one of three layouts (0 list, 1 frame number choice, 2 six-button picker); any
		// other number reuses the previous popupView. The popup spans the full width and wraps its
		// height.
		if (popupNum == 0) {
			popupView = getLayoutInflater().inflate(
					2130968668, null);
		}
		if (popupNum == 1) {
			popupView = getLayoutInflater().inflate(
					2130968694, null);
		}
		if (popupNum == 2) {
			popupView = getLayoutInflater().inflate(
					2130968703, null);
		}
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// Being focusable lets the popup take input and key events. Being outside-touchable with a
		// background drawable set lets a tap outside close it, which triggers
		// PopupDismissListener.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	void showSelectPopup(int buttonId) {
		int[] location = new int[2];
		ColorDrawable dw = new ColorDrawable(0);
		// Gives the popup a transparent background and dims the activity window to 0.4 alpha while
		// the popup is open.
		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.4;
		getWindow().setAttributes(lp);
		TextView cancel = (TextView) popupView.findViewById(2131493374);
		cancel.setOnClickListener(new DismissPopupClick(this));
		if (buttonId == 0) {

			final TextView tv_1 = (TextView) popupView
					.findViewById(2131493381);
			TextView tv_2 = (TextView) popupView
					.findViewById(2131493382);
			TextView tv_3 = (TextView) popupView
					.findViewById(2131493383);
			TextView tv_4 = (TextView) popupView
					.findViewById(2131493384);
			TextView tv_5 = (TextView) popupView
					.findViewById(2131493385);
			TextView tv_6 = (TextView) popupView
					.findViewById(2131493386);
			tv_1.setText("36V");
			tv_2.setText("48V");
			tv_3.setText("60V");
			tv_4.setText("72V");
			tv_5.setText("80V");
			tv_6.setText("84V");
			tv_1.setOnClickListener(this);
			tv_2.setOnClickListener(this);
			tv_3.setOnClickListener(this);
			tv_4.setOnClickListener(this);
			tv_5.setOnClickListener(this);
			tv_6.setOnClickListener(this);
		}

		if (buttonId == 1) {
			final TextView tv_1 = (TextView) popupView
					.findViewById(2131493381);
			TextView tv_2 = (TextView) popupView
					.findViewById(2131493382);
			TextView tv_3 = (TextView) popupView
					.findViewById(2131493383);
			TextView tv_4 = (TextView) popupView
					.findViewById(2131493384);
			TextView tv_5 = (TextView) popupView
					.findViewById(2131493385);
			TextView tv_6 = (TextView) popupView
					.findViewById(2131493386);
			// In tire mode the fifth button is hidden and left without a listener, so five sizes
			// are offered.
			tv_5.setVisibility(View.GONE);
			tv_1.setText("8寸");
			tv_2.setText("10寸");
			tv_3.setText("12寸");
			tv_4.setText("14寸");
			tv_6.setText("16寸");
			tv_1.setOnClickListener(this);
			tv_2.setOnClickListener(this);
			tv_3.setOnClickListener(this);
			tv_4.setOnClickListener(this);
			tv_6.setOnClickListener(this);
		}
		// On API 24 the popup is placed with Gravity.BOTTOM and a fixed y offset (700 for tires,
		// 600 for voltages). Every other level anchors it at bottom-left with no offset.
		if (Build.VERSION.SDK_INT != 24) {
			popupView.getLocationOnScreen(location);
			popupWindow
					.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		} else {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			popupView.getLocationOnScreen(location);
			int offsetX = location[0];
			int offsetY = location[1];
			if (buttonId == 1) {
				popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM,
						offsetX, 700);
			} else {
				popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM,
						offsetX, 600);
			}
		}

		popupWindow.setAnimationStyle(2131362156);
		popupWindow.update();
	}

	void showBrandPopup() {
		// Does nothing when items is empty. Otherwise it resets the brand choice, shows the list
		// in adapter mode 0, and then attaches confirm and item listeners to the views that
		// showOptionPopup has just looked up.
		if (items.size() == 0) {

		} else {
			brandId = "";
			brandValue = "";
			showOptionPopup("车辆品牌", 0);
			confirmButton.setOnClickListener(new CarBrandClickListener(
					this));
			optionList.setOnItemClickListener(new CarBrandItemClickListener(this));
		}
	}

	void showFrameNumberPopup() {
		int[] location = new int[2];
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.4;
		getWindow().setAttributes(lp);
		TextView cancel = (TextView) popupView.findViewById(2131493374);
		cancel.setOnClickListener(new FrameNumberCancelListener(this));

		TextView selectByHand = (TextView) popupView
				.findViewById(2131493372);
		selectByHand.setText("手动输入");
		// Manual entry and scanning each get their own listener; the scanning path ends in
		// onActivityResult with request code 1.
		selectByHand.setOnClickListener(new FrameNumberClick(this));

		TextView selectByScan = (TextView) popupView
				.findViewById(2131493371);
		selectByScan.setText("扫码输入");
		selectByScan.setOnClickListener(new ScanQrClick(this));

		if (Build.VERSION.SDK_INT != 24) {
			popupView.getLocationOnScreen(location);
			popupWindow
					.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		} else {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			popupView.getLocationOnScreen(location);
			int offsetX = location[0];
			int offsetY = location[1];
			// The API 24 placement uses a y offset of 1200, unlike the 600 or 700 used in
			// showSelectPopup.
			popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM,
					offsetX, 1200);
		}

		popupWindow.setAnimationStyle(2131362156);
		popupWindow.update();
	}

	void showModelPopup() {
		if (items.size() == 0) {

		} else {
			// Resets paymentType and paymentText before the model list opens.
			paymentType = "";
			paymentText = "";
			ListView modelList = (ListView) popupView.findViewById(2131493341);
			TextView modelBack = (TextView) popupView
					.findViewById(2131493338);
			TextView modelConfirm = (TextView) popupView
					.findViewById(2131493340);
			((TextView) popupView.findViewById(2131493339))
					.setText("车辆款式");
			modelBack.setOnClickListener(new CancelClickListener(this));
			modelConfirm.setOnClickListener(new ModelConfirmListener(this));
			// Builds its list directly instead of through showOptionPopup, using adapter mode 1
			// with the model-specific back, confirm and item listeners.
			optionAdapter = new CarOptionAdapter(context, items, 1);
			modelList.setAdapter(optionAdapter);
			modelList.setSelector(2130903040);
			modelList.setOnItemClickListener(new ItemClickListener(this));

			if (Build.VERSION.SDK_INT != 24) {
				int[] location = new int[2];
				popupView.getLocationOnScreen(location);
				popupWindow.showAtLocation(rootLayout,
						Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			} else {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				int[] location = new int[2];
				popupView.getLocationOnScreen(location);
				int offsetX = location[0];
				int offsetY = location[1];

				popupWindow.showAtLocation(rootLayout,
						Gravity.BOTTOM, offsetX, 1200);

			}
			popupWindow.setAnimationStyle(2131362156);
			popupWindow.update();
		}

	}

	/**
	 * Clears colorValue, fills the list in adapter mode 2, then attaches the color listeners and
	 * shows the popup at bottom-left.
	 */
	void showColorPopup() {
		if (items.size() == 0) {

		} else {
			colorValue = "";
			showOptionPopup("车的颜色", 2);
			confirmButton.setOnClickListener(new OtherOptionClickListener(
					this));
			optionList.setOnItemClickListener(new CarColorItemClickListener(this));

			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			popupWindow.setAnimationStyle(2131362156);
			popupWindow.update();
		}

	}

	void showBatteryPopup() {
		if (items.size() == 0) {

		} else {
			// Battery uses adapter mode 3 and power uses mode 4. Each clears its pending value
			// first, so the confirm listener starts from an empty choice.
			batteryValue = "";
			showOptionPopup("电池容量", 3);
			confirmButton.setOnClickListener(new BatteryConfirmClickListener(
					this));
			optionList.setOnItemClickListener(new BatteryItemClickListener(this));
		}
	}

	void showPowerPopup() {
		if (items.size() == 0) {

		} else {
			powerValue = "";
			showOptionPopup("电机功率", 4);
			confirmButton.setOnClickListener(new PowerConfirmClickListener(
					this));
			optionList.setOnItemClickListener(new PowerItemClickListener(this));
		}
	}

	void showSpeedPopup() {
		if (items.size() == 0) {

		} else {
			speedValue = "";
			showOptionPopup("极速", 5);
			// Replaces the back listener that showOptionPopup has just set.
			backButton.setOnClickListener(new DismissClick(
					this));
			confirmButton.setOnClickListener(new SpeedConfirmClickListener(
					this));
			optionList.setOnItemClickListener(new SpeedItemClickListener(this));
		}
	}

	protected void submitCarInfo() {

		// On failed validation only the loading dialog is cancelled, and checkInput has already
		// shown the reason.
		if (!checkInput()) {
			loadingDialog.cancel();
		} else {
			// Both values are stored as ints; voltage is already digits (for example "48" gives
			// 48), and battery "20AH" passes through extractDigits to give 20.
			PreferenceManager.getInstance().putInt("getVOLTAGE",
					Integer.parseInt(carInfo.getVoltage()));
			PreferenceManager.getInstance().putInt("getBATTERY",
					Integer.parseInt(extractDigits(carInfo.getBatteryCapacity())));
			// Posts asynchronously to AppUrls.saveFirmUrl; the outcome is handled by
			// CarSettingSaveCallback, not here.
			new com.loopj.android.http.AsyncHttpClient().post(AppUrls.saveFirmUrl, getSubmitParams(),
					new CarSettingSaveCallback(this));
		}
	}

	protected boolean checkInput() {
		System.out.println("品牌id:" + carInfo.getBrandId());
		System.out.println("品牌名:" + carInfo.getBrandName());
		System.out.println("型号id:" + carInfo.getModelId());
		System.out.println("型号名:" + carInfo.getModelName());
		System.out.println("车架号:" + carInfo.getFrameNumber());
		System.out.println("颜色:" + carInfo.getColor());
		System.out.println("电压:" + carInfo.getVoltage());
		System.out.println("轮胎大小:" + carInfo.getTireSize());
		System.out.println("用户id:" + memberId);
		System.out.println("购买时间:" + carInfo.getBuyTime());
		System.out.println("详细地址:" + addressEdit.getText().toString());
		System.out.println("经销商名称:" + carInfo.getDealer());
		System.out.println("经销商电话:" + carInfo.getDealerPhone());
		System.out.println("电池容量:" + carInfo.getBatteryCapacity());
		System.out.println("电机功率:" + carInfo.getMotorPower());
		System.out.println("极速:" + carInfo.getMaxSpeed());
		// Checks fields in a fixed order and toasts only the first missing one, returning false.
		// All checks must pass to return true, and maximum speed is never checked.
		boolean result = false;
		// These equals calls dereference carInfo's values, so a field that the CarInfo constructor
		// leaves null would throw here rather than toast.
		if (carInfo.getBrandName().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择品牌", Toast.LENGTH_SHORT)
					.show();

		} else if (carInfo.getFrameNumber().equals("")) {
			Toast.makeText(getApplicationContext(), "请填写车架号",
					Toast.LENGTH_SHORT).show();
			ToastUtil.show(this, "请填写车架号");
		} else if (carInfo.getModelName().equals("")) {

			Toast.makeText(getApplicationContext(), "请选择车的款式",
					Toast.LENGTH_SHORT).show();
		} else if (carInfo.getVoltage().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择电压", Toast.LENGTH_SHORT)
					.show();
		} else if (carInfo.getTireSize().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择轮胎大小",
					Toast.LENGTH_SHORT).show();
		} else if (carInfo.getColor().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择车的颜色",
					Toast.LENGTH_SHORT).show();
		} else {
			// Address, dealer name and dealer phone are copied from their text fields into carInfo
			// only as each passes its check. getSubmitParams reads them from carInfo, so it
			// depends on this method having run first.
			String address = addressEdit.getText().toString();
			if (address.equals("")) {
				Toast.makeText(getApplicationContext(), "请填写详细地址",
						Toast.LENGTH_SHORT).show();
			} else {
				carInfo.setLocation(address);
				String dealer = dealerNameEdit.getText().toString();
				if (dealer.equals("")) {
					Toast.makeText(getApplicationContext(), "请填写销售商名称",
							Toast.LENGTH_SHORT).show();
				} else {
					carInfo.setDealer(dealer);
					String mobile = dealerPhoneEdit.getText().toString();
					// Any non-empty text is accepted for the dealer phone; the phone's format is
					// not checked.
					if (TextUtils.isEmpty(mobile)) {
						Toast.makeText(getApplication(), "请填写经销商号码",
								Toast.LENGTH_SHORT).show();
					} else {
						carInfo.setDealerPhone(mobile);
						if (carInfo.getBatteryCapacity().equals("")) {
							Toast.makeText(getApplicationContext(), "请选择电池容量",
									Toast.LENGTH_SHORT).show();
						} else if (carInfo.getMotorPower().equals("")) {
							Toast.makeText(getApplicationContext(), "请选择电机功率",
									Toast.LENGTH_SHORT).show();
						} else {

							result = true;
						}
					}
				}
			}
		}

		return result;
	}

	public com.loopj.android.http.RequestParams getSubmitParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// BRAND_ID is sent only when it is non-null; every other field is sent as it stands.
		if (carInfo.getBrandId() != null) {
			params.put("BRAND_ID", carInfo.getBrandId());// 品牌
		}
		params.put("MODEL_NAME", carInfo.getModelName());
		params.put("BRAND_NAME", carInfo.getBrandName());// 品牌名字
		params.put("VEHICLE_ID", vehicleId);// 车辆id
		params.put("MEMBER_ID", memberId);// 用户id
		params.put("COLOR", carInfo.getColor());// 颜色
		params.put("VOLTAGE", carInfo.getVoltage());// 电压
		params.put("TIRE_SIZE", carInfo.getTireSize());// 轮胎大小
		// The coordinates are sent as their String.valueOf text, so 31.2 becomes "31.2" and an
		// unset field becomes "0.0".
		if(String.valueOf(latitude)==null && String.valueOf(latitude).equals("") && String.valueOf(longitude)==null && String.valueOf(longitude).equals("")){
			params.put("LAT","0.0");//纬度
			params.put("LON","0.0");//经度
		}else{
			params.put("LAT",String.valueOf(latitude));//纬度
			params.put("LON", String.valueOf(longitude));//经度
		}
		Log.e("CarSettingActivity", "latitude" + latitude + longitude);
		// Capacity, power and speed are sent as bare digits: "45AH" goes out as "45", "3000W" as
		// "3000" and "80km/h" as "80".
		params.put("CAPACITY", extractDigits(carInfo.getBatteryCapacity()));// 电池容量
		params.put("MOTOR_POWER", extractDigits(carInfo.getMotorPower()));// 电机功率
		params.put("MAX_SPEED", extractDigits(carInfo.getMaxSpeed()));// 极限速度
		params.put("LOCATION", carInfo.getLocation());
		params.put("FRAMENUM", carInfo.getFrameNumber());// 车架号
		params.put("BUY_TIME", carInfo.getBuyTime());// 购买时间
		params.put("DEALER", carInfo.getDealer());// 销售商名称
		params.put("DEALER_PHONE", carInfo.getDealerPhone());// 销售商电话
		params.put("MODEL_ID", carInfo.getModelId());// 型号id
		Log.i("CarSettingActivity", "MODEL_ID" +carInfo.getModelId());
		return params;
	}

	public com.loopj.android.http.RequestParams getBrandParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The brand list request carries only the member id.
		params.put("MEMBER_ID", memberId);
		return params;
	}

	public com.loopj.android.http.RequestParams getModelParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The model request is scoped to the currently selected brand id.
		params.put("BRAND_ID", carInfo.getBrandId());
		System.out.println("url_getCarModel:" + carInfo.getBrandId());
		return params;
	}

	void requestBrandList() {

		// Each list request posts with a new AsyncHttpClient, and its reply goes to a callback
		// holding this activity; the popup created beforehand is shown only once items are filled.
		new com.loopj.android.http.AsyncHttpClient().post(AppUrls.listBrandUrl, getBrandParams(),
				new CarBrandCallback(this));

	}

	void requestModelList() {

		new com.loopj.android.http.AsyncHttpClient().post(AppUrls.selectBrandUrl, getModelParams(),
				new CarModelCallback(this));

	}

	void requestColorList() {

		new com.loopj.android.http.AsyncHttpClient().post(AppUrls.getColorUrl, getColorParams(),
				new CarColorCallback(this));

	}

	public com.loopj.android.http.RequestParams getColorParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Colors are requested per model id together with the member id.
		params.put("MODEL_ID", carInfo.getModelId());
		params.put("MEMBER_ID", memberId);
		System.out.println("车的颜色参数:" + carInfo.getModelId() + "   " + memberId);
		return params;
	}

	/**
	 * Status text shared by parseModelList and parseColorList.
	 */
	private String modelMessage;

	private CarOptionAdapter optionAdapter;

	/**
	 * AddressHandler receives this activity when created.
	 */
	Handler handler = new AddressHandler(this);

	public void stopLocation() {
		try {
			// Removes the listener, destroys the proxy and drops the reference. If locationManager
			// is already null, the resulting NullPointerException is caught and printed, so
			// calling this twice does not throw.
			locationManager.removeUpdates(locationListener);
			locationManager.destory();
			locationManager = null;
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	void showOptionPopup(String text, int popupNum) {
		// Looks up the list, back, confirm and title views in the current popupView, so
		// createPopup(0) must have run first. The callers then attach their own listeners to the
		// fields set here.
		optionList = (ListView) popupView.findViewById(2131493341);
		backButton = (TextView) popupView.findViewById(2131493338);
		confirmButton = (TextView) popupView
				.findViewById(2131493340);

		((TextView) popupView.findViewById(2131493339))
				.setText(text);
		backButton.setOnClickListener(new DismissClickListener(this));
		// popupNum becomes the adapter's mode: 0 brand, 2 color, 3 battery, 4 power, 5 speed. Mode
		// 1 is used by showModelPopup.
		optionAdapter = new CarOptionAdapter(context, items, popupNum);
		optionList.setSelector(2130903040);
		optionList.setAdapter(optionAdapter);
		if (Build.VERSION.SDK_INT != 24) {
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		} else {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			int[] location = new int[2];
			popupView.getLocationOnScreen(location);
			int offsetX = location[0];
			int offsetY = location[1];
			// On API 24 the list popup is placed at the bottom with a y offset of 1100. Every
			// other level anchors it at bottom-left with no offset.
			popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM,
					offsetX, 1100);

		}
		popupWindow.setAnimationStyle(2131362156);
		popupWindow.update();
	}

}
