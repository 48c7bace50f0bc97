/*
 * Settings screen for a Bluetooth-linked vehicle. It loads stored preferences into toggles, seek
 * bars and labels, then turns user actions into command bytes built by CommandBuilder and sent
 * through MyApp's BLE manager. Each drive-related action (ride mode, no-charge boost, no-charge
 * going, anti-theft) rebuilds one drive-config command from the stored max speed, the stored start
 * current and a three-character flag string, and sends speed 0 while anti-theft is on. onCreate
 * must find every view before initListeners restores state and attaches listeners. On destroy, the
 * full setting set is posted to a server and sensor, location and broadcast registrations are
 * released.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.ble.api.HexUtil;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothDataListener;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.view.MyNumberPicker;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, BluetoothDataListener {
    /**
     * Cancelled and cleared by cancelTimer. Null means there is no timer to cancel.
     */
    Timer timer;
    Vibrator vibrator;

    SeekBar distanceSeekBar;
    TextView distanceText; // 感应距离显示
    SeekBar calibrationSeekBar;
    private SensorManager sensorManager;
    public float wheelDiameter = 26;

    private String memberId;
    private String vehicleId;
    int speedValue = 0;
    int startCurrentValue = 0;
    /**
     * Both calibration steps reset this flag and calibrationSent, and so does a "disConnected"
     * message in handleIncomingData.
     */
    boolean calibrating = false;
    boolean calibrationSent = false;

    private TextView titleView;
    private TextView subtitleView;
    private ToggleButton shakeToggle;
    private ToggleButton alarmToggle;
    private ToggleButton voiceToggle;
    private ToggleButton autoOffToggle;
    ToggleButton noChargeGoingToggle;
    ToggleButton noChargeBoostToggle;
    private TextView logoutText;
    private TextView increaseButton;
    private TextView decreaseButton;
    private TextView nameText;
    private ImageView backImage;
    private ToggleButton akeyToggle;
    private ToggleButton inductionToggle;
    private ImageButton locateButton;
    private RelativeLayout alarmRow;
    private RelativeLayout voiceRow;
    private RelativeLayout bluetoothRow;
    private RelativeLayout ridePressRow;
    private RelativeLayout chargeRow;
    private RelativeLayout boostRow;
    private RelativeLayout nameRow;
    private RelativeLayout speedRow;
    private RelativeLayout terrainRow;
    ToggleButton antiTheftToggle;
    private String bluetoothVersion;
    TextView calibrationText;
    TextView speedText;
    /**
     * Static, so every instance of the activity shares it. initListeners sets it from the user
     * settings before it decides whether to register the accelerometer.
     */
    static boolean shakeEnabled = false;

    RadioButton hardRadio;
    RadioButton softRadio;
    TextView startCurrentText;
    public static int sendInterval = 3000;
    public static boolean sendingLocked = false;
    private RadioGroup radioGroup;
    private static ArrayList commandList = new ArrayList();
    private LocationManagerProxy locationManager;

    /**
     * Running total in metres, summed by addDistance from successive location fixes and compared
     * with 1000.0 to end tracking.
     */
    private double travelledDistance = 0;
    /**
     * Stays null until the first good fix arrives. onLocationChanged uses that first fix only as
     * the starting point and adds no distance for it.
     */
    private LatLng lastLocation = null;
    private SettingBroadcastReceiver broadcastReceiver;
    /**
     * Request code for the rename screen. onActivityResult accepts the returned name only when the
     * result code is also 1.
     */
    static final int REQUEST_NAME = 1;

    /**
     * Mode values passed to showSelectionDialog and on to the picker listeners. They pick both the
     * string array shown and the stored key read.
     */
    private static final int MAX_SPEED_MODE = 1;
    private static final int START_CURRENT_MODE = 2;

    private static final String TAG = "SettingActivity";

    boolean interactive = true;

    /**
     * Cleared on every click of the hard-start radio button, before the anti-theft check runs.
     */
    boolean allowChange = true;

    /**
     * Built during construction and passed this activity. One seek-bar listener serves both the
     * distance bar and the calibration bar, and one toggle listener serves the shake, induction,
     * akey, alarm and voice toggles.
     */
    View.OnTouchListener seekBarTouchListener = new SettingTouchListener(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);
    CompoundButton.OnCheckedChangeListener toggleListener = new SwitchChangeListener(this);
    private SensorEventListener shakeListener = new ShakeSensorListener(this);
    Handler handler = new SettingHandler(this);

    /**
     * Screen-on filter that onCreate uses for a system broadcast registration.
     */
    private IntentFilter buildScreenOnFilter() {
        return new IntentFilter(Intent.ACTION_SCREEN_ON);
    }

    /**
     * Each toggle gets its stored state before its change listener is attached. setChecked fires
     * any listener already attached, so restoring in this order sends no commands and writes no
     * settings. The toggles that use click listeners are restored later in restoreToggles, because
     * setChecked never fires a click listener.
     */
    private void initListeners() {

        // Shake is stored as the string "true". The accelerometer listener is registered only in
        // that case.
        shakeEnabled = MyApp.getUserSettings().getShake().equals("true");
        if (shakeEnabled == true) {
            registerShakeSensor();
        }
        applyShakeToggle(MyApp.getUserSettings().getShake(), shakeToggle);
        shakeToggle.setOnCheckedChangeListener(toggleListener);

        // For induction and voice, an empty stored string counts as on, because the feature is on
        // by default. For alarm, only "true" turns the toggle on.
        applyEmptyAsTrueToggle(AppSettings.getString(this, "reaction"), inductionToggle);
        inductionToggle.setOnCheckedChangeListener(toggleListener);

        distanceSeekBar.setOnSeekBarChangeListener(seekBarListener);

        applyShakeToggle(MyApp.getUserSettings().getAkey(), akeyToggle);
        akeyToggle.setOnCheckedChangeListener(toggleListener);

        applyStringToggle(AppSettings.getString(this, "mobileAlarm"), alarmToggle);
        alarmToggle.setOnCheckedChangeListener(toggleListener);

        applyEmptyAsTrueToggle(AppSettings.getString(this, "speakTips"), voiceToggle);
        voiceToggle.setOnCheckedChangeListener(toggleListener);

        autoOffToggle.setOnClickListener(this);
        hardRadio.setOnClickListener(this);
        softRadio.setOnClickListener(this);

        noChargeGoingToggle.setOnClickListener(this);
        speedText.setOnClickListener(this);
        startCurrentText.setOnClickListener(this);

        antiTheftToggle.setOnClickListener(this);

        noChargeBoostToggle.setOnClickListener(this);

        locateButton.setOnClickListener(this);

        // The calibration bar gets a touch listener as well as the shared change listener. The
        // distance bar gets only the change listener.
        calibrationSeekBar.setOnTouchListener(seekBarTouchListener);
        calibrationSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Local broadcast for anti-theft changes. sendAntiTheftConfig sends this same action when
        // anti-theft is switched off, and onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ANTI_THEFT_ACTION);

        broadcastReceiver = new SettingBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiver, filter);

        // Runs after the listeners are attached. These setProgress calls therefore reach the
        // shared seek-bar listener.
        initInductionSeekBar();
        updateSpeedLabels();
        restoreToggles();
        initCalibrationSeekBar();
    }

    /**
     * The distance bar covers 0 to 6. A stored -1 means no value yet, so the default 4 is written
     * back and shown. With reaction "false" the bar and label show 0, but the stored distance is
     * left unchanged. Example: stored 3 with reaction "false" shows 0 and keeps 3, and turning
     * induction back on can restore 3.
     */
    private void initInductionSeekBar() {
        int progress = 4;
        int savedProgress = AppSettings.getInt(this, "seekBar");
        String reaction = AppSettings.getString(this, "reaction");
        distanceSeekBar.setMax(6);
        if (savedProgress == -1) {
            AppSettings.putInt(this, "seekBar", 4);
        } else {
            progress = savedProgress;
        }
        if ("false".equals(reaction)) {
            distanceSeekBar.setProgress(0);
            distanceText.setText("0");
        } else {
            distanceSeekBar.setProgress(progress);
            distanceText.setText("" + progress);
        }
    }

    /**
     * The bar covers 0 to 22, and the label shows progress divided by 10. Example: a stored -1
     * becomes 10 and displays "1.0", and a stored 15 displays "1.5".
     */
    private void initCalibrationSeekBar() {
        calibrationSeekBar.setMax(22);
        int calibration = AppSettings.getInt(this, "calibrationseekBar");
        if (calibration == -1) {
            calibration = 10;
        }
        calibrationSeekBar.setProgress(calibration);
        String text = "" + calibration / 10.0;
        calibrationText.setText(text);
    }

    /**
     * Same reload as initCalibrationSeekBar but without setting the maximum. handleIncomingData
     * calls it when a "refresh" message arrives.
     */
    private void refreshCalibration() {
        int calibration = AppSettings.getInt(context, "calibrationseekBar");
        if (calibration == -1) {
            calibration = 10;
        }
        calibrationSeekBar.setProgress(calibration);
        String text = "" + calibration / 10.0;
        calibrationText.setText(text);
    }

    /**
     * Safe to call repeatedly. Nulling the field after cancel makes a second call a no-op.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The tire size and voltage are the first two characters of the stored strings, parsed as
     * integers. Example: the default "16寸" gives 16 and "60V" gives 60. A stored string must
     * therefore start with two digits, or parseInt throws before anything is sent. Worked step: a
     * stored 12 sends 13, shows "1.3", toasts 13 and stores 13.
     */
    private void increaseCalibration() {
        String tire = AppSettings.getString(this, "tire");
        int tireSize = Integer.parseInt((tire == null || "".equals(tire) ? "16寸" : tire).substring(0, 2));
        String voltage = AppSettings.getString(this, "carVoltage");
        int carVoltage = Integer.parseInt((voltage == null || "".equals(voltage) ? "60V" : voltage).substring(0, 2));
        int calibration = AppSettings.getInt(context, "calibrationseekBar");
        // seek bar positions 21 and 22 stand for the values 30 and 40
        switch (calibration) {
            case -1:
                calibration = 10;
                break;
            case 21:
                calibration = 30;
                break;
            case 22:
                calibration = 40;
                break;
            default:
                break;
        }
        // After the mapping the value is at most 40 unless a larger number was stored. SeekBar
        // clamps progress to its max of 22, so the mapped values 30 and 40 both draw a full bar.
        if (calibration <= 40) {
            calibrationSeekBar.setProgress(calibration);
            calibrationSeekBar.setSecondaryProgress(calibration);
        }
        // deviceWriter comes from the base class and may be null. In that case nothing is sent,
        // but the label and stored value below still change.
        if (deviceWriter != null) {
            deviceWriter.onDataSent(CommandBuilder.buildCalibration(tireSize, carVoltage, Math.min(calibration + 1, 40)));
        }
        calibrating = false;
        calibrationSent = false;
        // The command above carries the stepped value that is shown and stored. A stored 40
        // becomes 41 here and is not saved, which caps the stored value at 40. A stored 21 is
        // treated as 30, then sent and saved as 31.
        if (++calibration != 41) {
            String text = "" + calibration / 10.0;
            calibrationText.setText(text);
            ToastUtil.show(context, "" + calibration);
            AppSettings.putInt(this, "calibrationseekBar", calibration);
        }
    }

    /**
     * Uses the same two-digit parsing of tire and voltage as increaseCalibration. Worked step: a
     * stored 22 maps to 40, then sends 39, shows "3.9" and stores 39.
     */
    private void decreaseCalibration() {
        String tire = AppSettings.getString(this, "tire");
        int tireSize = Integer.parseInt((tire == null || "".equals(tire) ? "16寸" : tire).substring(0, 2));
        String voltage = AppSettings.getString(this, "carVoltage");
        int carVoltage = Integer.parseInt((voltage == null || "".equals(voltage) ? "60V" : voltage).substring(0, 2));
        int calibration = AppSettings.getInt(context, "calibrationseekBar");
        // seek bar positions 21 and 22 stand for the values 30 and 40
        switch (calibration) {
            case -1:
                calibration = 10;
                break;
            case 21:
                calibration = 30;
                break;
            case 22:
                calibration = 40;
                break;
            default:
                break;
        }
        // True for every mapped value, because the smallest result of the switch is 0 from a
        // stored 0.
        if (calibration >= 0) {
            calibrationSeekBar.setProgress(calibration);
            calibrationSeekBar.setSecondaryProgress(calibration);
        }
        if (deviceWriter != null) {
            deviceWriter.onDataSent(CommandBuilder.buildCalibration(tireSize, carVoltage, Math.max(calibration - 1, 0)));
        }
        calibrating = false;
        calibrationSent = false;
        // Mirror of the increase path: the device gets the stepped value. A stored 0 is sent as
        // 0, becomes -1 here and is not saved, so the stored value never drops below 0.
        if (--calibration != -1) {
            String text = "" + calibration / 10.0;
            calibrationText.setText(text);
            ToastUtil.show(context, "" + calibration);
            AppSettings.putInt(this, "calibrationseekBar", calibration);
        }
    }

    /**
     * The travelled-distance check runs when this is clicked and again on every later location
     * update (onLocationChanged).
     */
    private void startLocating() {
        // Defense-on goes out before location updates are requested. The arguments ask for updates
        // at a 5 interval and a 15-metre minimum move, with GPS also enabled.
        MyApp.getBleManager().send(CommandBuilder.buildDefense(true), true);
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs", 5L, 15.0F, this);
        locationManager.setGpsEnable(true);
        // Compares the running total. If the total already reached 1000, the defense-on just sent
        // is followed at once by defense-off, and updates stop.
        if (travelledDistance >= 1000.0) {
            MyApp.getBleManager().send(CommandBuilder.buildDefense(false), true);
            stopLocating();
        }
    }

    /**
     * calculateLineDistance returns metres, so the 1000.0 threshold in startLocating and
     * onLocationChanged is one kilometre. lastLocation must be set before the first call, which
     * onLocationChanged ensures.
     */
    private void addDistance(LatLng latLng) {
        travelledDistance = AMapUtils.calculateLineDistance(this.lastLocation, latLng) + travelledDistance;
        this.lastLocation = latLng;
    }

    /**
     * Checks the button when the value is "true" or empty. Any other value, including "false" and
     * null, unchecks it, because equals on a literal never throws on null.
     */
    private void applyEmptyAsTrueToggle(String value, ToggleButton button) {
        if (!"true".equals(value) && !"".equals(value)) {
            button.setChecked(false);
        } else {
            button.setChecked(true);
        }
    }

    /**
     * Only the exact string "true" checks the button. Null, empty or any other text unchecks it.
     */
    private void applyStringToggle(String value, ToggleButton button) {
        if ("true".equals(value)) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
    }

    /**
     * Same rule as applyStringToggle: only "true" checks the button.
     */
    private void applyShakeToggle(String value, ToggleButton button) {
        if ("true".equals(value)) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
    }

    /**
     * Passes the bytes with the flag true. The hex dump is logged only when send reports success,
     * and a failed send is silent.
     */
    void sendBytes(byte[] bs) {
        if (MyApp.getBleManager().send(bs, true)) {
            Log.i(TAG, "sendMsg() - " + HexUtil.toHex(bs));
        }
    }

    /**
     * Stores "1" or "0" to match the toggle after the click, and restoreToggles reads "1" as
     * checked. The command is sent whether or not the device is connected.
     */
    private void sendAutoOffConfig() {
        if (autoOffToggle.isChecked()) {
            AppSettings.putString(this, "autoOff", "1");
            MyApp.getBleManager().send(CommandBuilder.buildAutoOff(true), true);
        } else {
            AppSettings.putString(this, "autoOff", "0");
            MyApp.getBleManager().send(CommandBuilder.buildAutoOff(false), true);
        }
    }

    /**
     * The flag string is boost, going and ride mode, one character each. Example: stored boost "1"
     * and going "1" give "110" here. With anti-theft checked the speed field is sent as 0, and the
     * stored max speed is not changed.
     */
    private void sendRideModeOff() {
        int maxCarSpeed = AppSettings.getInt(SettingActivity.this, "maxSpeed", 100);
        int maxStartingCurrent = AppSettings.getInt(SettingActivity.this, "maxStartElectricity", 100);
        String enablePushing = AppSettings.getString(SettingActivity.this, "noChargeBoost", "1");
        String enableContinuousDriving = AppSettings.getString(SettingActivity.this, "noChargeGoing", "1");
        AppSettings.putString(this, "rideMode", "0");
        if (antiTheftToggle.isChecked()) {

            byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, enablePushing + enableContinuousDriving + "0");
            sendBytes(bytes);
        }else {
            byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, enablePushing + enableContinuousDriving + "0");
            sendBytes(bytes);
        }
    }

    /**
     * Has no anti-theft branch. onClick calls it only when the anti-theft toggle is unchecked, so
     * the stored max speed goes out as is.
     */
    private void sendRideModeOn() {
        int maxCarSpeed = AppSettings.getInt(SettingActivity.this, "maxSpeed", 100);
        int maxStartingCurrent = AppSettings.getInt(SettingActivity.this, "maxStartElectricity", 100);
        String enablePushing = AppSettings.getString(SettingActivity.this, "noChargeBoost", "1");
        String enableContinuousDriving = AppSettings.getString(SettingActivity.this, "noChargeGoing", "1");
        AppSettings.putString(this, "rideMode", "1");
        byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, enablePushing + enableContinuousDriving + "1");
        sendBytes(bytes);
    }

    /**
     * Storage is inverted: a checked toggle is stored as "0" and sent as the first flag character
     * "0". Example: checked, with going "1" and ride mode "1", gives "011". The stored value read
     * afterwards by restoreToggles and buildUploadParams follows the same encoding.
     */
    private void sendNoChargeBoostConfig() {
        int maxCarSpeed = AppSettings.getInt(SettingActivity.this, "maxSpeed", 100);
        int maxStartingCurrent = AppSettings.getInt(SettingActivity.this, "maxStartElectricity", 100);
        String enableContinuousDriving = AppSettings.getString(SettingActivity.this, "noChargeGoing", "1");
        String driveMode = AppSettings.getString(SettingActivity.this, "rideMode", "1");
        if (noChargeBoostToggle.isChecked()) {
            AppSettings.putString(this, "noChargeBoost", "0");
            if (antiTheftToggle.isChecked()) {
                byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, "0" + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            }else{
                byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, "0" + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            }

        } else {
            AppSettings.putString(this, "noChargeBoost", "1");
            if (antiTheftToggle.isChecked()) {
                byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, "1" + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            }else{
                byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, "1" + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            }

        }

    }

    /**
     * Mirror of sendNoChargeBoostConfig for the middle flag character. A checked toggle stores and
     * sends "0". Example: boost "1", checked, ride mode "0" gives "100".
     */
    private void sendNoChargeGoingConfig() {
        int maxCarSpeed = AppSettings.getInt(SettingActivity.this, "maxSpeed", 100);
        int maxStartingCurrent = AppSettings.getInt(SettingActivity.this, "maxStartElectricity", 100);
        String enablePushing = AppSettings.getString(SettingActivity.this, "noChargeBoost", "1");
        String driveMode = AppSettings.getString(SettingActivity.this, "rideMode", "1");
        if (noChargeGoingToggle.isChecked()) {
            AppSettings.putString(this, "noChargeGoing", "0");
            if (antiTheftToggle.isChecked()) {
                byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, enablePushing + "0" + driveMode);
                sendBytes(bytes);
            }else{
                byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, enablePushing + "0" + driveMode);
                sendBytes(bytes);
            }

        } else {
            AppSettings.putString(this, "noChargeGoing", "1");
            if (antiTheftToggle.isChecked()) {
                byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, enablePushing + "1" + driveMode);
                sendBytes(bytes);
            }else {
                byte[] bytes = CommandBuilder.buildDriveConfig(maxCarSpeed, maxStartingCurrent, enablePushing + "1" + driveMode);
                sendBytes(bytes);
            }
        }
    }

    /**
     * Maps the stored max speed 100, 80, 60 or 38 to one of four labels. Any other stored value
     * falls back to the separate "speed" preference with the same mapping. If that preference is
     * missing or unknown, the first label is used.
     */
    private void updateSpeedLabels() {
        int maxCarSpeed = AppSettings.getInt(SettingActivity.this, "maxSpeed");
        if (maxCarSpeed == 100) {
            speedText.setText("超车");
        } else if (maxCarSpeed == 80) {
            speedText.setText("经济");
        } else if (maxCarSpeed == 60) {
            speedText.setText("长跑");
        }else if(maxCarSpeed == 38){
            speedText.setText("国标");
        }else{
            int speed = PreferenceManager.getInstance().getInt("speed", 0);
            if (speed == 100) {
                speedText.setText("超车");
            } else if (speed == 80) {
                speedText.setText("经济");
            } else if (speed == 60) {
                speedText.setText("长跑");
            }else if (speed == 38) {
                speedText.setText("国标");
            }else{
                speedText.setText("超车");
            }
            System.out.println("关掉防盗器：" + speed);
        }

        // Start current 100, 90 and 80 each get their own label. Any other value shows the same
        // label as 90.
        int maxStartingCurrent = AppSettings
                .getInt(SettingActivity.this, "maxStartElectricity", 100);
        if (maxStartingCurrent == 100) {
            startCurrentText.setText("山区");
        } else if (maxStartingCurrent == 90) {
            startCurrentText.setText("丘陵");
        } else if (maxStartingCurrent == 80) {
            startCurrentText.setText("平原");
        }else {
            startCurrentText.setText("丘陵");
        }
        AppSettings.getInt(context, "maxSpeed", 100);
    }

    /**
     * Checked means anti-theft on. It is stored as "0" and the drive config is sent with speed 0,
     * keeping the other fields. The radio states are also saved to PreferenceManager. Unchecked
     * stores "1" and broadcasts the change. It then restores speed from the "speed" preference, or
     * 100 when that is 0, and saves it as maxSpeed before sending.
     */
    private void sendAntiTheftConfig() {
        AppSettings.getInt(SettingActivity.this, "maxSpeed", 100);
        int maxStartingCurrent = AppSettings.getInt(SettingActivity.this, "maxStartElectricity", 100);
        String enablePushing = AppSettings.getString(SettingActivity.this, "noChargeBoost", "1");
        String enableContinuousDriving = AppSettings.getString(SettingActivity.this, "noChargeGoing", "1");
        String driveMode = AppSettings.getString(SettingActivity.this, "rideMode", "1");
        if (antiTheftToggle.isChecked()) {
            AppSettings.putString(this, "antiTheft", "0");
            byte[] bytes = CommandBuilder.buildDriveConfig(0, maxStartingCurrent, enablePushing + enableContinuousDriving + driveMode);
            sendBytes(bytes);

            PreferenceManager.getInstance().putBoolean("HardRadioButton", hardRadio.isChecked());
            PreferenceManager.getInstance().putBoolean("mSoftRadioButton", softRadio.isChecked());

            System.out.println("防盗开：" + "0");
        } else {
            System.out.println("防盗关：" + "1");
            AppSettings.putString(this, "antiTheft", "1");
            int speed = PreferenceManager.getInstance().getInt("speed", 0);
            System.out.println("速度哇：1" + speed);
            AppSettings.sendBroadcast(BroadcastActions.ANTI_THEFT_ACTION, 1, context);
            if (speed != 0) {
                AppSettings.putInt(this, "maxSpeed", speed);
                byte[] bytes = CommandBuilder.buildDriveConfig(speed, maxStartingCurrent, enablePushing + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            } else {
                AppSettings.putInt(this, "maxSpeed", 100);
                byte[] bytes = CommandBuilder.buildDriveConfig(100, maxStartingCurrent, enablePushing + enableContinuousDriving + driveMode);
                sendBytes(bytes);
            }
        }
    }

    /**
     * Converts stored string settings into the server's "1"/"0" fields. A value outside the cases
     * listed for a key leaves that key out. Example: a shake value of "false" matches neither
     * "true" nor "", so SHAKE is not sent.
     */
    private com.loopj.android.http.RequestParams buildUploadParams() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("SYSTEM", "Android");
        System.out.println("MEMBER_ID：" + memberId);
        params.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);
        String reaction = AppSettings.getString(this, "reaction");
        System.out.println("感应功能：" + reaction);
        // An empty reaction means induction is on, the same default used by the toggle.
        if (reaction.equals("true")) {
            params.put("INDUCTION", "1");
        } else if (reaction.equals("false")) {
            params.put("INDUCTION", "0");
        } else if (reaction.equals("")) {
            params.put("INDUCTION", "1");
        }
        // Sent as stored, so a never-set distance goes up as -1 rather than the default 4.
        int distance = AppSettings.getInt(this, "seekBar");
        System.out.println("感应距离：" + distance);
        params.put("INDUCTION_DISTANCE", "" + distance);
        String shake = MyApp.getUserSettings().getShake();
        System.out.println("摇一摇：" + shake);
        if (shake.equals("true")) {
            params.put("SHAKE", "1");
        } else if (shake.equals("")) {
            params.put("SHAKE", "0");
        }
        String akey = MyApp.getUserSettings().getAkey();
        System.out.println("按键解锁：" + akey);
        if (akey.equals("true")) {
            params.put("AKEY", "1");
        } else if (akey.equals("")) {
            params.put("AKEY", "0");
        }
        // Sent as the raw stored step, for example 13, not the divided-by-10 label value.
        int calibration = AppSettings.getInt(this, "calibrationseekBar");
        System.out.println("仪表校准：" + calibration);
        params.put("METER_CHECK", "" + calibration);
        String mobileAlarm = AppSettings.getString(this, "mobileAlarm");
        System.out.println("手机报警：" + mobileAlarm);
        if (mobileAlarm.equals("true")) {
            params.put("ALARM", "1");
        } else if (mobileAlarm.equals("false")) {
            params.put("ALARM", "0");
        } else if (mobileAlarm.equals("")) {
            params.put("ALARM", "0");
        }
        String speakTips = AppSettings.getString(this, "speakTips");
        System.out.println("语音提示：" + speakTips);
        if (speakTips.equals("true")) {
            params.put("VOICE", "1");
        } else if (speakTips.equals("false")) {
            params.put("VOICE", "0");
        } else if (speakTips.equals("")) {
            params.put("VOICE", "1");
        }
        String autoOff = AppSettings.getString(this, "autoOff", "0");
        System.out.println("自动设防：" + autoOff);
        params.put("PROTECT", autoOff);
        String rideMode = AppSettings.getString(this, "rideMode", "1");
        System.out.println("骑车模式：" + rideMode);
        params.put("RIDE_TYPE", rideMode);
        // Inverted mapping, because the toggle stores "0" when on. A stored "0" sends BOOST "1",
        // and anything else, including empty, sends "0".
        String noChargeBoost = AppSettings.getString(this, "noChargeBoost");
        System.out.println("无电助推：" + noChargeBoost);
        if (noChargeBoost.equals("0")) {
            params.put("BOOST", "1");
        } else {
            params.put("BOOST", "0");
        }
        // Also inverted: stored "1" sends LIFE "0" and stored "0" sends "1". Any other value
        // leaves LIFE out.
        String noChargeGoing = AppSettings.getString(this, "noChargeGoing", "1");
        System.out.println("无电续航：" + noChargeGoing);
        if (noChargeGoing.equals("1")) {
            params.put("LIFE", "0");
        } else if (noChargeGoing.equals("0")) {
            params.put("LIFE", "1");
        }
        int maxSpeed = AppSettings.getInt(this, "maxSpeed", 100);
        System.out.println("最大车速：" + maxSpeed);
        params.put("MAX_SPEED", "" + maxSpeed);
        int maxCurrent = AppSettings.getInt(this, "maxStartElectricity", 100);
        System.out.println("最大启动电流：" + maxCurrent);
        params.put("MAX_CURRENT", "" + maxCurrent);
        params.put("BLUE_VERSION", PreferenceManager.getInstance().getString("versionf", ""));
        // Anti-theft on is stored as "0", so "0" sends GUARD "1" and every other value sends "0".
        String antiTheft = AppSettings.getString(this, "antiTheft");
        System.out.println("防盗1：" + antiTheft);
        if (antiTheft.equals("0")) {
            params.put("GUARD", "1");
            System.out.println("防盗1：开");
        } else {
            params.put("GUARD", "0");
            System.out.println("防盗1：关");
        }
        return params;
    }

    /**
     * Posts asynchronously. onDestroy calls this first, so the parameters are built from
     * preferences while the activity still exists, and ResultCallback gets the reply later.
     */
    private void uploadSettings() {
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.saveSettingUrl, buildUploadParams(), new ResultCallback(this));
    }

    /**
     * Routes outgoing data by byte length. A 9-byte "operation" while connected clears the pending
     * flags and starts a sender thread. Lengths 12 and 17 go to their own threads, 17 only when
     * the Bluetooth adapter is on. Length 10 is dropped, and every other length is sent directly
     * through the BLE manager.
     */
    @Override
    public void onDataSent(byte[] bs) {
        if (MyApp.getBleManager() != null) {
            String s = new String(bs);
            switch (bs.length) {
                case 9:
                    if ("operation".equals(s) && AppSettings.connected) {
                        AppSettings.inOperation = true;
                        AppSettings.lockPending = false;
                        AppSettings.unlockPending = false;
                        AppSettings.findPending = false;
                        AppSettings.alarmPending = false;
                        String reaction = AppSettings.getString(this, "reaction");
                        // Same on/off rule as applyEmptyAsTrueToggle. With induction off, the
                        // default thread runs. Otherwise the stored distance, or 4 when unset,
                        // goes to the repeating thread.
                        if (!"true".equals(reaction) && !"".equals(reaction)) {
                            new SendDefaultThread(this).start();
                        } else {
                            int savedDistance = AppSettings.getInt(this, "seekBar");
                            int distance = savedDistance == -1 ? 4 : savedDistance;
                            new SendRepeatedThread(this, distance).start();
                        }
                    }
                    if ("landscape".equals(s)) {
                    }
                    break;
                case 10:
                    break;
                case 12:
                    new RequestedDisconnectThread(this, s).start();
                    break;
                case 17:
                    if (MyApp.getBluetoothAdapter().isEnabled()) {
                        new SendStringThread(this, s).start();
                    }
                    break;
                default:
                    if (MyApp.getBleManager().send(bs, true)) {
                        Log.i(TAG, "send success");
                    }
                    break;
            }
        }
    }

    /**
     * The upload comes first so it reads the final preferences. The name is saved while nameText
     * is still readable, and the sensor, location and local receiver registrations are released
     * before super.
     */
    @Override
    public void onDestroy() {
        uploadSettings();
        saveNameAndAddress();
        unregisterShakeSensor();
        stopLocating();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

    void releaseResources() {
    }

    /**
     * The base class handles the data first. A "refresh" message reloads the calibration bar from
     * preferences, and "disConnected" clears both calibration flags.
     */
    @Override
    public void handleIncomingData(byte[] receivedByte) {
        super.handleIncomingData(receivedByte);
        String s2 = new String(receivedByte);

        if ("refresh".equals(s2)) {
            refreshCalibration();
        }
        if ("disConnected".equals(s2)) {
            calibrationSent = false;
            calibrating = false;
        }
    }


    /**
     * Null-safe. Registers the shared shake listener for the default accelerometer at UI rate.
     */
    public void registerShakeSensor() {
        if (sensorManager != null) {
            sensorManager.registerListener(shakeListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterShakeSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    /**
     * Removes this activity as the update listener, then destroys the proxy. The field is nulled
     * even when it was already null, so startLocating always gets a fresh instance.
     */
    public void stopLocating() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * Copies the displayed name into the "text" key and the address from AppSettings into
     * PreferenceManager. Runs on both pause and destroy.
     */
    void saveNameAndAddress() {
        PreferenceManager.getInstance().putString("text", nameText.getText().toString());
        PreferenceManager.getInstance().putString("address", AppSettings.getString(MyApp.getContext(), "address"));
    }

    /**
     * Only a non-empty saved name replaces the text, so a first launch keeps the layout's default
     * name.
     */
    void restoreName() {
        if (PreferenceManager.getInstance().getString("text", "") != null
                && !PreferenceManager.getInstance().getString("text", "").equals("")) {
            nameText.setText(PreferenceManager.getInstance().getString("text", ""));
        }
    }

    /**
     * Inverted encodings: "0" means checked for boost, going and anti-theft, while "1" means
     * checked for auto-off. A ride mode of "0" selects soft start, and any other value, including
     * the default "1", selects hard start. The speed and terrain labels are refreshed at the end.
     */
    public void restoreToggles() {
        if (AppSettings.getString(this, "noChargeBoost").equals("0")) {
            noChargeBoostToggle.setChecked(true);
        } else {
            noChargeBoostToggle.setChecked(false);
        }
        if (AppSettings.getString(this, "noChargeGoing").equals("0")) {
            noChargeGoingToggle.setChecked(true);
        } else {
            noChargeGoingToggle.setChecked(false);
        }
        if (AppSettings.getString(this, "autoOff").equals("1")) {
            autoOffToggle.setChecked(true);
        } else {
            autoOffToggle.setChecked(false);
        }
        if (AppSettings.getString(this, "antiTheft").equals("0")) {
            antiTheftToggle.setChecked(true);
            System.out.println("防盗本地化1:" + AppSettings.getString(this, "antiTheft"));
        } else {
            antiTheftToggle.setChecked(false);
            System.out.println("防盗本地化2:" + AppSettings.getString(this, "antiTheft"));
        }
        if (AppSettings.getString(this, "rideMode", "1").equals("0")) {
            radioGroup.check(R.id.radio_soft);
        } else {
            radioGroup.check(R.id.radio_hard);
        }
        updateSpeedLabels();
    }

    /**
     * The new name is shown at once but stored only later, on pause or destroy, by
     * saveNameAndAddress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_NAME:
                if (requestCode == REQUEST_NAME && resultCode == 1) {
                    String tvnameshu = data.getStringExtra("modifyname");
                    nameText.setText(tvnameshu);

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the anti-theft toggle is checked, the going, boost, soft, hard, speed and terrain
     * options show a non-cancelable notice instead of sending. What happens when the notice is
     * confirmed depends on each dialog listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_name_rl: {
                Intent intent = new Intent(this, ModifynameActivity.class);
                intent.putExtra("name", nameText.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
                break;
            }
            case R.id.setting_back_iv:
                finish();
                break;
            case R.id.logoutApp:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        SettingActivity.this);
                builder2.setTitle(getResources().getString(R.string.dialog_title));
                builder2.setMessage(getResources().getString(R.string.switch_account_message));

                builder2.setPositiveButton(getResources().getString(R.string.dialog_ok), new LogoutLoginDialogListener(this));

                builder2.setNegativeButton(
                        getResources().getString(R.string.dialog_cancle), null);
                builder2.show();
                break;
            case R.id.setting_increase_tv:
                increaseCalibration();
                break;
            case R.id.setting_decrase_tv:
                decreaseCalibration();
                break;
            case R.id.setting_locate_ib:
                startLocating();
                break;
            case R.id.setting_antitheft:
                // Anti-theft may be changed only while connected. Otherwise a non-cancelable
                // notice is shown and the ToggleCheckDialogListener handles its confirmation.
                if (AppSettings.connected) {
                    sendAntiTheftConfig();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("未连接情况下禁止此操作");
                    dialog.setPositiveButton("知道了", new ToggleCheckDialogListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                break;
            case R.id.noChargeGoing://无电续航
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("芯锁防盗开启禁止调整无电续航");
                    dialog.setPositiveButton("知道了", new NoChargeGoingRevertListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                } else {
                    sendNoChargeGoingConfig();
                }
                break;
            case R.id.noChargeBoost:
                // Boost also needs a connection. When disconnected, the toggle is disabled, a
                // toast is shown and no command goes out.
                if (AppSettings.connected) {
                    if (antiTheftToggle.isChecked()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("芯锁防盗开启禁止调整无电助推");
                        dialog.setPositiveButton("知道了", new NoChargeBoostRevertListener(this));
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    } else {
                        noChargeBoostToggle.setEnabled(true);
                        sendNoChargeBoostConfig();
                    }
                } else {
                    noChargeBoostToggle.setEnabled(false);
                    ToastUtil.show(context, "未连接的情况无法下执行此操作");
                }
                break;
            case R.id.setting_autooff:
                sendAutoOffConfig();
                break;
            case R.id.radio_soft:
                // The clicked radio is checked explicitly before the blocking notice appears. Any
                // later change to the radio state is left to the dialog's listener.
                if (antiTheftToggle.isChecked()) {
                    radioGroup.check(R.id.radio_soft);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("芯锁防盗开启禁止调整软启动");
                    dialog.setPositiveButton("知道了", new SoftHardRadioClickListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                } else {
                    sendRideModeOff();
                }
                break;
            case R.id.radio_hard:
                allowChange = false;
                if (antiTheftToggle.isChecked()) {
                    radioGroup.check(R.id.radio_hard);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("芯锁防盗开启禁止调整硬启动");
                    dialog.setPositiveButton("知道了", new RadioResetListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                } else {
                    sendRideModeOn();
                }
                break;
            case R.id.setting_speed_rl:
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("芯锁防盗开启禁止调整车速选择");
                    dialog.setPositiveButton("知道了", new EmptyDialogClickListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                showSelectionDialog(MAX_SPEED_MODE);
                break;
            case R.id.setting_startCurrent_rl:
                if (antiTheftToggle.isChecked()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("芯锁防盗开启禁止调整路况选择");
                    dialog.setPositiveButton("知道了", new SettingNoOpDialogListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                showSelectionDialog(START_CURRENT_MODE);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout is set, login ids are read with empty defaults, and every view
     * is found before restoreName and initListeners use them. The status bar is made translucent
     * only on KitKat and later.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_setting);
        registerReceiver(broadcastReceiver, buildScreenOnFilter());
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        memberId = sharedPreferences.getString("memberId", "");
        vehicleId = sharedPreferences.getString("VEHICLE_ID", "");
        titleView = (TextView) findViewById(R.id.title_tv);
        subtitleView = (TextView) findViewById(R.id.title_right_tv);
        shakeToggle = (ToggleButton) findViewById(R.id.setting_shake_tb);
        nameRow = (RelativeLayout) findViewById(R.id.setting_name_rl);
        nameRow.setOnClickListener(this);
        akeyToggle = (ToggleButton) findViewById(R.id.setting_akey_tb);
        inductionToggle = (ToggleButton) findViewById(R.id.setting_distance_tb);
        alarmToggle = (ToggleButton) findViewById(R.id.setting_alarm_tb);
        voiceToggle = (ToggleButton) findViewById(R.id.setting_voice_tb);
        noChargeGoingToggle = (ToggleButton) findViewById(R.id.noChargeGoing);
        noChargeBoostToggle = (ToggleButton) findViewById(R.id.noChargeBoost);
        autoOffToggle = (ToggleButton) findViewById(R.id.setting_autooff);
        antiTheftToggle = (ToggleButton) findViewById(R.id.setting_antitheft);
        distanceText = (TextView) findViewById(R.id.setting_distance_tv);
        hardRadio = (RadioButton) findViewById(R.id.radio_hard);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        softRadio = (RadioButton) findViewById(R.id.radio_soft);
        speedText = (TextView) findViewById(R.id.setting_speed_tv);
        logoutText = (TextView) findViewById(R.id.logoutApp);
        locateButton = (ImageButton) findViewById(R.id.setting_locate_ib);
        calibrationSeekBar = (SeekBar) findViewById(R.id.setting_calibration_sb);
        calibrationText = (TextView) findViewById(R.id.setting_calibration_tv);
        logoutText.setOnClickListener(this);
        increaseButton = (TextView) findViewById(R.id.setting_increase_tv);
        increaseButton.setOnClickListener(this);
        decreaseButton = (TextView) findViewById(R.id.setting_decrase_tv);
        decreaseButton.setOnClickListener(this);
        startCurrentText = (TextView) findViewById(R.id.setting_startCurrent_tv);
        distanceSeekBar = (SeekBar) findViewById(R.id.setting_distance_sb);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("功能设置");
        nameText = (TextView) findViewById(R.id.setting_name_tv);
        backImage = (ImageView) findViewById(R.id.setting_back_iv);
        backImage.setOnClickListener(this);
        bluetoothVersion = PreferenceManager.getInstance().getString("versionf", "");
        bluetoothRow = (RelativeLayout) findViewById(R.id.setting_bluetooth_rl);
        alarmRow = (RelativeLayout) findViewById(R.id.setting_alarm_rl);
        voiceRow = (RelativeLayout) findViewById(R.id.setting_voice_rl);
        ridePressRow = (RelativeLayout) findViewById(R.id.setting_ride_rl);
        chargeRow = (RelativeLayout) findViewById(R.id.setting_noChargeGoing_rl);
        boostRow = (RelativeLayout) findViewById(R.id.setting_noChargeBoost_rl);
        speedRow = (RelativeLayout) findViewById(R.id.setting_speed_rl);
        terrainRow = (RelativeLayout) findViewById(R.id.setting_startCurrent_rl);
        speedRow.setOnClickListener(this);
        terrainRow.setOnClickListener(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        restoreName();
        initListeners();
        // Passes a "refresh" message to connectionListener. This activity's handleIncomingData
        // answers "refresh" by reloading the calibration bar.
        connectionListener.handleIncomingData("refresh".getBytes());
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * An error code of 0 means a good fix. The first good fix only seeds lastLocation, and each
     * later one adds its straight-line distance. Example: fixes 400 m apart reach 400, 800 and
     * then 1200, and at 1200 defense-off is sent and tracking stops.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        int errorCode = location.getAMapException().getErrorCode();
        if (errorCode == 0) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (lastLocation == null) {
                lastLocation = latLng;
            } else {
                addDistance(latLng);
                if (travelledDistance >= 1000.0) {
                    MyApp.getBleManager().send(CommandBuilder.buildDefense(false), true);
                    stopLocating();
                }
            }
        } else {
            Log.e(TAG, "\ufffd\ufffd\u03bb\ufffd\ufffd\ufffd\udb4e\udf34\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + errorCode);
        }
    }

    /**
     * Saving on pause as well keeps the name if the process ends without onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveNameAndAddress();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Maps the stored value to a picker index: speeds 100, 80, 60 and 38 map to 0 to 3, and start
     * currents 100, 90 and 80 map to 0 to 2. Any other stored value starts at index 0. The raw
     * stored value also goes to the confirm listener together with the mode and the dialog.
     */
    private void showSelectionDialog(final int mode) {
        final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).create();
        View view = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.picker_dialog, null);
        final MyNumberPicker picker = (MyNumberPicker) view.findViewById(R.id.picker_np);
        Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);
        TextView dialogTitle = (TextView) view.findViewById(R.id.title);
        setPickerDividerColor(picker);
        final String[] values;
        int value;
        int index;
        if (mode == MAX_SPEED_MODE) {
            dialogTitle.setText(R.string.select_speed);
            values = getResources().getStringArray(R.array.speed_range);
            value = AppSettings.getInt(this, "maxSpeed");
            switch (value) {
                case 100:
                    index = 0;
                    break;
                case 80:
                    index = 1;
                    break;
                case 60:
                    index = 2;
                    break;
                case 38:
                    index = 3;
                    break;
                default:
                    index = 0;
                    break;
            }
        } else {
            dialogTitle.setText(R.string.select_start_current);
            values = getResources().getStringArray(R.array.start_current_range);
            value = AppSettings.getInt(this, "maxStartElectricity");
            switch (value) {
                case 100:
                    index = 0;
                    break;
                case 90:
                    index = 1;
                    break;
                case 80:
                    index = 2;
                    break;
                default:
                    index = 0;
                    break;
            }
        }

        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        // The range 0 to length-1 matches the displayed array one to one, so the picker's integer
        // value is the array index.
        picker.setMaxValue(values.length - 1);
        picker.setValue(index);
        picker.setOnValueChangedListener(new MaxSpeedPickerListener(this, mode));
        confirmButton.setOnClickListener(new ConfirmPickerClickListener(this, value, mode, picker, dialog));

        dialog.setView(view);
        dialog.show();
    }

    /*******
     * 设置 Picker 分隔线颜色
     *
     * @param picker
     */
    private void setPickerDividerColor(NumberPicker picker) {
        // Uses reflection to reach NumberPicker's private divider fields by name. If neither name
        // exists on the running platform, nothing changes, and access failures are printed rather
        // than thrown.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.hyint)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            } else if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


}
