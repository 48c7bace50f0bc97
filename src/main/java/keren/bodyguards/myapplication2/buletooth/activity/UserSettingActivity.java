/*
 * Runs the vehicle settings screen: it shows stored options, sends changed ones to the vehicle
 * through MyApp.getBluetoothService(), posts the full set to a server, and runs meter calibration
 * from AMap location fixes. onCreate finds every view first, then initListeners fills toggles and
 * seek bars from AppSettings and the user config and attaches the listeners. The mode command
 * carries three one-character flags (boost, glide, ride mode) that are stored separately, so each
 * sender rereads the other two and rebuilds the string. Calibration sends a start command, sums
 * the metres between fixes in totalDistance, and sends the end command once 1000 m is reached.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.app.Service;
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
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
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

/**
 * Acts as its own click handler for toggles, radio buttons and rows, as the AMap listener during
 * calibration, and as a BluetoothDataListener through onDataSent and handleIncomingData.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, BluetoothDataListener {

    /**
     * Static, so every instance shares it; initListeners sets it from the stored shake state each
     * time the screen is built.
     */
    static boolean shakeEnabled = false;
    public static int scanIntervalMs = 3000;
    public static boolean alarmTriggered = false;
    /**
     * cancelTimer cancels it and sets it back to null.
     */
    Timer timer;
    private TextView titleView;
    private TextView sendView;
    private ToggleButton reactionToggle, shakeToggle, akeyToggle, alarmToggle, voiceToggle,
            autoOffToggle, noChargeGoingToggle, noChargeBoostToggle;


    private SensorManager sensorManager;
    Vibrator vibrator;
    private RelativeLayout maxCurrentLayout;
    private String memberId, appVersion,vehicleId,
            sourceActivity;

    private RelativeLayout nameLayout;
    private UpdateReceiver settingsReceiver;

    SeekBar reactionSeekBar;
    TextView reactionValueView;
    private TextView calibrationValueView;
    private RadioButton rideModeOffButton, rideModeOnButton;
    private RadioGroup rideModeGroup;
    TextView maxSpeedView, maxCurrentView;
    private TextView nameView;
    private ImageView backImage;
    private ImageButton calibrateButton;

    private LocationManagerProxy locationManager;
    SeekBar calibrationSeekBar;
    private RelativeLayout reactionLayout, alarmLayout, voiceLayout, noChargeBoostLayout, rideModeLayout, noChargeGoingLayout, maxSpeedLayout;
    public float shakeThreshold = 26.0f;

    int pendingCount = 0;


    /**
     * Holds the picker's 1-based position; showPickerDialog sets it to the shown value before
     * handing this activity to the picker and confirm listeners.
     */
    int retryCount3 = 0;

    /**
     * Both flags go back to false when handleIncomingData receives "disConnected".
     */
    boolean calibrating = false;
    boolean calibrationSent = false;


    /**
     * Metres summed by accumulateDistance from successive fixes, checked against 1000 to end
     * calibration.
     */
    private double totalDistance =
            0.0;
    /**
     * Stays null until the first good fix, which only seeds it; each later fix is measured from it
     * and then replaces it.
     */
    private LatLng lastLocation = null;

    /**
     * Field initializers run before onCreate, so these listeners are built with this activity
     * before any view exists; initListeners attaches them. One toggleListener receives events from
     * five toggles, and one seekChangeListener from both seek bars.
     */
    View.OnTouchListener seekTouchListener = new ButtonTouchListener(this);
    SeekBar.OnSeekBarChangeListener seekChangeListener = new UserSettingSeekBarListener(this);
    CompoundButton.OnCheckedChangeListener toggleListener = new SwitchCheckedListener(this);
    private SensorEventListener shakeListener = new UserSettingShakeListener(this);
    Handler uiHandler = new UserSettingHandler(this);

    /**
     * Flips the middle (glide) flag of the mode command. A checked toggle stores "0" and sends it;
     * an unchecked one stores "1". For example, boost "1", checked and ride "1" give "101", sent
     * with the stored speed and current. The command goes out five times with 30 ms sleeps, about
     * 150 ms on the click thread.
     */
    private void sendNoChargeGoing() {
        // The defaults of 100 match those buildSettingsParams uses, so a missing value is sent and
        // posted alike.
        int maxSpeedVal = AppSettings.getInt(this, "maxSpeed", 100);
        int limitCurrentVal = AppSettings.getInt(this, "maxStartElectricity", 100);
        String boostState = AppSettings.getString(this, "noChargeBoost", "1");

        String cruiseState = AppSettings.getString(this, "rideMode", "1");

        // A ToggleButton flips its state before calling the click listener, so isChecked already
        // gives the new state.
        if (noChargeGoingToggle.isChecked()) {
             // 无电续航开启
            AppSettings.putString(this, "noChargeGoing", "0");
            for (int i = 0; i < 5; i++) {
                MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal,  boostState + "0" + cruiseState), true);
                sleepMillis(30);
            }
        } else {
            // 无电续航关闭
            AppSettings.putString(this, "noChargeGoing", "1");

            for (int i = 0; i < 5; i++) {
                MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal, boostState + "1" + cruiseState), true);
                sleepMillis(30);
            }

        }
    }

    /**
     * Stores ride mode "0" and sends it as the last character, keeping the stored boost and glide
     * flags; with both stored as "1" the flags are "110".
     */
    private void sendRideModeOff() {
        int maxSpeedVal = AppSettings.getInt(this, "maxSpeed", 100);
        int limitCurrentVal = AppSettings.getInt(this, "maxStartElectricity", 100);
        String boostState = AppSettings.getString(this, "noChargeBoost", "1");
        String glideState = AppSettings.getString(this, "noChargeGoing", "1");


             AppSettings.putString(this, "rideMode", "0");

        for (int i = 0; i < 5; i++) {
            MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal, boostState + glideState + "0"), true);
            sleepMillis(30);
        }


    }

    /**
     * Mirrors sendRideModeOff with "1" last, so stored boost "0" and glide "1" give "011".
     */
    private void sendRideModeOn() {
        int maxSpeedVal = AppSettings.getInt(this, "maxSpeed", 100);
        int limitCurrentVal = AppSettings.getInt(this, "maxStartElectricity", 100);
        String boostState = AppSettings.getString(this, "noChargeBoost", "1");
        String glideState = AppSettings.getString(this, "noChargeGoing", "1");

             AppSettings.putString(this, "rideMode", "1");

        for (int i = 0; i < 5; i++) {
            MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal, boostState + glideState + "1"), true);
            sleepMillis(30);
        }

    }

    /**
     * Stores "1" for on and "0" for off, which buildSettingsParams posts unchanged as PROTECT. It
     * sends the lock command once, not five times like the mode senders.
     */
    private void sendAutoOff() {
        if (autoOffToggle.isChecked()) {
             AppSettings.putString(this, "autoOff", "1");  // 自锁开

            MyApp.getBluetoothService().sendData(CommandBuilder.buildLockCommand(true), true);

        } else {
             AppSettings.putString(this, "autoOff", "0");  // 自锁关
            MyApp.getBluetoothService().sendData(CommandBuilder.buildLockCommand(false), true);

        }
    }


    /**
     * Maps stored speed 100, 80, 60 and 38 to 超车, 经济, 长跑 and 国标; any other value shows 经济.
     */
    private void refreshSpeedLabels() {
        int speedVal = AppSettings.readInt(this, "maxSpeed");
        if (speedVal == 100) {
            maxSpeedView.setText("超车");
        } else if (speedVal == 80) {
            maxSpeedView.setText("经济");
        } else if (speedVal == 60) {
            maxSpeedView.setText("长跑");
        } else if (speedVal == 38) {
            maxSpeedView.setText("国标");
        } else {
            maxSpeedView.setText("经济");
        }

        // Current uses getInt with a default of 100, so a missing value shows 山区. Current 90 shows
        // 丘陵, 80 shows 平原, and anything else shows 丘陵.
        int powerVal = AppSettings.getInt(this, "maxStartElectricity", 100);
        if (powerVal == 100) {
            maxCurrentView.setText("山区");

        } else if (powerVal == 90) {

            maxCurrentView.setText("丘陵");
        } else if (powerVal == 80) {

            maxCurrentView.setText("平原");
        } else {
            maxCurrentView.setText("丘陵");
        }

    }


    /**
     * Builds a filter for screen-on broadcasts only; onCreate passes it to registerReceiver.
     */
    private IntentFilter createScreenFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);

        return filter;
    }



    /**
     * Gives the reaction bar a range of 0..6 and fills it from "seekBar". A stored -1 becomes 4
     * and is saved back. When "reaction" is "false", the bar and label show 0 but the stored
     * distance is kept. initListeners has already attached the change listener, so these
     * setProgress calls can reach it.
     */
    private void initSeekBar() {

        int savedValue = AppSettings.readInt(this, "seekBar");
               String reactionEnabled = AppSettings.readString(this, "reaction");


        reactionSeekBar.setMax(6);

        if (savedValue == -1) {
            savedValue = 4;
            AppSettings.putInt(this, "seekBar", 4);

        }
        if ("false".equals(reactionEnabled)) {
            reactionSeekBar.setProgress(0);
            reactionValueView.setText("0");
            return;
        }

        reactionSeekBar.setProgress(savedValue);
        reactionValueView.setText(savedValue + "");
    }


    /**
     * Walks NumberPicker's declared fields by reflection. At the first field named
     * mSelectionDivider or mSelectionDividerHeight it writes the accent colour drawable or a
     * height of 1, then stops. Reflection errors are printed and the picker keeps its own look.
     */
    private void styleNumberPicker(NumberPicker picker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field f : fields) {
            if (f.getName().equals("mSelectionDivider")) {
                f.setAccessible(true);
                try {
                    f.set(picker, new ColorDrawable(getResources().getColor(R.color.seekbar_cursor_color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            } else if (f.getName().equals("mSelectionDividerHeight")) {
                f.setAccessible(true);
                try {
                    f.set(picker, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Called from onLocationChanged only after lastLocation has been seeded, so the distance call
     * always has two points.
     */
    private void accumulateDistance(LatLng newPoint) {

        // calculateLineDistance returns metres between the two points, so totalDistance is in
        // metres, compared against 1000 in startLocationTracking and onLocationChanged.
        totalDistance += AMapUtils.calculateLineDistance(lastLocation, newPoint);
        // Moving the anchor forward makes each leg count once: for fixes A, B and C the sum is AB
        // plus BC.
        lastLocation = newPoint;
    }

    /**
     * Checks the toggle for "true" and also for an empty string, so an unset option starts on; any
     * other value, such as "false", leaves it off.
     */
    private void setReactionToggle(String value, ToggleButton toggle) {
        if (!"true".equals(value) && !"".equals(value)) {
            toggle.setChecked(false);

        } else {
            toggle.setChecked(true);

        }
    }


    /**
     * Stricter than setReactionToggle: only "true" checks the toggle, so an empty flag shows off.
     */
    private void setToggleFromFlag(String flag, ToggleButton toggle) {
        if ("true".equals(flag)) {
            toggle.setChecked(true);

        } else {
            toggle.setChecked(false);

        }
    }


    /**
     * Sends one command five times, 30 ms apart, like the mode senders, but uses
     * SystemClock.sleep, which does not throw on interrupt.
     */
    void sendRepeatedly(byte[] command) {
        for (int i = 0; i < 5; i++) {
            MyApp.getBluetoothService().sendData(command, true);
            SystemClock.sleep(30);
        }
    }

    /**
     * Builds a one-column picker dialog: type 1 chooses speed and any other type chooses start
     * current. Positions are 1-based, and position n stands for the nth entry of the value list
     * next to the labels. For example, stored speed 60 is index 2 in 100, 80, 60, 38, so the
     * picker opens at position 3, 長跑.
     */
    private void showPickerDialog(int type) {
        AlertDialog dialog = new AlertDialog.Builder(UserSettingActivity.this).create();
        View dialogView = LayoutInflater.from(UserSettingActivity.this).inflate(R.layout.mycumstumer_picker, null);
        MyNumberPicker picker = (MyNumberPicker) dialogView.findViewById(R.id.myPick);
        Button confirmButton = (Button) dialogView.findViewById(R.id.cofirm);
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.titletv);
        styleNumberPicker(picker);
        int currentValue;
        if (type == 1) {
            titleTextView.setText("车速选择");
        } else {
            titleTextView.setText("最大启动电流");
        }


        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        if (type == 1) {  //车速选择

            final String[] speedModes = new String[]{"超车", "经济", "长跑", "国标"};
            picker.setDisplayedValues(speedModes);
            picker.setMinValue(1);
            picker.setMaxValue(speedModes.length);
            currentValue = java.util.Arrays.asList(100, 80, 60, 38).indexOf(AppSettings.readInt(this, "maxSpeed")) + 1;
        } else {  //最大启动电流

            final String[] powerModes = new String[]{"山区", "丘陵", "平原"};
            picker.setDisplayedValues(powerModes);
            picker.setMinValue(1);
            picker.setMaxValue(powerModes.length);
            currentValue = java.util.Arrays.asList(100, 90, 80).indexOf(AppSettings.readInt(this, "maxStartElectricity")) + 1;
        }
        // An unknown stored value shows 经济 / 丘陵 (position 2), as refreshSpeedLabels does.
        retryCount3 = currentValue == 0 ? 2 : currentValue;
        picker.setValue(retryCount3);

        picker.setOnValueChangedListener(new PickerValueListener(this));

        confirmButton.setOnClickListener(new ModeConfirmClickListener(this, type, dialog));


        dialog.setView(dialogView);
        dialog.show();


    }
    /**
     * An interrupt is printed and swallowed, so the calling loop goes on with its next send.
     */
    private void sleepMillis(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every setting and posts it asynchronously to saveSettingUrl; SaveSettingCallback
     * handles the reply after this method returns.
     */
    private void postSettings() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = buildSettingsParams();

        // 提交数据到服务器
        httpClient.post(AppUrls.saveSettingUrl, params, new SaveSettingCallback(this));
    }

    /**
     * Turns stored settings into server fields, mostly "1" for on and "0" for off. Some stored
     * flags run the other way and are flipped here: noChargeBoost and noChargeGoing store "0" for
     * on, and antiTheft "0" becomes GUARD "1". An empty string means unset, and each field decides
     * how to read it.
     */
    private RequestParams buildSettingsParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", memberId);
        System.out.println("MEMBER_ID：" + memberId);
        params.put("SYSTEM", "Android");
        params.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);

        // 获取感应功能的状态
        String reactionEnabled = AppSettings.readString(this, "reaction");
        System.out.println("感应功能：" + reactionEnabled);
        // A value other than "true", "false" or "" adds no INDUCTION field.
        if (reactionEnabled.equals("true")) {
            // 如果启用了感应，设置INDUCTION值为1
            params.put("INDUCTION", "1");
        } else if (reactionEnabled.equals("false")) {
            // 如果没有启用感应，设置INDUCTION值为0
            params.put("INDUCTION", "0");
        } else if (reactionEnabled.equals("")) {
            // 未设置时按启用处理，设置INDUCTION值为1
            params.put("INDUCTION", "1");
        }

        // 获取感应距离
        int sliderValue = AppSettings.readInt(this, "seekBar");
        System.out.println("感应距离：" + sliderValue);
        params.put("INDUCTION_DISTANCE", String.valueOf(sliderValue));

        // 获取摇一摇的状态
        String shakeStatus = MyApp.getUserConfig().getShakeState();
        System.out.println("摇一摇：" + shakeStatus);
        // Only "true" and "" are matched, so a shake state of "false" or any other value adds no
        // SHAKE field.
        if (shakeStatus.equals("true")) {
            // 如果开启了摇一摇
            params.put("SHAKE", "1");
        } else if (shakeStatus.equals("")) {
            // 如果关闭了摇一摇
            params.put("SHAKE", "0");
        }

        // 获取按键解锁的状态
        String keyUnlockStatus = MyApp.getUserConfig().getKeyUnlockState();
        System.out.println("按键解锁：" + keyUnlockStatus);
        // As with SHAKE, any other value leaves out AKEY.
        if (keyUnlockStatus.equals("true")) {
            // 如果开启了按键解锁
            params.put("AKEY", "1");
        } else if (keyUnlockStatus.equals("")) {
            // 如果关闭了按键解锁
            params.put("AKEY", "0");
        }

        // 获取仪表校准值
        int calibrationValue = AppSettings.readInt(this, "calibrationseekBar");
        System.out.println("仪表校准：" + calibrationValue);
        params.put("METER_CHECK", String.valueOf(calibrationValue));

        // 获取手机报警的状态
        String mobileAlarmStatus = AppSettings.readString(this, "mobileAlarm");
        System.out.println("手机报警：" + mobileAlarmStatus);
        // Unlike INDUCTION and VOICE, an empty value here counts as off.
        if (mobileAlarmStatus.equals("true")) {
            // 如果开启了手机报警
            params.put("ALARM", "1");
        } else if (mobileAlarmStatus.equals("false")) {
            // 如果关闭了手机报警
            params.put("ALARM", "0");
        } else if (mobileAlarmStatus.equals("")) {
            // 如果关闭了手机报警
            params.put("ALARM", "0");
        }

        // 获取语音提示的状态
        String voiceTipStatus = AppSettings.readString(this, "speakTips");
        System.out.println("语音提示：" + voiceTipStatus);
        if (voiceTipStatus.equals("true")) {
            // 如果开启了语音提示
            params.put("VOICE", "1");

        } else if (voiceTipStatus.equals("false")) {
            // 如果关闭了语音提示
            params.put("VOICE", "0");

        }else if (voiceTipStatus.equals("")) {
            // 未设置时按开启处理
            params.put("VOICE", "1");
        }


        // Passed through as stored: "1" is on, and a missing value is sent as "0".
        String autoLockState = AppSettings.getString(this, "autoOff", "0");
        System.out.println("自动设防：" + autoLockState);
        params.put("PROTECT", autoLockState);


        String rideModeValue = AppSettings.getString(this, "rideMode", "1");
        System.out.println("骑车模式：" + rideModeValue);
        params.put("RIDE_TYPE", rideModeValue);

        String noChargeBoostState = AppSettings.getString(this, "noChargeBoost", "1");
        System.out.println("无电助推：" + noChargeBoostState);
        // Stored "1" means boost off, so it posts BOOST "0", and stored "0" posts "1". A checked
        // boost toggle saves "0", so it posts BOOST "1".
        if (noChargeBoostState.equals("1")) {
            params.put("BOOST", "0");
        }else if (noChargeBoostState.equals("0")) {
            params.put("BOOST", "1");
        }

        String cruiseState = AppSettings.getString(this, "noChargeGoing", "1");
        System.out.println("无电续航：" + cruiseState);
        // Flipped the same way: stored "0" (glide on) posts LIFE "1".
        if (cruiseState.equals("1")) {
            params.put("LIFE", "0");
        }else if (cruiseState.equals("0")) {
            params.put("LIFE", "1");
        }

        int maxSpeedValue = AppSettings.getInt(this, "maxSpeed",100);
        System.out.println("最大车速：" + maxSpeedValue);
        params.put("MAX_SPEED", String.valueOf(maxSpeedValue));

        int maxCurrentValue = AppSettings.getInt(this, "maxStartElectricity",100);
        System.out.println("最大启动电流：" + maxCurrentValue);
        params.put("MAX_CURRENT", String.valueOf(maxCurrentValue));

       // Reads the same "versionf" key that onCreate keeps in appVersion.
       params.put("BLUE_VERSION", PreferenceManager.getInstance().getString("versionf",""));

        // 获取当前防盗状态
        String alarmState = AppSettings.readString(this, "antiTheft");
        System.out.println("防盗1：" + alarmState);
        // Only "0" counts as guarding; any other stored value, an empty one included, posts GUARD
        // "0".
        if (alarmState.equals("0")) {
            params.put("GUARD", "1");
            System.out.println("防盗1：开");
        } else {
            params.put("GUARD", "0");
            System.out.println("防盗1：关");

        }

        return params;
    }


    /**
     * Sets each checkable toggle from storage before attaching its checked-change listener, so the
     * initial state does not trigger toggleListener. The mode and lock toggles use click listeners
     * instead, which setChecked never fires, so refreshToggles can set them afterwards without
     * sending commands.
     */
    private void initListeners() {
        // This assigns the static field from the shake state.
        shakeEnabled = MyApp.getUserConfig().getShakeState().equals("true");
        if (shakeEnabled) {
            // Shake detection starts here when enabled; onDestroy unregisters it.
            registerShake();
        }

        setToggleFromFlag(MyApp.getUserConfig().getShakeState(), shakeToggle);
        shakeToggle.setOnCheckedChangeListener(toggleListener);

        setReactionToggle(AppSettings.readString(this, "reaction"), reactionToggle);
        reactionToggle.setOnCheckedChangeListener(toggleListener);

        reactionSeekBar.setOnSeekBarChangeListener(seekChangeListener);

        setToggleFromFlag(MyApp.getUserConfig().getKeyUnlockState(), akeyToggle);
        akeyToggle.setOnCheckedChangeListener(toggleListener);


        setToggleFromFlag(AppSettings.readString(this, "mobileAlarm"), alarmToggle);
        alarmToggle.setOnCheckedChangeListener(toggleListener);

        setReactionToggle(AppSettings.readString(this, "speakTips"), voiceToggle);
        voiceToggle.setOnCheckedChangeListener(toggleListener);


        autoOffToggle.setOnClickListener(this);
        rideModeOnButton.setOnClickListener(this);
        rideModeOffButton.setOnClickListener(this);
        noChargeGoingToggle.setOnClickListener(this);
        noChargeBoostToggle.setOnClickListener(this);
        maxSpeedView.setOnClickListener(this);
        maxCurrentView.setOnClickListener(this);
        calibrateButton.setOnClickListener(this);
        // The calibration bar gets a touch listener as well as the shared change listener.
        calibrationSeekBar.setOnTouchListener(seekTouchListener);
        calibrationSeekBar.setOnSeekBarChangeListener(seekChangeListener);


        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_UPDATE);
        settingsReceiver = new UpdateReceiver(this);
        // Registered through LocalBroadcastManager, and onDestroy removes it through the same
        // manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingsReceiver, filter);


        // These three run last, after every listener is attached.
        initSeekBar();

        refreshToggles();

        initCalibrationSeekBar();

    }

    /**
     * Rereads "calibrationseekBar" and shows progress divided by ten: a stored -1 is shown as 10,
     * that is "1.0", and 13 shows "1.3". Called when handleIncomingData receives "refresh".
     */
    private void refreshCalibrationFromPrefs() {
        int calibrationValue = AppSettings.readInt(context, "calibrationseekBar");

        if (calibrationValue == -1) {
            switch (calibrationValue) {
                case -1:
                    calibrationValue = 10;
                    break;
                default:
                    break;
            }
        }


        calibrationSeekBar.setProgress(calibrationValue);

        double displayValue = calibrationValue / 10.0;
        String displayString = displayValue + "";

        calibrationValueView.setText(displayString);

    }


    /**
     * A maximum of 22 makes the label run from "0.0" to "2.2". The stored value is shown the same
     * way as in refreshCalibrationFromPrefs.
     */
    private void initCalibrationSeekBar() {
        calibrationSeekBar.setMax(22);

        int calibrationValue = AppSettings.readInt(this, "calibrationseekBar");

        if (calibrationValue == -1) {
            switch (calibrationValue) {
                case -1:
                    calibrationValue = 10;
                    break;
                default:
                    break;
            }
        }


        calibrationSeekBar.setProgress(calibrationValue);
        double displayValue = calibrationValue / 10.0; // 将进度值除以10
        String displayString = (displayValue) + "";

        calibrationValueView.setText(displayString);


    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts a calibration run: sends the start command, asks a proxy from getInstance for "lbs"
     * fixes with this activity as listener, and turns GPS on.
     */
    private void startLocationTracking() {
        MyApp.getBluetoothService().sendData(CommandBuilder.buildCalibrationCommand(true), true);

        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData(
                "lbs", 5, 15, this);


        locationManager.setGpsEnable(true);


        // The 1000 m check runs here, with distance gathered from earlier fixes, and again on
        // every later fix in onLocationChanged.
        if (totalDistance >= 1000) {

            MyApp.getBluetoothService().sendData(CommandBuilder.buildCalibrationCommand(false), true);
            stopLocationUpdates();
        }
    }


    /**
     * Like sendNoChargeGoing, but for the first flag: checked stores "0" and sends, for example,
     * "0" + "1" + "1" = "011"; unchecked stores and sends "1".
     */
    private void sendNoChargeBoost() {
        int maxSpeedVal = AppSettings.getInt(this, "maxSpeed", 100);
        int limitCurrentVal = AppSettings.getInt(this, "maxStartElectricity", 100);
        String cruiseState = AppSettings.getString(this, "noChargeGoing", "1");
        String rideModeVal = AppSettings.getString(this, "rideMode", "1");


        if (noChargeBoostToggle.isChecked()) {
             AppSettings.putString(this, "noChargeBoost", "0");
            for (int i = 0; i < 5; i++) {
                MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal, "0" + cruiseState + rideModeVal), true);
                sleepMillis(30);
            }
        } else {

             AppSettings.putString(this, "noChargeBoost", "1");
            for (int i = 0; i < 5; i++) {
                MyApp.getBluetoothService().sendData(CommandBuilder.buildModeCommand(maxSpeedVal, limitCurrentVal, "1" + cruiseState + rideModeVal), true);
                sleepMillis(30);
            }

        }
    }


    /**
     * Dispatches on message length. Nine bytes may be "operation" or "landscape"; "operation" acts
     * only when AppSettings.operationEnabled is set. It then marks an operation in progress and
     * clears the pending lock, unlock, alarm and reaction flags before starting a helper thread
     * chosen by the reaction setting. Length 10 is ignored, lengths 12 and 17 go to helper
     * threads, and any other length is sent to the vehicle unchanged.
     */
    @Override
    public void onDataSent(byte[] rawData) {
        // Returning early keeps the default branch from calling sendData on a null service.
        if (MyApp.getBluetoothService() == null) {
            return;

        }
        // Decoded with the platform default charset; the byte count, not the string length, picks
        // the case.
        String content = new String(rawData);
        switch (rawData.length) {
            case 9:
                if ("operation".equals(content)) {

                    if (AppSettings.operationEnabled) {
                        AppSettings.inOperation = true;
                        AppSettings.lockPending = false;
                        AppSettings.unlockPending = false;
                        AppSettings.alarmPending = false;
                        AppSettings.reactionPending = false;

                        String reactionEnabled = AppSettings.readString(this, "reaction");
                        // Same rule as setReactionToggle: only a value other than "true" and ""
                        // counts as off and starts the default thread. Otherwise SendCodeThread
                        // gets the stored distance, with -1 read as 4 as in initSeekBar.
                        if (!"true".equals(reactionEnabled) && !"".equals(reactionEnabled)) {
                            new UserSettingSendDefaultThread(this).start();
                        } else {
                            int savedValue = AppSettings.readInt(this, "seekBar");
                            if (savedValue == -1) {
                                switch (savedValue) {
                                    case -1:
                                        savedValue = 4;
                                        break;
                                    default:
                                        break;
                                }

                            }

                            new SendCodeThread(this, savedValue).start();
                        }
                    }

                }
                if ("landscape".equals(content)) {

                    return;

                }
                break;
            case 10:
                break;
            case 12:
                new UserSettingDisconnectThread(this, content).start();
                break;
            case 17:
                // The 17-byte case is skipped while Bluetooth is switched off.
                if (MyApp.getBluetoothAdapter().isEnabled()) {
                    new SaveTextThread(this, content).start();
                }
                break;
            default:
                // Unrecognised lengths are forwarded to the vehicle; a successful send is only
                // logged.
                boolean sent = MyApp.getBluetoothService().sendData(rawData, true);
                if (sent) {
                    Log.i("SettingActivity", "send success");
                }

        }
    }

    /**
     * The base handler runs first. Then "refresh" reloads the calibration bar and "disConnected"
     * clears both calibration flags.
     */
    @Override
    public void handleIncomingData(byte[] incomingData) {
        super.handleIncomingData(incomingData);
        String content = new String(incomingData);
        if ("refresh".equals(content)) {
            refreshCalibrationFromPrefs();
        }
        if ("disConnected".equals(content)) {
            calibrationSent = false;
            calibrating = false;
        }


    }

    /**
     * Does nothing until onCreate has set sensorManager.
     */
    public void registerShake() {
        if (sensorManager != null) {
            // 注册加速度传感器监听，用于摇一摇
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(
                            Sensor.
                                    TYPE_ACCELEROMETER),
                    SensorManager.
                            SENSOR_DELAY_UI);

        }
    }

    public void unregisterShake() {
        if (sensorManager != null) {

            sensorManager.unregisterListener(shakeListener);

        }
    }


    /**
     * Removes this activity as listener, destroys the proxy and drops it. A later call then does
     * nothing, and the next calibration takes a new instance.
     */
    public void stopLocationUpdates() {

        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;

    }

    /**
     * Stores the shown name under "text", which loadName and onCreate read back.
     */
    void saveName() {
        PreferenceManager.getInstance().putString("text", nameView.getText().toString());
    }

    /**
     * Result code 1 for request 1, the name row, sets the shown name from the "modifyname" extra;
     * saveName stores it on destroy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == 1) {
                    String newName = data.getStringExtra("modifyname");
                    nameView.setText(newName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Routes clicks from rows, toggles and radio buttons. The back image and the hardware back key
     * both return to SetModeActivity with the whereActivity value this screen was opened with.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_name:
                Intent intent = new Intent(this, ModifynameActivity.class);
                intent.putExtra("name", nameView.getText().toString());
                startActivityForResult(intent, 1);

                break;
            case R.id.auto_off_mode_toggle:

                sendAutoOff();
                break;
            case R.id.ride_mode_on:
                sendRideModeOn();
                break;
            case R.id.ride_mode_off:
                sendRideModeOff();
                break;
            case R.id.sw_no_charge_going_mode:
                sendNoChargeGoing();
                break;

            case R.id.sw_no_charge_boost_mode:
                sendNoChargeBoost();
                break;
            case R.id.rl_max_speed:
                showPickerDialog(1);
                break;
            case R.id.rl_max_current:
                showPickerDialog(2);
                break;

            case R.id.set_back:
                Intent mIntent = new Intent();
                mIntent.setClass(UserSettingActivity.this, SetModeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("whereActivity", sourceActivity);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                finish();
                break;
            case R.id.set_send:
                postSettings();
                break;
            case R.id.iv_start_calibration:
                startLocationTracking();
                break;
            default:
                break;

        }
    }

    /**
     * Views are looked up before loadName and initListeners, which use them. sensorManager is set
     * before initListeners may register the shake listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        setContentView(R.layout.activity_setting);
        registerReceiver(settingsReceiver, createScreenFilter());


        // Login details come from the "loginInfo" preferences, as empty strings when absent, and
        // are later posted as MEMBER_ID and VEHICLE_ID.
        SharedPreferences accountInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        memberId = accountInfo.getString("memberId", "");

        vehicleId = accountInfo.getString("VEHICLE_ID", "");
        appVersion = PreferenceManager.getInstance().getString("versionf", "");

        // The caller's whereActivity is kept so leaving can pass it back to SetModeActivity.
        sourceActivity = getIntent().getExtras()
                .getString(
                        "whereActivity");

        titleView = (TextView) findViewById(R.id.set_title);
        sendView = (TextView) findViewById(R.id.set_send);
        reactionLayout = (RelativeLayout) findViewById(R.id.rl_wsydreaction_text);
        alarmLayout = (RelativeLayout) findViewById(R.id.rl_alarm);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        noChargeBoostLayout = (RelativeLayout) findViewById(R.id.rl_no_charge_boost);
        rideModeLayout = (RelativeLayout) findViewById(R.id.rl_ride_mode);
        noChargeGoingLayout = (RelativeLayout) findViewById(R.id.rl_no_charge_going);
        maxSpeedLayout = (RelativeLayout) findViewById(R.id.rl_max_speed);
        maxCurrentLayout = (RelativeLayout) findViewById(R.id.rl_max_current);

        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        nameLayout.setOnClickListener(this);


        maxSpeedLayout.setOnClickListener(this);
        maxCurrentLayout.setOnClickListener(this);

        shakeToggle = (ToggleButton) findViewById(R.id.shake_mode_toggle);
        akeyToggle = (ToggleButton) findViewById(R.id.a_key_unlock_toggle);
        reactionToggle = (ToggleButton) findViewById(R.id.reaction_mode_toggle);
        alarmToggle = (ToggleButton) findViewById(R.id.alarm_mode_toggle);
        voiceToggle = (ToggleButton) findViewById(R.id.voice_mode_toggle);

        noChargeGoingToggle = (ToggleButton) findViewById(R.id.sw_no_charge_going_mode);  //无电续航
        noChargeBoostToggle = (ToggleButton) findViewById(R.id.sw_no_charge_boost_mode);  //无电助推

        autoOffToggle = (ToggleButton) findViewById(R.id.auto_off_mode_toggle);

        reactionValueView = (TextView) findViewById(R.id.reaction_dis);
        rideModeOnButton = (RadioButton) findViewById(R.id.ride_mode_on);
        rideModeGroup = (RadioGroup) findViewById(R.id.ride_mode);
        rideModeOffButton = (RadioButton) findViewById(R.id.ride_mode_off);


        maxSpeedView = (TextView) findViewById(R.id.max_speed_mode);


        calibrateButton = (ImageButton) findViewById(R.id.iv_start_calibration);

        calibrationSeekBar = (SeekBar) findViewById(R.id.seekBar_calibration); //仪表校准SB
        calibrationValueView = (TextView) findViewById(R.id.calibration_dis);
        maxCurrentView = (TextView) findViewById(R.id.max_current_mode);


        reactionSeekBar = (SeekBar) findViewById(R.id.reaction_sldar);// 感应

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置");
        nameView = (TextView) findViewById(R.id.name_text);
        // An empty or missing stored name shows the default 我的电动车.
        String savedText = PreferenceManager.getInstance().getString("text", "");
        if (savedText == null || savedText.equals("")) {
            nameView.setText("我的电动车");
        } else {
            nameView.setText(savedText);
        }
        backImage = (ImageView) findViewById(R.id.set_back);
        backImage.setOnClickListener(this);
        sendView.setOnClickListener(this);
        sendView.setVisibility(View.VISIBLE);


        sensorManager = (SensorManager) getSystemService(
                Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        loadName();
        initListeners();

        // Runs last, once every view and listener is in place.
        connectionListener.handleIncomingData("refresh".getBytes());

    }

    /**
     * Saves the name, stops shake and location updates, and removes the local receiver before the
     * base teardown.
     */
    @Override
    public void onDestroy() {
        saveName();
        unregisterShake();
        stopLocationUpdates();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                settingsReceiver);
        super.onDestroy();
    }

    /**
     * Back opens SetModeActivity with the original whereActivity and finishes this screen; every
     * key, back included, then goes to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent mIntent = new Intent();
                mIntent.setClass(UserSettingActivity.this, SetModeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("whereActivity", sourceActivity);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only fixes with error code 0 count; others are logged with their code. The first good fix
     * seeds lastLocation, and each later one adds its distance and checks the 1000 m limit. For
     * example, legs of 400, 350 and 300 m end the run on the fourth fix, at 1050 m.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        int errorCode=location.getAMapException().getErrorCode();
        if (errorCode == 0) {
            LatLng currentPoint = new LatLng(location.getLatitude(),location.getLongitude());
            if (lastLocation == null) {
                lastLocation = currentPoint;
            } else {
                accumulateDistance(currentPoint);
                if (totalDistance >= 1000) {
                    MyApp.getBluetoothService().sendData(CommandBuilder.buildCalibrationCommand(false), true);
                    stopLocationUpdates();
                }
            }


        } else {
            Log.e("SettingActivity", "\ufffd\ufffd\u03bb\ufffd\ufffd\ufffd\udb4e\udf34\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + errorCode);
        }
    }

    /**
     * These Android LocationListener callbacks are left empty; fixes are handled only by the
     * AMapLocation overload.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Leaves the text unchanged when nothing is stored, so the default set in onCreate stays.
     */
    void loadName() {
        if (PreferenceManager.getInstance().getString("text", "") == null
                || PreferenceManager.getInstance().getString("text", "").equals("")) {

        } else {
            nameView.setText(PreferenceManager.getInstance().getString("text", ""));

        }
    }
    /**
     * Checks the boost toggle when "noChargeBoost" is "0", sets the glide toggle, and selects ride
     * mode off only for a stored "0", on otherwise. It then refreshes the speed and current
     * labels.
     */
    public void refreshToggles() {

        String boostState = AppSettings.readString(this, "noChargeBoost");
        if (boostState.equals("0")) {
            noChargeBoostToggle.setChecked(true);

        } else {
            noChargeBoostToggle.setChecked(false);

        }
        String cruiseState = AppSettings.readString(this, "noChargeGoing");
        // Stored "0" means on, as sendNoChargeGoing writes it.
        if (cruiseState.equals("0")) {
            noChargeGoingToggle.setChecked(true);


        } else {
            noChargeGoingToggle.setChecked(false);


        }
        String rideModeValue = AppSettings.getString(this, "rideMode", "1");
        if (rideModeValue.equals("0")) {
            rideModeGroup.check(R.id.ride_mode_off);

        } else {
            rideModeGroup.check(R.id.ride_mode_on);

        }


        refreshSpeedLabels();


    }

    /**
     * Tells the user they have been removed from the vehicle's list of users.
     */
    void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        builder.setPositiveButton("知道了", new UserSettingRemovedDialogListener(this));
        // Not cancelable, so the dialog can only be closed through its button and
        // UserSettingRemovedDialogListener.
        builder.setCancelable(false);
        builder.show();

    }


}
