/*
 * Runs the home screen for a vehicle that is linked over Bluetooth. It shows battery, range,
 * speed, weather and link state, sends lock, unlock, find and silent commands to the vehicle, and
 * reports location, faults and disconnects to a web service. Link events enter through
 * onCodeReceived, onAdapterStateChanged and onBytesReceived. Outgoing commands pass through
 * sendRawBytes, and onDataSent sorts text control words from raw frames by their byte length.
 * State is shared through static AppSettings flags, two preference stores and many Timers, and
 * onDestroy cancels those Timers.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.amap.api.location.AMapLocalDayWeatherForecast;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.LocationManagerProxy;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothDataListener;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothStateListener;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.ClickDetector;
import keren.bodyguards.myapplication2.buletooth.network.ClickListener;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself implements the AMap weather listener and both Bluetooth listener interfaces,
 * so callbacks land directly in its methods. onCreate also points dataSink back at this same
 * instance.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener, AMapLocalWeatherListener, BluetoothDataListener, BluetoothStateListener {
    /**
     * Static, so one value is shared by every instance of the screen and survives the activity
     * being recreated. buildLocationParams sends it as VEHICLE_STATE.
     */
    static int vehicleState;
    /**
     * Static flip-flop read by toggleConnection. false means the next press posts the delayed
     * messages; true means the next press stops the scan. Being static, it keeps its value across
     * activity instances.
     */
    static boolean scanToggle = false;
    public static int REFRESH_INTERVAL = 3000;
    LocationManagerProxy locationManager;
    LinearLayout contentLayout;
    SettingActivity settingActivity;
    int ratedVoltage;
    int stateValue;
    int maxMileage;
    /**
     * Last charge ratio from 0.0 to 1.0. computeChargeRatio and interpolateVoltage both write it
     * as a side effect. An unsupported rated voltage returns 0 and leaves the field as it was.
     */
    double voltageRatio;
    protected HomePageActivity instance;
    int storedVoltage;
    int batteryCapacity;
    Timer pollTimer;
    Timer startTimer;
    byte[] pendingMessage;
    /**
     * incomingMessage and incomingData are filled in onCreate from the launching intent's
     * "message" and "b" byte-array extras. launchMode comes from the "i" int extra and falls back
     * to 1 when absent.
     */
    byte[] incomingMessage;
    byte[] incomingData;
    int launchMode;
    Button lockButton;
    Button unlockButton;
    Button pairButton;
    Button silentButton;
    private Button navigationButton;
    Button pairCancelButton;
    private Button menuButton;
    private TextView weatherText;
    private TextView cityText;
    private TextView tempText;
    TextView statusText;
    TextView firmText;
    private ImageView menuImage;
    ImageView signalImage;
    ImageView avatarImage;
    private ImageView backgroundImage;
    private TextView titleText;
    private TextView subtitleText;
    TextView labelText;
    private TextView infoText;
    TextView batteryText;
    TextView mileageText;
    private TextView detailText;
    private ImageView logoImage;
    private ImageView weatherIcon;
    ImageView bluetoothIcon;
    /**
     * mileage and batteryLevel hold the last values shown on screen. onCodeReceived caches both in
     * PreferenceManager when the link drops, and buildLocationParams uploads batteryLevel as
     * ELECTRIC.
     */
    int mileage;
    int batteryLevel;
    TextView ownerText;
    String faultContent;
    String lastInfo;
    String noteText;
    RelativeLayout topLayout;
    RelativeLayout matchLayout;
    Button settingsButton;
    LoadingDialog loadingDialog;
    private TextView bikeNameText;
    /**
     * onCreate sets this to the activity itself. sendBytesAsync passes each payload here after
     * starting a ResponseProcessThread, and skips this step while the field is still null.
     */
    private BluetoothStateListener dataSink;
    DrawerLayout drawerLayout;
    private RelativeLayout rootLayout;
    RelativeLayout bottomLayout;
    private SensorManager sensorManager;
    double latitude;
    double longitude;
    Timer sendTimer;
    long startTime;
    long endTime;
    double needleSpeed;
    RotateAnimation rotateAnimation;
    int rotation;
    double voltage;
    Timer heartbeatTimer;
    Timer alarmFlagTimer;
    Timer keepAliveTimer;
    private Timer delayTimer;
    String location;
    ArrayList dataList;
    PopupWindow popupWindow;
    String vehicleId;
    private String memberId;
    String recordDate;
    /**
     * Handle on the "loginInfo" store. It is opened in onCreate and again in saveLogoBitmap, and
     * it is separate from PreferenceManager, which holds the cached readings such as "getMileage"
     * and "Electricity".
     */
    private SharedPreferences prefs;
    private TextView gearText;
    private TextView modeText;
    private TextView speedText;
    private TextView rangeText;
    TextView rangeValueText;
    ImageView batteryIcon;
    ImageView speedIcon;
    private ImageView drawerIcon;
    LocationCallback locationListener;
    private RequestHelper apiClient;
    int modeIndex;
    Timer alarmTimer;
    Vibrator vibrator;
    TextView rssiText;
    private final String tag = "HomePageActivity";
    int connectionState = 0;
    /**
     * Fetched once when the activity is constructed. It is null on a device without Bluetooth, and
     * checkBluetoothEnabled reports that case with a toast.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    boolean isConnecting = false;
    boolean isAlarming = false;
    boolean isScanningBle = false;
    boolean isRecording = false;
    boolean isPairingPending = false;
    boolean scanStopped = false;
    boolean isLocked = false;
    boolean skipNextLock = false;
    boolean needleMoving = false;
    boolean antiTheftOn = false;
    boolean isBoostOn = false;
    boolean isPaired = false;
    private final int stateCode2 = 1;
    boolean isRequesting = false;
    private AMapLocalWeatherForecast weatherForecast = new AMapLocalWeatherForecast();
    public float tempLimit = 26.0f;
    private boolean isReceiverRegistered = false;
    boolean isGuardOn = false;
    double targetSpeed = 0.0d;
    boolean isStarted = false;
    boolean needRefresh = true;
    private int retryCount = 5;
    /**
     * Unlike the other timers, this one is created eagerly with the field, so it exists from
     * construction. onDestroy cancels it together with the rest.
     */
    Timer taskTimer = new Timer();
    int taskCount = 0;
    int signalStrength;
    boolean sensorEnabled = true;
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, which is the
     * main thread. It carries the 30 s location upload.
     */
    Handler mainHandler = new Handler();
    int currentSpeed = 0;
    /**
     * Created on the first tap of the menu button and bound to that view. Every later tap reuses
     * the same detector, which forwards its results to seatLockListener.
     */
    private ClickDetector detector = null;
    /**
     * Each listener, receiver, handler and runnable below is built with this activity, so all of
     * them hold a reference to it. The three broadcast receivers are registered in onCreate and
     * unregistered in onDestroy.
     */
    private ClickListener seatLockListener = new DoubleClickLockListener(this);
    private final BroadcastReceiver actionReceiver = new FinishOnActionReceiver(this);
    private BluetoothAdapter.LeScanCallback scanCallback = new MyScanCallback(this);
    private SensorEventListener sensorListener = new MySensorEventListener(this);
    /**
     * Receives the numbered messages posted from this class: 2222, 3, 1111, 12121, 23333, 112 and
     * 9. HomePageHandler decides what each number does.
     */
    Handler uiHandler = new HomePageHandler(this);
    NeedleAnimationListener needleListener = new NeedleAnimationListener(this);
    private final BroadcastReceiver screenReceiver = new HomeEventReceiver(this);
    Handler popupHandler = new FaultPopupHandler(this);
    private BroadcastReceiver bluetoothStateReceiver = new BluetoothReceiver(this);
    Runnable locationUploadRunnable = new LocationUploadRunnable(this);

    /**
     * Filter for actionReceiver. It matches only BroadcastActions.ACTION_BYTES, which is delivered
     * in-process through LocalBroadcastManager rather than system-wide.
     */
    private IntentFilter bluetoothFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_BYTES);
        return intentFilter;
    }

    /**
     * Filter for screenReceiver, which is registered system-wide. SCREEN_ON can only be received
     * by a receiver registered at runtime, as this one is. The custom ACTION_CONNECTION action and
     * connectivity changes arrive at the same receiver.
     */
    private IntentFilter screenFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction(BroadcastActions.ACTION_CONNECTION);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return intentFilter;
    }

    /**
     * After a cancel the field is set to null, so a second call finds nothing and returns at once.
     */
    final void cancelPollTimer() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    /**
     * Must run after initDrawer, because drawerLayout is only assigned there. DrawerStateListener
     * then gets the open and close events for both drawers.
     */
    private void setupDrawerListener() {
        this.drawerLayout.setDrawerListener(new DrawerStateListener(this));
    }

    private void initDrawer() {
        this.drawerLayout = (DrawerLayout) findViewById(2131493139);
        // The right drawer starts locked closed. OpenRightMenu opens and unlocks it.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    /**
     * Sets the shared AppSettings.bluetoothOn flag in three cases. With no adapter, the flag goes
     * off and a string-resource toast appears. With the adapter disabled, the flag goes off and
     * the system enable prompt opens with request code 1, which onActivityResult handles. With the
     * adapter enabled, the flag goes on.
     */
    private void checkBluetoothEnabled() {
        if (this.bluetoothAdapter == null) {
            AppSettings.bluetoothOn = false;
            Toast.makeText(this, 2131165295, Toast.LENGTH_SHORT).show();
        } else if (!this.bluetoothAdapter.isEnabled()) {
            AppSettings.bluetoothOn = false;
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
        } else {
            AppSettings.bluetoothOn = true;
        }
    }

    private void toggleConnection() {
        // The first press posts message 112 after 1 s and message 9 after 3 s to uiHandler. The
        // second press sets scanStopped and starts ToggleOffThread. It does not remove messages
        // that are still queued.
        if (!scanToggle) {
            scanToggle = true;
            this.scanStopped = false;
            this.uiHandler.sendEmptyMessageDelayed(112, 1000L);
            this.uiHandler.sendEmptyMessageDelayed(9, 3000L);
        } else {
            this.scanStopped = true;
            scanToggle = false;
            new ToggleOffThread(this).start();
        }
    }

    private void applyModeTheme() {
        // Reads the theme mode from the loginInfo store. Mode 0 is light, 1 is dark, and 2 is
        // light plus the stored background image. Any other value leaves the current colours.
        // onResume calls this each time, after onCreate has bound every view it touches.
        int mode = getSharedPreferences("loginInfo", MODE_PRIVATE).getInt("mode", 0);
        System.out.println("mode=" + mode);
        if (mode == 0) {
            applyLightTheme();
        } else if (mode == 1) {
            applyDarkTheme();
        } else if (mode == 2) {
            applyBackgroundTheme();
        }
    }

    private Bitmap loadBackgroundBitmap() {
        // Reverses an encoding like saveLogoBitmap's, but for the "background" key: Base64 text
        // becomes bytes and then a Bitmap. BitmapFactory returns null for bytes it cannot decode,
        // and applyBackgroundTheme wraps that result as it is.
        byte[] bytes = Base64.decode(getSharedPreferences("loginInfo", MODE_PRIVATE).getString("background", ""), Base64.DEFAULT);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }

    final void showPairDialog() {
        // While a link is up or an action is pending, one dialog offers to unpair or log out, with
        // its message chosen by the connected flag. In every other case isPaired is cleared and a
        // second dialog asks to cancel the pairing.
        if (AppSettings.connected || AppSettings.pendingAction) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(2131165598));
            if (AppSettings.connected) {
                builder.setMessage(getResources().getString(2131165478));
            } else {
                builder.setMessage(getResources().getString(2131165305));
            }
            // The listener classes do the actual work for each choice. setCancelable(false) means
            // the dialog cannot be dismissed with back or an outside touch, so one of the two
            // buttons must be pressed.
            builder.setPositiveButton(getResources().getString(2131165318), new LogoutConfirmListener(this));
            builder.setNegativeButton(getResources().getString(2131165303), new IgnoreDialogListener(this));
            builder.show();
        } else {
            this.isPaired = false;
        }
        // This condition is the complement of the first one. As long as the static flags do not
        // change between the two checks, each call shows exactly one dialog.
        if (!AppSettings.connected && !AppSettings.pendingAction) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setCancelable(false);
            builder2.setTitle(getResources().getString(2131165598));
            builder2.setMessage("确定取消配对？");
            builder2.setPositiveButton("确定", new DisconnectConfirmListener(this));
            builder2.setNegativeButton("取消", new SilentDialogListener(this));
            builder2.show();
        }
    }

    /**
     * Restarting cancels any pending DisconnectCheckTask and pushes the 5 s deadline out, so at most one is
     * pending. This method and stopDelayTimer lock the activity, so a start and a stop cannot
     * interleave.
     */
    final synchronized void startDelayTimer() {
        if (this.delayTimer != null) {
            this.delayTimer.cancel();
            this.delayTimer = null;
        }
        this.delayTimer = new Timer();
        this.delayTimer.schedule(new DisconnectCheckTask(this), 5000L);
    }

    /**
     * Cancels a pending DisconnectCheckTask without running it. onCodeReceived calls this when the
     * link drops, and onDestroy calls it during teardown.
     */
    private synchronized void stopDelayTimer() {
        if (this.delayTimer != null) {
            this.delayTimer.cancel();
            this.delayTimer = null;
        }
    }

    private void updateRecordDate() {
        // Stamps recordDate with local time in the form yyyy-MM-dd HH:mm:ss. A new
        // SimpleDateFormat is built on each call, so no instance of that non-thread-safe class is
        // shared between threads. buildFaultParams and buildDisconnectParams send this stamp.
        this.recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        System.out.println("时间:" + this.recordDate);
    }

    private RequestParams buildVehicleParams() {
        // Builds the same two fields as buildVehicleQueryParams. memberId and vehicleId must
        // already have been loaded from loginInfo, which onCreate does.
        RequestParams requestParams = new RequestParams();
        requestParams.put("MEMBER_ID", this.memberId);
        requestParams.put("VEHICLE_ID", this.vehicleId);
        return requestParams;
    }

    final void requestVehicleInfo() {
        // Used by onCreate when the app is not connected and no saved device address exists.
        // AsyncHttpClient sends the request off the calling thread and returns at once, and
        // JudgeSettingCallback handles the reply.
        new AsyncHttpClient().post(AppUrls.judgeSettingUrl, buildVehicleParams(), new JudgeSettingCallback(this));
    }

    private RequestParams buildVehicleQueryParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("MEMBER_ID", this.memberId);
        requestParams.put("VEHICLE_ID", this.vehicleId);
        return requestParams;
    }

    private void requestVehicleStatus() {
        // Sent from onCreate only when a vehicle id is stored, and again on every onRestart.
        // OwnerCheckCallback handles the reply.
        new AsyncHttpClient().post(AppUrls.masterJudgeUrl, buildVehicleQueryParams(), new OwnerCheckCallback(this));
    }

    // Maps a measured battery voltage to a charge ratio for the given rated voltage.
    private double computeChargeRatio(double value, int voltage) {
        // Reads each table from the top down. At or above the top threshold the result is 1.0.
        // Each band between two thresholds goes to interpolateVoltage, which splits it into five
        // 0.01 steps above the lower threshold's ratio. A value that sits exactly on a threshold
        // falls to the >= branch that follows. For 36 V, 36.37 lies in (36.32, 36.42) with step
        // 0.02, lands in the third fifth, and gives 0.92. Rated voltages other than 36, 48, 60,
        // 72, 80 and 84 give 0.
        if (voltage == 36) {
            if (value >= 36.5d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value >= 36.42d && value <= 36.5d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 36.32d && value < 36.42d) {
                return interpolateVoltage(36.42d, 36.32d, 0.9d, value);
            } else if (value >= 36.32d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 36.24d && value < 36.32d) {
                return interpolateVoltage(36.32d, 36.24d, 0.85d, value);
            } else if (value >= 36.24d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 36.12d && value < 36.24d) {
                return interpolateVoltage(36.24d, 36.12d, 0.8d, value);
            } else if (value >= 36.12d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 36.00d && value < 36.12d) {
                return interpolateVoltage(36.12d, 36.00d, 0.75d, value);
            } else if (value >= 36.00d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 35.87d && value < 36.00d) {
                return interpolateVoltage(36.00d, 35.87d, 0.7d, value);
            } else if (value >= 35.87d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 35.75d && value < 35.87d) {
                return interpolateVoltage(35.87d, 35.75d, 0.65d, value);
            } else if (value >= 35.75d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 35.57d && value < 35.75d) {
                return interpolateVoltage(35.75d, 35.57d, 0.6d, value);
            } else if (value >= 35.57d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 35.42d && value < 35.57d) {
                return interpolateVoltage(35.57d, 35.42d, 0.55d, value);
            } else if (value >= 35.42d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 35.22d && value < 35.42d) {
                return interpolateVoltage(35.42d, 35.22d, 0.5d, value);
            } else if (value >= 35.22d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 35.05d && value < 35.22d) {
                return interpolateVoltage(35.22d, 35.05d, 0.45d, value);
            } else if (value >= 35.05d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 34.82d && value < 35.05d) {
                return interpolateVoltage(35.05d, 34.82d, 0.4d, value);
            } else if (value >= 34.82d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 34.60d && value < 34.82d) {
                return interpolateVoltage(34.82d, 34.60d, 0.35d, value);
            } else if (value >= 34.60d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 34.32d && value < 34.60d) {
                return interpolateVoltage(34.60d, 34.32d, 0.3d, value);
            } else if (value >= 34.32d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 34.02d && value < 34.32d) {
                return interpolateVoltage(34.32d, 34.02d, 0.25d, value);
            } else if (value >= 34.02d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 33.62d && value < 34.02d) {
                return interpolateVoltage(34.02d, 33.62d, 0.2d, value);
            } else if (value >= 33.62d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 33.20d && value < 33.62d) {
                return interpolateVoltage(33.62d, 33.20d, 0.15d, value);
            } else if (value >= 33.2d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 32.62d && value < 33.2d) {
                return interpolateVoltage(33.2d, 32.62d, 0.1d, value);
            } else if (value >= 32.62d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 31.85d && value < 32.62d) {
                return interpolateVoltage(32.62d, 31.85d, 0.05d, value);
            } else if (value >= 31.85d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 31.0d && value < 31.85d) {
                // The bottom band interpolates upward from 0.0, so 31.0 to 31.85 gives 0.00 to
                // 0.04. Any value at or below 31.0 reaches the final else and gives 0.
                return interpolateVoltage(31.85d, 31.00d, 0.00d, value);
            } else {
                voltageRatio = 0.0d;
                return voltageRatio;
            }
        } else if (voltage == 48) {
            // From this table on, the first band below the top is interpolated as well. For 48 V,
            // 48.45 lies in (48.4, 48.5) with step 0.02. It sits 0.05 above 48.4, which is the
            // third fifth, so the result is 0.97.
            if (value >= 48.5d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value > 48.4d && value < 48.5d) {
                return interpolateVoltage(48.5d, 48.4d, 0.95d, value);
            } else if (value >= 48.4d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 48.3d && value < 48.4d) {
                return interpolateVoltage(48.4d, 48.3d, 0.9d, value);
            } else if (value >= 48.3d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 48.2d && value < 48.3d) {
                return interpolateVoltage(48.3d, 48.2d, 0.85d, value);
            } else if (value >= 48.2d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 48.1d && value < 48.2d) {
                return interpolateVoltage(48.2d, 48.1d, 0.8d, value);
            } else if (value >= 48.1d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 47.95d && value < 48.1d) {
                return interpolateVoltage(48.1d, 47.95d, 0.75d, value);
            } else if (value >= 47.95d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 47.8d && value < 47.95d) {
                return interpolateVoltage(47.95d, 47.8d, 0.7d, value);
            } else if (value >= 47.8d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 47.65d && value < 47.8d) {
                return interpolateVoltage(47.8d, 47.65d, 0.65d, value);
            } else if (value >= 47.65d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 47.5d && value < 47.65d) {
                return interpolateVoltage(47.65d, 47.5d, 0.6d, value);
            } else if (value >= 47.5d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 47.3d && value < 47.5d) {
                return interpolateVoltage(47.5d, 47.3d, 0.55d, value);
            } else if (value >= 47.3d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 47.1d && value < 47.3d) {
                return interpolateVoltage(47.3d, 47.1d, 0.5d, value);
            } else if (value >= 47.1d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 46.9d && value < 47.1d) {
                return interpolateVoltage(47.1d, 46.9d, 0.45d, value);
            } else if (value >= 46.9d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 46.7d && value < 46.9d) {
                return interpolateVoltage(46.9d, 46.7d, 0.4d, value);
            } else if (value >= 46.7d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 46.4d && value < 46.7d) {
                return interpolateVoltage(46.7d, 46.4d, 0.35d, value);
            } else if (value >= 46.4d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 46.0d && value < 46.4d) {
                return interpolateVoltage(46.4d, 46.0d, 0.3d, value);
            } else if (value >= 46.0d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 45.6d && value < 46.0d) {
                return interpolateVoltage(46.0d, 45.6d, 0.25d, value);
            } else if (value >= 45.6d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 45.0d && value < 45.6d) {
                return interpolateVoltage(45.6d, 45.0d, 0.2d, value);
            } else if (value >= 45.0d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 44.4d && value < 45.0d) {
                return interpolateVoltage(45.0d, 44.4d, 0.15d, value);
            } else if (value >= 44.4d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 43.7d && value < 44.4d) {
                return interpolateVoltage(44.4d, 43.7d, 0.1d, value);
            } else if (value >= 43.7d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 42.9d && value < 43.7d) {
                return interpolateVoltage(43.7d, 42.9d, 0.05d, value);
            } else if (value >= 42.9d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 42.0d && value < 42.9d) {
                return interpolateVoltage(42.9d, 42.0d, 0.00d, value);
            } else {
                voltageRatio = 0.0d;
                return voltageRatio;
            }
        } else if (voltage == 60) {
            // The 60 V table reaches 1.0 only at 61.2. As an example, 59.6 lies in (59.5, 59.8)
            // with step 0.06. It sits 0.1 above 59.5, which is the second fifth, so the result is
            // 0.61.
            if (value >= 61.2d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value > 61.1d && value < 61.2d) {
                return interpolateVoltage(61.2d, 61.1d, 0.95d, value);
            } else if (value >= 61.1d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 61.0d && value < 61.1d) {
                return interpolateVoltage(61.1d, 61.0d, 0.9d, value);
            } else if (value >= 61.0d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 60.8d && value < 61.0d) {
                return interpolateVoltage(61.0d, 60.8d, 0.85d, value);
            } else if (value >= 60.8d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 60.6d && value < 60.8d) {
                return interpolateVoltage(60.8d, 60.6d, 0.8d, value);
            } else if (value >= 60.6d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 60.4d && value < 60.6d) {
                return interpolateVoltage(60.6d, 60.4d, 0.75d, value);
            } else if (value >= 60.4d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 60.1d && value < 60.4d) {
                return interpolateVoltage(60.4d, 60.1d, 0.7d, value);
            } else if (value >= 60.1d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 59.8d && value < 60.1d) {
                return interpolateVoltage(60.1d, 59.8d, 0.65d, value);
            } else if (value >= 59.8d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 59.5d && value < 59.8d) {
                return interpolateVoltage(59.8d, 59.5d, 0.6d, value);
            } else if (value >= 59.5d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 59.2d && value < 59.5d) {
                return interpolateVoltage(59.5d, 59.2d, 0.55d, value);
            } else if (value >= 59.2d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 58.8d && value < 59.2d) {
                return interpolateVoltage(59.2d, 58.8d, 0.5d, value);
            } else if (value >= 58.8d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 58.5d && value < 58.8d) {
                return interpolateVoltage(58.8d, 58.5d, 0.45d, value);
            } else if (value >= 58.5d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 58.0d && value < 58.5d) {
                return interpolateVoltage(58.5d, 58.0d, 0.4d, value);
            } else if (value >= 58.0d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 57.6d && value < 58.0d) {
                return interpolateVoltage(58.0d, 57.6d, 0.35d, value);
            } else if (value >= 57.6d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 57.1d && value < 57.6d) {
                return interpolateVoltage(57.6d, 57.1d, 0.3d, value);
            } else if (value >= 57.1d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 56.6d && value < 57.1d) {
                return interpolateVoltage(57.1d, 56.6d, 0.25d, value);
            } else if (value >= 56.6d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 55.9d && value < 56.6d) {
                return interpolateVoltage(56.6d, 55.9d, 0.2d, value);
            } else if (value >= 55.9d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 55.2d && value < 55.9d) {
                return interpolateVoltage(55.9d, 55.2d, 0.15d, value);
            } else if (value >= 55.2d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 54.4d && value < 55.2d) {
                return interpolateVoltage(55.2d, 54.4d, 0.1d, value);
            } else if (value >= 54.4d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 53.3d && value < 54.4d) {
                return interpolateVoltage(54.4d, 53.3d, 0.05d, value);
            } else if (value >= 53.3d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 52.0d && value < 53.3d) {
                return interpolateVoltage(53.3d, 52.0d, 0.00d, value);
            } else {
                voltageRatio = 0.0d;
                return voltageRatio;
            }
        } else if (voltage == 72) {
            // The 72 V table reaches 1.0 at 74. As an example, 72.0 lies in (71.85, 72.2) with
            // step 0.07. It sits 0.15 above 71.85, which is the third fifth, so the result is
            // 0.57.
            if (value >= 74d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value > 73.9d && value < 74d) {
                return interpolateVoltage(74d, 73.9d, 0.95, value);
            } else if (value >= 73.9d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 73.7d && value < 73.9d) {
                return interpolateVoltage(73.9d, 73.7d, 0.9d, value);
            } else if (value >= 73.7d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 73.5d && value < 73.7d) {
                return interpolateVoltage(73.7d, 73.5d, 0.85d, value);
            } else if (value >= 73.5d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 73.3d && value < 73.5d) {
                return interpolateVoltage(73.5d, 73.3d, 0.8d, value);
            } else if (value >= 73.3d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 73.1d && value < 73.3d) {
                return interpolateVoltage(73.3d, 73.1d, 0.75d, value);
            } else if (value >= 73.1d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 72.8d && value < 73.1d) {
                return interpolateVoltage(73.1d, 72.8d, 0.7d, value);
            } else if (value >= 72.8d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 72.55d && value < 72.8d) {
                return interpolateVoltage(72.8d, 72.55d, 0.65d, value);
            } else if (value >= 72.55d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 72.2d && value < 72.55d) {
                return interpolateVoltage(72.55d, 72.2d, 0.6d, value);
            } else if (value >= 72.2d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 71.85d && value < 72.2d) {
                return interpolateVoltage(72.2d, 71.85d, 0.55d, value);
            } else if (value >= 71.85d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 71.4d && value < 71.85d) {
                return interpolateVoltage(71.85d, 71.4d, 0.5d, value);
            } else if (value >= 71.4d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 71.0d && value < 71.4d) {
                return interpolateVoltage(71.4d, 71.0d, 0.45d, value);
            } else if (value >= 71.0d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 70.4d && value < 71.0d) {
                return interpolateVoltage(71.0d, 70.4d, 0.4d, value);
            } else if (value >= 70.4d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 69.9d && value < 70.4d) {
                return interpolateVoltage(70.4d, 69.9d, 0.35d, value);
            } else if (value >= 69.9d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 69.2d && value < 69.9d) {
                return interpolateVoltage(69.9d, 69.2d, 0.3d, value);
            } else if (value >= 69.2d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 68.6d && value < 69.2d) {
                return interpolateVoltage(69.2d, 68.6d, 0.25d, value);
            } else if (value >= 68.6d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 67.8d && value < 68.6d) {
                return interpolateVoltage(68.6d, 67.8d, 0.2d, value);
            } else if (value >= 67.8d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 67.0d && value < 67.8d) {
                return interpolateVoltage(67.8d, 67.0d, 0.15d, value);
            } else if (value >= 67.0d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 65.8d && value < 67d) {
                return interpolateVoltage(67.0d, 65.8d, 0.1d, value);
            } else if (value >= 65.8d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 64.6d && value < 65.8d) {
                return interpolateVoltage(65.8d, 64.6d, 0.05d, value);
            } else if (value >= 64.6d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 63d && value < 64.6d) {
                return interpolateVoltage(64.6d, 63d, 0d, value);
            } else {
                voltageRatio = 0d;
                return voltageRatio;
            }
        } else if (voltage == 80) {
            // computeBatteryPercent has no 80 V case, although scaleMileage does. As an example,
            // 80.15 lies in (79.9, 80.4) with step 0.1. It sits 0.25 above 79.9, which is the
            // third fifth, so the result is 0.62.
            if (value >= 82d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value > 81.9d && value < 82d) {
                return interpolateVoltage(82d, 81.9d, 0.95d, value);
            } else if (value >= 81.9d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 81.7d && value < 81.9d) {
                return interpolateVoltage(81.9d, 81.7d, 0.9d, value);
            } else if (value >= 81.7d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 81.5d && value < 81.7d) {
                return interpolateVoltage(81.7d, 81.5d, 0.85d, value);
            } else if (value >= 81.5d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 81.3d && value < 81.5d) {
                return interpolateVoltage(81.5d, 81.3d, 0.8d, value);
            } else if (value >= 81.3d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 81.1d && value < 81.3d) {
                return interpolateVoltage(81.3d, 81.1d, 0.75d, value);
            } else if (value >= 81.1d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 80.7d && value < 81.1d) {
                return interpolateVoltage(81.1d, 80.7d, 0.7d, value);
            } else if (value >= 80.7d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 80.4d && value < 80.7d) {
                return interpolateVoltage(80.7d, 80.4d, 0.65d, value);
            } else if (value >= 80.4d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 79.9d && value < 80.4d) {
                return interpolateVoltage(80.4d, 79.9d, 0.6d, value);
            } else if (value >= 79.9d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 79.5d && value < 79.9d) {
                return interpolateVoltage(79.9d, 79.5d, 0.55d, value);
            } else if (value >= 79.5d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 79d && value < 79.5d) {
                return interpolateVoltage(79.5d, 79.0d, 0.5d, value);
            } else if (value >= 79d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 78.6d && value < 79d) {
                return interpolateVoltage(79.0d, 78.6d, 0.45d, value);
            } else if (value >= 78.6d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 78d && value < 78.6d) {
                return interpolateVoltage(78.6d, 78.0d, 0.4d, value);
            } else if (value >= 78.0d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 77.5d && value < 78.0d) {
                return interpolateVoltage(78.0d, 77.5d, 0.35d, value);
            } else if (value >= 77.5d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 76.9d && value < 77.5d) {
                return interpolateVoltage(77.5d, 76.9d, 0.3d, value);
            } else if (value >= 76.9d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 76d && value < 76.9d) {
                return interpolateVoltage(76.9d, 76.0d, 0.25d, value);
            } else if (value >= 76d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 75.1d && value < 76d) {
                return interpolateVoltage(76d, 75.1d, 0.2d, value);
            } else if (value >= 75.1d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 74d && value < 75.1d) {
                return interpolateVoltage(75.1d, 74d, 0.15d, value);
            } else if (value >= 74d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 72.7d && value < 74d) {
                return interpolateVoltage(74d, 72.7d, 0.1d, value);
            } else if (value >= 72.7d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 70.9d && value < 72.7d) {
                return interpolateVoltage(72.7d, 70.9d, 0.05d, value);
            } else if (value >= 70.9d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 69d && value < 70.9d) {
                return interpolateVoltage(70.9d, 69d, 0d, value);
            } else {
                voltageRatio = 0d;
                return voltageRatio;
            }
        } else if (voltage == 84) {
            // The 84 V table reaches 1.0 at 85.8. As an example, 83.05 lies in (82.7, 83.2) with
            // step 0.1. It sits 0.35 above 82.7, which is the fourth fifth, so the result is 0.53.
            if (value >= 85.8d) {
                voltageRatio = 1.0d;
                return voltageRatio;
            } else if (value > 85.7d && value < 85.87d) {
                return interpolateVoltage(85.8d, 85.7d, 0.95d, value);
            } else if (value >= 85.7d) {
                voltageRatio = 0.95d;
                return voltageRatio;
            } else if (value > 85.5d && value < 85.7d) {
                return interpolateVoltage(85.7d, 85.5d, 0.9d, value);
            } else if (value >= 85.5d) {
                voltageRatio = 0.9d;
                return voltageRatio;
            } else if (value > 85.3d && value < 85.5d) {
                return interpolateVoltage(85.5d, 85.3d, 0.85d, value);
            } else if (value >= 85.3d) {
                voltageRatio = 0.85d;
                return voltageRatio;
            } else if (value > 85.1d && value < 85.3d) {
                return interpolateVoltage(85.3d, 85.1d, 0.8d, value);
            } else if (value >= 85.1d) {
                voltageRatio = 0.8d;
                return voltageRatio;
            } else if (value > 84.8d && value < 85.1d) {
                return interpolateVoltage(85.1d, 84.8d, 0.75d, value);
            } else if (value >= 84.8d) {
                voltageRatio = 0.75d;
                return voltageRatio;
            } else if (value > 84.4d && value < 84.8d) {
                return interpolateVoltage(84.8d, 84.4d, 0.7d, value);
            } else if (value >= 84.4d) {
                voltageRatio = 0.7d;
                return voltageRatio;
            } else if (value > 84.1d && value < 84.4d) {
                return interpolateVoltage(84.4d, 84.1d, 0.65d, value);
            } else if (value >= 84.1d) {
                voltageRatio = 0.65d;
                return voltageRatio;
            } else if (value > 83.6d && value < 84.1d) {
                return interpolateVoltage(84.1d, 83.6d, 0.6d, value);
            } else if (value >= 83.6d) {
                voltageRatio = 0.6d;
                return voltageRatio;
            } else if (value > 83.2d && value < 83.6d) {
                return interpolateVoltage(83.6d, 83.2d, 0.55d, value);
            } else if (value >= 83.2d) {
                voltageRatio = 0.55d;
                return voltageRatio;
            } else if (value > 82.7d && value < 83.2d) {
                return interpolateVoltage(83.2d, 82.7d, 0.5d, value);
            } else if (value >= 82.7d) {
                voltageRatio = 0.5d;
                return voltageRatio;
            } else if (value > 82.3d && value < 82.7d) {
                return interpolateVoltage(82.7d, 82.3d, 0.45d, value);
            } else if (value >= 82.3d) {
                voltageRatio = 0.45d;
                return voltageRatio;
            } else if (value > 81.7d && value < 82.3d) {
                return interpolateVoltage(82.3d, 81.7d, 0.4d, value);
            } else if (value >= 81.7d) {
                voltageRatio = 0.4d;
                return voltageRatio;
            } else if (value > 81.2d && value < 81.7d) {
                return interpolateVoltage(81.7d, 81.2d, 0.35d, value);
            } else if (value >= 81.2d) {
                voltageRatio = 0.35d;
                return voltageRatio;
            } else if (value > 80.6d && value < 81.2d) {
                return interpolateVoltage(81.2d, 80.6d, 0.3d, value);
            } else if (value >= 80.6d) {
                voltageRatio = 0.3d;
                return voltageRatio;
            } else if (value > 79.8d && value < 80.6d) {
                return interpolateVoltage(80.6d, 79.8d, 0.25d, value);
            } else if (value >= 79.8d) {
                voltageRatio = 0.25d;
                return voltageRatio;
            } else if (value > 78.8d && value < 79.8d) {
                return interpolateVoltage(79.8d, 78.8d, 0.2d, value);
            } else if (value >= 78.8d) {
                voltageRatio = 0.2d;
                return voltageRatio;
            } else if (value > 77.7d && value < 78.8d) {
                return interpolateVoltage(78.8d, 77.7d, 0.15d, value);
            } else if (value >= 77.7d) {
                voltageRatio = 0.15d;
                return voltageRatio;
            } else if (value > 76.4d && value < 77.7d) {
                return interpolateVoltage(77.7d, 76.4d, 0.1d, value);
            } else if (value >= 76.4d) {
                voltageRatio = 0.1d;
                return voltageRatio;
            } else if (value > 74.8d && value < 76.4d) {
                return interpolateVoltage(76.4d, 74.8d, 0.05d, value);
            } else if (value >= 74.8d) {
                voltageRatio = 0.05d;
                return voltageRatio;
            } else if (value > 73d && value < 74.8d) {
                return interpolateVoltage(74.8d, 73d, 0d, value);
            } else {
                voltageRatio = 0d;
                return voltageRatio;
            }
        } else {
            // Covers every other rated voltage, including the 0 held by an int field that was
            // never assigned. It returns 0 and leaves voltageRatio untouched.
            return 0d;
        }
    }

    private int lookupLevelIndex(double v, double thr10, double thr20, double thr30, double thr40, double thr50,
                                 double thr60, double thr70, double thr80, double thr90, double thr100) {
        // Returns the charge in steps of 10 by finding the pair of thresholds that v falls
        // between. Below thr10 the result is 0, and at or above thr100 it is 100. The thresholds
        // must ascend, or earlier checks hide later ones. A NaN fails every comparison and reaches
        // the final return 0.
        if (v < thr10) return 0;
        if (v >= thr10 && v < thr20) return 10;
        if (v >= thr20 && v < thr30) return 20;
        if (v >= thr30 && v < thr40) return 30;
        if (v >= thr40 && v < thr50) return 40;
        if (v >= thr50 && v < thr60) return 50;
        if (v >= thr60 && v < thr70) return 60;
        if (v >= thr70 && v < thr80) return 70;
        if (v >= thr80 && v < thr90) return 80;
        if (v >= thr90 && v < thr100) return 90;
        if (v >= thr100) return 100;
        return 0;
    }

    void updateBatteryDisplay(double value) {
        // Takes a charge fraction from 0.0 to 1.0, not a percent. For each tenth it picks an icon
        // and a text colour. At or below 0.2 it shows the low-battery dialog while the "Electric"
        // flag is set, and at 0.8 or more it re-arms that flag. The warning therefore appears once
        // per drop rather than on every reading. A value of exactly 0 shows the empty icon without
        // any warning.
        if (value == 0.0d) {
            batteryIcon.setImageResource(2130903087);
            batteryText.setTextColor(getResources().getColor(2131624155));
        } else if (value <= 0.1d) {
            batteryIcon.setImageResource(2130903087);
            batteryText.setTextColor(getResources().getColor(2131624155));
            boolean isNotified = PreferenceManager.getInstance().get("Electric", true);
            if (isNotified) {
                showLowBatteryDialog();
            }
        } else if (value <= 0.2d) {
            // -65536 is the ARGB int for opaque red, and -16711936 is the ARGB int for opaque
            // green.
            batteryText.setTextColor(-65536);
            batteryIcon.setImageResource(2130903088);
            boolean isNotified = PreferenceManager.getInstance().get("Electric", true);
            if (isNotified) {
                showLowBatteryDialog();
            }
        } else if (value < 0.3d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903090);
        } else if (value < 0.4d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903091);
        } else if (value < 0.5d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903092);
        } else if (value < 0.6d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903093);
        } else if (value < 0.7d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903094);
        } else if (value < 0.8d) {
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903095);
        } else if (value < 0.9d) {
            // Sets the low-battery warning again. showLowBatteryDialog clears this flag when it
            // shows the dialog.
            PreferenceManager.getInstance().put("Electric", true);
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903096);
        } else if (value < 1.0d) {
            PreferenceManager.getInstance().put("Electric", true);
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903097);
        } else {
            PreferenceManager.getInstance().put("Electric", true);
            batteryText.setTextColor(-16711936);
            batteryIcon.setImageResource(2130903089);
        }
        // The (int) cast truncates toward zero. For example, 0.925 gives 92 and 0.199 gives 19. A
        // fraction above 1.0 produces a percent above 100.
        int batteryPercent = (int) (100.0d * value);
        batteryText.setText(batteryPercent + "%");
        Log.i("HomePageActivity", "电量" + batteryPercent);
        this.batteryLevel = batteryPercent;
    }

    /**
     * Speed is clamped to the range 0 to 212 before animating. The clamped value is passed as both
     * speed arguments of SpeedAnimationRunnable.
     */
    void updateSpeedDisplay(double speed, long duration) {
        double clamped;
        if (speed < 0.0d) {
            clamped = 0.0d;
        } else {
            clamped = speed > 212.0d ? 212.0d : speed;
        }
        // runOnUiThread runs the animation at once when called on the main thread and posts it
        // otherwise, so worker threads may call this method too.
        runOnUiThread(new SpeedAnimationRunnable(this, duration, clamped, clamped));
    }

    void onTimerTick(long tickTime) {
    }

    void handleVarListResponse(JSONObject jsonObject) {
        // Reads GUARD and BOOST from the first entry of the server's varList1 array and compares
        // them with the local antiTheft and noChargeBoost settings, which use the inverted
        // encoding. A missing key, an empty array or a non-object entry throws inside the try, and
        // the exception is only printed.
        try {
            JSONArray varListArray = jsonObject.getJSONArray("varList1");
            System.out.println("varList1=" + varListArray);
            JSONObject request = (JSONObject) varListArray.get(0);
            String guardString = request.getString("GUARD");
            // Converts the server flag into the local encoding: a server "1" becomes "0", and any
            // other value becomes "1".
            String guardTarget = guardString.equals("1") ? "0" : "1";
            String boostString = ((JSONObject) varListArray.get(0)).getString("BOOST");
            String boostTarget = boostString.equals("1") ? "0" : "1";
            String antiTheftRaw = AppSettings.getString(this, "antiTheft");
            String targetBoostRaw = AppSettings.getString(this, "noChargeBoost");
            // The stored settings count as in step when antiTheft and noChargeBoost hold the opposite
            // of the server's GUARD and BOOST values. In that case only a log line is printed.
            if (antiTheftRaw.equals(guardTarget) && targetBoostRaw.equals(boostTarget)) {
                System.out.println("GUARD1111111" + guardString);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                // A GUARD of "1" takes this branch whatever BOOST holds. This is the only one of
                // these dialogs that cannot be cancelled.
                if (guardString.equals("1")) {
                    builder.setMessage("当前防盗功能已打开，车辆已被锁定，是否关闭防盗功能。");
                    builder.setPositiveButton("取消", new NoopDialogListener(this));
                    builder.setNegativeButton("确定", new AntiTheftEnableListener(this));
                    builder.setCancelable(false);
                    builder.show();
                } else if (guardString.equals("0") && boostString.equals("1")) {
                    builder.setMessage("当前无电助推已被打开，车辆已被锁定，是否关闭无电助推功能。");
                    builder.setPositiveButton("取消", new NoOpDialogClickListener(this));
                    builder.setNegativeButton("确定", new NoChargeBoostListener(this));
                    builder.show();
                } else if (guardString.equals("0") && boostString.equals("0")) {
                    AppSettings.setString(this, "antiTheft", "1");
                    AppSettings.setString(this, "noChargeBoost", "1");
                    AppSettings.setInt(this, "maxSpeed", 100);
                } else if (guardString.equals("1") && boostString.equals("1")) {
                    builder.setMessage("当前防盗功能已被打开，车辆一键解除，是否关闭防盗功能。");
                    builder.setPositiveButton("取消", new NoopCancelListener(this));
                    builder.setNegativeButton("确定", new AntiTheftDisableListener(this));
                    builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int computeBatteryPercent(double value) {
        // Maps the stored carVoltage label to a threshold table and returns 0 to 100 in steps of
        // 10. A null or empty label keeps the default 60 V table. For example, "48V" with 47.6
        // lies between 47.5 and 47.8, so the result is 60.
        String carVoltage = AppSettings.getString(context, "carVoltage");
        int voltageType = 60;
        int percent = 0;
        if (carVoltage != null && !"".equals(carVoltage)) {
            // Labels must match exactly, including the trailing V. Any label not listed here, such
            // as "80V", keeps the 60 V default.
            if (carVoltage.equals("36V")) {
                voltageType = 36;
            } else if (carVoltage.equals("48V")) {
                voltageType = 48;
            } else if (carVoltage.equals("60V")) {
                voltageType = 60;
            } else if (carVoltage.equals("72V")) {
                voltageType = 72;
            } else if (carVoltage.equals("84V")) {
                voltageType = 84;
            }
        } else {
            voltageType = 60;
        }
        switch (voltageType) {
            case 36:
                // Each row lists ten ascending thresholds, and each one is the lower bound of the
                // next tenth of charge.
                percent = lookupLevelIndex(value, 32.2d, 33.3d, 34.1d, 34.6d, 35.0d, 35.4d, 35.7d, 36.0d, 36.2d, 36.4d);
                break;
            case 48:
                percent = lookupLevelIndex(value, 43.7d, 45.0d, 46.0d, 46.7d, 47.1d, 47.5d, 47.8d, 48.1d, 48.3d, 48.5d);
                break;
            case 60:
                percent = lookupLevelIndex(value, 54.4d, 55.9d, 57.1d, 58.0d, 58.8d, 59.5d, 60.1d, 60.6d, 61.0d, 61.2d);
                break;
            case 72:
                percent = lookupLevelIndex(value, 65.8d, 67.8d, 69.2d, 70.4d, 71.4d, 72.2d, 72.8d, 73.3d, 73.7d, 74.0d);
                break;
            case 84:
                percent = lookupLevelIndex(value, 76.4d, 78.8d, 80.6d, 81.7d, 82.7d, 83.6d, 84.4d, 85.1d, 85.5d, 85.8d);
                break;
            default:
                break;
        }
        return percent;
    }

    static int scaleMileage(int mode, int mileage) {
        // Looks up a table value from a mode code (12 to 45) and a second code that is matched
        // against 36, 48, 60, 72, 80 and 84. Any pair not in the table returns the second argument
        // unchanged. For example, (20, 48) gives 50, but (18, 48) gives 48. The method is static
        // and reads no instance state.
        if (mode == 12) {
            if (mileage == 36) {
                mileage = 20;
            } else if (mileage == 48) {
                mileage = 30;
            } else if (mileage == 60) {
                mileage = 35;
            } else if (mileage == 72) {
                mileage = 40;
            } else if (mileage == 80) {
                mileage = 50;
            } else if (mileage == 84) {
                mileage = 51;
            }
        } else if (mode == 14) {
            if (mileage == 36) {
                mileage = 25;
            } else if (mileage == 48) {
                mileage = 35;
            } else if (mileage == 60) {
                mileage = 42;
            } else if (mileage == 72) {
                mileage = 50;
            } else if (mileage == 80) {
                mileage = 56;
            } else if (mileage == 84) {
                mileage = 60;
            }
        } else if (mode == 16) {
            if (mileage == 36) {
                mileage = 28;
            } else if (mileage == 48) {
                mileage = 40;
            } else if (mileage == 60) {
                mileage = 48;
            } else if (mileage == 72) {
                mileage = 56;
            } else if (mileage == 80) {
                mileage = 64;
            } else if (mileage == 84) {
                mileage = 68;
            }
        } else if (mode == 20) {
            if (mileage == 36) {
                mileage = 35;
            } else if (mileage == 48) {
                mileage = 50;
            } else if (mileage == 60) {
                mileage = 60;
            } else if (mileage == 72) {
                mileage = 70;
            } else if (mileage == 80) {
                mileage = 80;
            } else if (mileage == 84) {
                mileage = 85;
            }
        } else if (mode == 22) {
            if (mileage == 36) {
                mileage = 38;
            } else if (mileage == 48) {
                mileage = 55;
            } else if (mileage == 60) {
                mileage = 65;
            } else if (mileage == 72) {
                mileage = 77;
            } else if (mileage == 80) {
                mileage = 88;
            } else if (mileage == 84) {
                mileage = 93;
            }
        } else if (mode == 24) {
            if (mileage == 36) {
                mileage = 42;
            } else if (mileage == 48) {
                mileage = 60;
            } else if (mileage == 60) {
                mileage = 72;
            } else if (mileage == 72) {
                mileage = 84;
            } else if (mileage == 80) {
                mileage = 96;
            } else if (mileage == 84) {
                mileage = 102;
            }
        } else if (mode == 28) {
            if (mileage == 36) {
                mileage = 50;
            } else if (mileage == 48) {
                mileage = 70;
            } else if (mileage == 60) {
                mileage = 85;
            } else if (mileage == 72) {
                mileage = 98;
            } else if (mileage == 80) {
                mileage = 112;
            } else if (mileage == 84) {
                mileage = 119;
            }
        } else if (mode == 30) {
            if (mileage == 36) {
                mileage = 53;
            } else if (mileage == 48) {
                mileage = 75;
            } else if (mileage == 60) {
                mileage = 90;
            } else if (mileage == 72) {
                mileage = 105;
            } else if (mileage == 80) {
                mileage = 120;
            } else if (mileage == 84) {
                mileage = 127;
            }
        } else if (mode == 32) {
            if (mileage == 36) {
                mileage = 56;
            } else if (mileage == 48) {
                mileage = 80;
            } else if (mileage == 60) {
                mileage = 95;
            } else if (mileage == 72) {
                mileage = 112;
            } else if (mileage == 80) {
                mileage = 128;
            } else if (mileage == 84) {
                mileage = 136;
            }
        } else if (mode == 35) {
            if (mileage == 36) {
                mileage = 60;
            } else if (mileage == 48) {
                mileage = 87;
            } else if (mileage == 60) {
                mileage = 105;
            } else if (mileage == 72) {
                mileage = 120;
            } else if (mileage == 80) {
                mileage = 140;
            } else if (mileage == 84) {
                mileage = 148;
            }
        } else if (mode == 42) {
            if (mileage == 36) {
                mileage = 73;
            } else if (mileage == 48) {
                mileage = 105;
            } else if (mileage == 60) {
                mileage = 125;
            } else if (mileage == 72) {
                mileage = 145;
            } else if (mileage == 80) {
                mileage = 168;
            } else if (mileage == 84) {
                mileage = 178;
            }
        } else if (mode == 45) {
            if (mileage == 36) {
                mileage = 80;
            } else if (mileage == 48) {
                mileage = 115;
            } else if (mileage == 60) {
                mileage = 135;
            } else if (mileage == 72) {
                mileage = 155;
            } else if (mileage == 80) {
                mileage = 180;
            } else if (mileage == 84) {
                mileage = 190;
            }
        }

        return mileage;
    }

    void sendRawBytes(byte[] payload) {
        // Every command byte array sent from onClick passes through here. While connected and
        // before AppSettings.delayApplied is set, the method sleeps for AppSettings.delayMillis on
        // the caller's thread and sets the flag. Later sends skip the pause until something clears
        // the flag. The payload then goes to deviceWriter.onDataSent whether or not the link is
        // up.
        if (AppSettings.connected) {
            if (!AppSettings.delayApplied) {
                AppSettings.delayApplied = true;
                try {
                    Thread.sleep(AppSettings.delayMillis);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        deviceWriter.onDataSent(payload);
    }

    void sendInBackground(byte[] payload) {
        // Each payload gets its own thread, so two quick calls are not guaranteed to be handled
        // in call order.
        new ResponseProcessThread(this, payload).start();
    }

    private void postInstruction(int cmd) {
        // The lock button calls this with cmd 77 when boost and anti-theft are both on. The frame
        // number comes from the stored user record, and comandtype and comandvalue are fixed
        // strings, so cmd never reaches the request body.
        String frameNum = UserStore.loadUser(this).getFrameNum();
        Object tag = new Object();
        HashMap params = new HashMap<>();
        params.put("framenum", frameNum);
        params.put("comandtype", "命令类型");
        params.put("comandvalue", "命令参数");
        // Both branches post the same body, and InstructionReplyListener and
        // InstructionErrorListener answer either.
        if (cmd == 77) {
            apiClient.post(tag, AppUrls.route("https://vehicle-cloud.example/index.php?g=Api&m=User&a=Instructions&"), new InstructionReplyListener(this), new InstructionErrorListener(this), params);
        } else {
            apiClient.post(tag, AppUrls.route("https://vehicle-cloud.example/index.php?g=Api&m=User&a=Instructions&"), new InstructionReplyListener(this), new InstructionErrorListener(this), params);
        }
    }

    private void sendBytesAsync(byte[] payload) {
        // Called with "5" when the adapter turns off and with "disConnected" when the link drops.
        // The thread and dataSink receive the same array object. The sink call runs on the
        // caller's thread, so both can be working on it at once.
        System.out.println("长度5");
        new ResponseProcessThread(this, payload).start();
        if (this.dataSink != null) {
            this.dataSink.handleIncomingData(payload);
        }
    }

    private void onCodeReceived2(int code) {
    }

    private void sendRepeated(byte[] message) {
        // Sends the same message five times with a 30 ms sleep after each one, which blocks the
        // caller for about 150 ms. Every send passes true as its second argument.
        for (int i = 0; i < 5; i++) {
            MyApp.getService().send(message, true);
            SystemClock.sleep(30L);
        }
    }

    final void onIndexChanged(int index) {
    }

    final void updateSignalDisplay(int signal) {
    }

    final void updateSpeedFromIndex(int speedLevel) {
        // Each level is worth 3.5 speed units. For example, 20 gives 70, and 61 gives 213.5, which
        // updateSpeedDisplay clamps to 212. The animation duration is fixed at 500.
        double speedValue = speedLevel * 3.5d;
        updateSpeedDisplay(speedValue, 500);
    }

    public void requestAntiTheftStatus() {
        // Posts the flags built by buildAntiTheftParams to editSettingUrl, and EditSettingCallback
        // handles the reply.
        new AsyncHttpClient().post(AppUrls.editSettingUrl, buildAntiTheftParams(), new EditSettingCallback(this));
    }

    public RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        return params;
    }

    public void requestMemberInfo() {
        // Sent from onCreate and onRestart with MEMBER_ID as its only field. PushJudgeCallback
        // handles the reply.
        new AsyncHttpClient().post(AppUrls.pushJudgeUrl, buildMemberParams(), new PushJudgeCallback(this));
    }

    /**
     * Stores each fix; the location and disconnect reports send it.
     */
    @Override
    void onLocated(AMapLocation aMapLocation) {
        this.latitude = aMapLocation.getLatitude();
        this.longitude = aMapLocation.getLongitude();
        this.location = aMapLocation.getAddress();
    }

    public void stopLocationUpdates() {
        // Must be called at most once for each locationManager. After the first call the field is
        // null, and a second call throws NullPointerException on removeUpdates.
        this.locationManager.removeUpdates(this.locationListener);
        this.locationManager.destory();
        this.locationManager = null;
        System.out.println("//取消经纬度监听");
    }

    public RequestParams buildLocationParams() {
        // Builds the snapshot for the periodic upload: the position from onLocated, vehicleState,
        // voltage, batteryLevel and a coarse speed. CURRENT is always sent as "0", and LOCATION is
        // null until the first fix arrives.
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        params.put("LAT", String.valueOf(this.latitude));
        params.put("LON", String.valueOf(this.longitude));
        params.put("LOCATION", this.location);
        params.put("VEHICLE_STATE", String.valueOf(vehicleState));
        params.put("VOLTAGE", String.valueOf(this.voltage));
        params.put("CURRENT", "0");

        // Speeds below 10 are sent as 0. Other speeds are divided by 3 using integer division, so
        // 35 becomes 11.
        if (this.currentSpeed < 10) {
            params.put("SPEED", "0");
        } else {
            params.put("SPEED", "" + (this.currentSpeed / 3));
        }

        // ELECTRIC carries batteryLevel as text, which is "0" until updateBatteryDisplay first
        // runs.
        String electric = "" + this.batteryLevel;
        if (electric != null && !String.valueOf(this.batteryLevel).equals("")) {
            params.put("ELECTRIC", "" + this.batteryLevel);
        } else {
            params.put("ELECTRIC", "" + PreferenceManager.getInstance().get("Electricity", 0));
        }

        System.out.println("30秒中传一次位置信息参数:LAT:  " + this.latitude + "  LON：   " + this.longitude +
                "  LOCATION:  " + this.location + this.batteryLevel + " VEHICLE_STATE: " +
                vehicleState + " VOLTAGE:  " + this.voltage + " SPEED: " + this.currentSpeed);
        return params;
    }

    void uploadLocation() {
        // Posts the snapshot from buildLocationParams to saveLocationUrl, and
        // LocationUploadCallback handles the reply.
        new AsyncHttpClient().post(AppUrls.saveLocationUrl, buildLocationParams(), new LocationUploadCallback(this));
    }

    public void OpenRightMenu(View view) {
        // The method is public and takes a View, which is the signature a layout onClick attribute
        // needs. Unlocking after opening lets the user swipe the right drawer shut again;
        // initDrawer had locked it closed.
        this.drawerLayout.openDrawer(Gravity.RIGHT);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    // Splits the range from b to a into five steps, each adding 0.01 to base.
    double interpolateVoltage(double a, double b, double base, double c) {
        // Example: a = 36.42 and b = 36.32 give a step of 0.02. c = 36.37 sits 0.05 above b, in
        // the third fifth, so the result is base + 0.02. The final else, base + 0.05, applies when
        // c is below b or at or above a. Every call also writes voltageRatio.
        double step = (a - b) / 5.0d;

        if (c >= b && c < b + step) {
            this.voltageRatio = base;
        } else if (c >= b + step && c < b + 2.0d * step) {
            this.voltageRatio = base + 0.01d;
        } else if (c >= b + 2.0d * step && c < b + 3.0d * step) {
            this.voltageRatio = base + 0.02d;
        } else if (c >= b + 3.0d * step && c < b + 4.0d * step) {
            this.voltageRatio = base + 0.03d;
        } else if (c >= b + 4.0d * step && c < b + 5.0d * step) {
            this.voltageRatio = base + 0.04d;
        } else {
            this.voltageRatio = base + 0.05d;
        }

        return this.voltageRatio;
    }

    protected void saveLogoBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument of 80. commit writes
        // synchronously on the calling thread, unlike apply, and the Base64 text is stored in
        // loginInfo under LOGO_URL_BITMAP.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
        byte[] bytes = out.toByteArray();
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        this.prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("LOGO_URL_BITMAP", encoded);
        editor.commit();
    }

    @Override
    public void onBytesReceived(byte[] incomingBytes) {
        // Each received packet gets its own DataReceiveThread. The Bluetooth callback returns at
        // once, but two packets can be processed in either order.
        new DataReceiveThread(this, incomingBytes).start();
    }

    @Override
    public void onDataSent(byte[] dataSent) {
        // Nothing happens until MyApp.getService() returns a service. The bytes are decoded with
        // the platform default charset. The length switch separates in-app text words from raw
        // frames: "operation", "stopAlarm" and "landscape" are 9 bytes long and "startAlarm" is
        // 10. Any other 9- or 10-byte payload is dropped, and only lengths other than 9, 10, 12
        // and 17 are sent to the device.
        if (MyApp.getService() != null) {
            String dataStr = new String(dataSent);
            switch (dataSent.length) {
                case 9:
                    // Marks the link as operational and clears every pending flag, including
                    // manualDisconnect. It then starts a repeater chosen by the "reaction"
                    // setting.
                    if ("operation".equals(dataStr) && AppSettings.connected) {
                        Log.i("HomePageActivity", "长度");
                        AppSettings.operationActive = true;
                        AppSettings.pendingAction = false;
                        AppSettings.pendingStart = false;
                        AppSettings.pendingSilent = false;
                        AppSettings.manualDisconnect = false;
                        String useRev = AppSettings.getString(this, "reaction");
                        // A non-empty setting other than "true" selects the fixed repeater. "true"
                        // or an empty setting selects SensorOpenRepeater with the seekBar value,
                        // and a seekBar of -1 becomes 4.
                        if (!"true".equals(useRev) && !"".equals(useRev)) {
                            new SensorOpenFixedRepeater(this).start();
                        } else {
                            int seekBar = AppSettings.getInt(this, "seekBar");
                            if (seekBar == -1) {
                                seekBar = 4;
                            }
                            new SensorOpenRepeater(this, seekBar).start();
                        }
                    }
                    if ("landscape".equals(dataStr)) {
                    }
                    // Stops the vibration timer and the player and sets both to null, so a later
                    // "startAlarm" can create a new timer.
                    if ("stopAlarm".equals(dataStr)) {
                        Log.e("HomePageActivity", "stopAlarm");
                        if (this.alarmTimer != null) {
                            this.alarmTimer.cancel();
                            this.alarmTimer = null;
                        }
                        if (this.alarmPlayer != null) {
                            this.alarmPlayer.stop();
                            this.alarmPlayer = null;
                        }
                    }
                    break;
                case 10:
                    // Starts vibrating every 3 s with no initial delay, but only if alarms are
                    // allowed and none is already running. The null check stops repeated
                    // "startAlarm" words from stacking timers.
                    if ("startAlarm".equals(dataStr) && AppSettings.alarmAllowed && this.alarmTimer == null) {
                        this.alarmTimer = new Timer();
                        this.alarmTimer.schedule(new VibrateTask(this), 0L, 3000L);
                        break;
                    }
                    break;
                case 12:
                    // 12-byte payloads go to DisconnectThread as text. 17-byte payloads go to
                    // SaveTextThread only while the adapter is enabled; otherwise they are
                    // dropped.
                    new DisconnectThread(this, dataStr).start();
                    break;
                case 17:
                    if (this.bluetoothAdapter.isEnabled()) {
                        new SaveTextThread(this, dataStr).start();
                        break;
                    }
                    break;
                default:
                    // Raw frames go to the service. The boolean result only decides whether a log
                    // line is written.
                    if (MyApp.getService().send(dataSent, true)) {
                        Log.i("HomePageActivity", "send success");
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void onAdapterStateChanged(int status) {
        // Handles adapter state codes. On STATE_OFF it flags Bluetooth off, disconnects on a
        // separate thread, stops the keep-alive timer and pushes "5" through sendBytesAsync. On
        // STATE_ON it replaces any keep-alive timer with a new one that first fires after 5 s and
        // then every 5 s, unless the user disconnected by hand. Intermediate states are ignored.
        switch (status) {
            case BluetoothAdapter.STATE_OFF:
                AppSettings.bluetoothOn = false;
                Log.e("HomePageActivity", "bluetooth off");
                AppSettings.bluetoothOn = false;
                new SafeDisconnectThread(this).start();
                if (this.keepAliveTimer != null) {
                    this.keepAliveTimer.cancel();
                    this.keepAliveTimer = null;
                }
                sendBytesAsync("5".getBytes());
                return;
            case BluetoothAdapter.STATE_ON /* 12 */:
                AppSettings.bluetoothOn = true;
                Log.e("HomePageActivity", "bluetooth on");
                if (this.keepAliveTimer != null) {
                    this.keepAliveTimer.cancel();
                    this.keepAliveTimer = null;
                }
                if (!AppSettings.manualDisconnect) {
                    this.keepAliveTimer = new Timer();
                    this.keepAliveTimer.schedule(new KeepAliveTask(this), 5000L, 5000L);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public RequestParams buildInstructionParams(String cmd) {
        // cmd is the button code "1" to "6" that onClick passes through sendInstruction. The keys
        // are sent exactly as written, including INSTRUCTIONN, and INTERFACE is always "HomePage".
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        params.put("INSTRUCTIONN", cmd);
        params.put("INTERFACE", "HomePage");
        return params;
    }

    @Override
    public void onCodeReceived(int status) {
        Log.e("HomePageActivity", "蓝牙状态");
        // Code 0 means the link dropped: the method tears down the connected UI, caches the last
        // mileage and charge, reports the disconnect and may start reconnect attempts. Code 1
        // starts ConnectThread and posts message 1111. Every other code is ignored.
        switch (status) {
            case 0:
                Log.e("HomePageActivity", "断开了");
                // This drops the 30 s location upload that onCreate posts for an existing
                // connection, so it cannot fire after the link is gone.
                this.mainHandler.removeCallbacks(this.locationUploadRunnable);
                PreferenceManager.getInstance().put("latitude", String.valueOf(this.latitude));
                PreferenceManager.getInstance().put("longitude", String.valueOf(this.longitude));
                // This report goes out before AppSettings.connected is cleared further down.
                reportDisconnect();
                // The readings are cached before getMileage is read back, so the range shown next
                // is this session's mileage. The fallback of 1 only matters if the put did not
                // store a value.
                PreferenceManager.getInstance().put("getMileage", this.mileage);
                PreferenceManager.getInstance().put("Electricity", this.batteryLevel);
                int cachedMileage = PreferenceManager.getInstance().get("getMileage", 1);
                this.signalImage.setImageResource(2130903128);
                this.batteryText.setTextColor(getResources().getColor(2131624043));
                this.batteryText.setText("0%");
                this.mileageText.setText("" + cachedMileage);
                this.mileageText.setTextColor(-16711936);
                this.rangeValueText.setTextColor(-16711936);
                this.bluetoothIcon.setImageResource(2130903129);
                this.statusText.setText("未连接");
                this.statusText.setTextColor(getResources().getColor(2131623986));
                this.pairCancelButton.setText("取消配对");
                this.uiHandler.obtainMessage(2222).sendToTarget();
                sendBytesAsync("disConnected".getBytes());
                this.uiHandler.obtainMessage(3).sendToTarget();
                AppSettings.operationActive = false;
                // pendingAction is cleared here. Unless another thread sets it in between, the
                // pending check below depends only on pendingStart and pendingSilent.
                AppSettings.pendingAction = false;
                if (this.alarmTimer != null) {
                    this.alarmTimer.cancel();
                    this.alarmTimer = null;
                }
                if (this.alarmPlayer != null) {
                    this.alarmPlayer.stop();
                    this.alarmPlayer = null;
                }
                stopDelayTimer();
                AppSettings.connected = false;
                // Automatic recovery runs only when the user did not disconnect by hand and
                // Bluetooth is on. InitialRequestThread starts when no action is pending. A
                // keep-alive timer then starts, firing after 3 s and every 5 s after that, and
                // pendingAction is raised.
                if (!AppSettings.manualDisconnect && AppSettings.bluetoothOn) {
                    if (!AppSettings.pendingAction && !AppSettings.pendingStart && !AppSettings.pendingSilent) {
                        new InitialRequestThread(this).start();
                    }
                    // An existing keep-alive timer is left running rather than replaced, so at
                    // most one is created along this path.
                    if (this.keepAliveTimer == null) {
                        this.keepAliveTimer = new Timer();
                        AppSettings.pendingAction = true;
                        this.keepAliveTimer.schedule(new KeepAliveTask(this), 3000L, 5000L);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                new ConnectThread(this).start();
                // Starts ConnectThread and posts message 1111 to uiHandler. The thread and the
                // message run independently, so neither waits for the other.
                this.uiHandler.obtainMessage(1111).sendToTarget();
                return;
            default:
                return;
        }
    }

    void sendInstruction(String value) {
        // Logs each button press to the server through saveInstructUrl. onClick calls this before
        // checking the connection, so presses are logged even when nothing is sent to the vehicle.
        new AsyncHttpClient().post(AppUrls.saveInstructUrl, buildInstructionParams(value), new SaveInstructCallback(this));
    }

    void recordErrorTime() {
        // Reads the screen flag from the MyApp settings, stores whether it equals "true" in
        // isGuardOn, and registers the accelerometer listener in that case. onCreate and onRestart
        // both call this.
        this.isGuardOn = MyApp.getSettings().getScreenFlag().equals("true");
        if (this.isGuardOn) {
            registerSensor();
        }
    }

    public void registerSensor() {
        // Does nothing until onCreate has fetched sensorManager. SENSOR_DELAY_UI asks for a
        // moderate sampling rate, and sensorListener receives the readings. onDestroy unregisters
        // the listener.
        if (this.sensorManager != null) {
            this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    void applyDarkTheme() {
        // Applies a dark navy background with white text on every label and button; -1 is the ARGB
        // int for opaque white. All six buttons share one background drawable. applyModeTheme
        // calls this for mode 1, and it needs the views found in onCreate.
        this.rootLayout.setBackgroundColor(Color.rgb(14, 47, 85));
        this.titleText.setTextColor(-1);
        this.subtitleText.setTextColor(-1);
        this.labelText.setTextColor(-1);
        this.weatherText.setTextColor(-1);
        this.batteryText.setTextColor(-1);
        this.detailText.setTextColor(-1);
        this.tempText.setTextColor(-1);
        this.cityText.setTextColor(-1);
        this.gearText.setTextColor(-1);
        this.modeText.setTextColor(-1);
        this.speedText.setTextColor(-1);
        this.rangeText.setTextColor(-1);
        this.infoText.setTextColor(-1);
        this.lockButton.setTextColor(-1);
        this.unlockButton.setTextColor(-1);
        this.pairButton.setTextColor(-1);
        this.silentButton.setTextColor(-1);
        this.navigationButton.setTextColor(-1);
        this.menuButton.setTextColor(-1);
        this.backgroundImage.setImageResource(2130903124);
        this.lockButton.setBackgroundResource(2130837605);
        this.pairButton.setBackgroundResource(2130837605);
        this.silentButton.setBackgroundResource(2130837605);
        this.navigationButton.setBackgroundResource(2130837605);
        this.menuButton.setBackgroundResource(2130837605);
        this.unlockButton.setBackgroundResource(2130837605);
        Drawable lockIcon = getResources().getDrawable(2130903144);
        // setCompoundDrawables uses whatever bounds the drawable already has, so the bounds must
        // be set first or the icon does not show. setCompoundDrawablesWithIntrinsicBounds would do
        // both steps in one call.
        lockIcon.setBounds(0, 0, lockIcon.getMinimumWidth(), lockIcon.getMinimumHeight());
        this.lockButton.setCompoundDrawables(null, lockIcon, null, null);
        Drawable unlockIcon = getResources().getDrawable(2130903169);
        unlockIcon.setBounds(0, 0, unlockIcon.getMinimumWidth(), unlockIcon.getMinimumHeight());
        this.unlockButton.setCompoundDrawables(null, unlockIcon, null, null);
        Drawable scanIcon = getResources().getDrawable(2130903164);
        scanIcon.setBounds(0, 0, scanIcon.getMinimumWidth(), scanIcon.getMinimumHeight());
        this.pairButton.setCompoundDrawables(null, scanIcon, null, null);
        Drawable quietIcon = getResources().getDrawable(2130903145);
        quietIcon.setBounds(0, 0, quietIcon.getMinimumWidth(), quietIcon.getMinimumHeight());
        this.silentButton.setCompoundDrawables(null, quietIcon, null, null);
        Drawable naviIcon = getResources().getDrawable(2130903116);
        naviIcon.setBounds(0, 0, naviIcon.getMinimumWidth(), naviIcon.getMinimumHeight());
        this.navigationButton.setCompoundDrawables(null, naviIcon, null, null);
        Drawable menuIcon = getResources().getDrawable(2130903113);
        menuIcon.setBounds(0, 0, menuIcon.getMinimumWidth(), menuIcon.getMinimumHeight());
        this.menuButton.setCompoundDrawables(null, menuIcon, null, null);
    }

    void applyBackgroundTheme() {
        // Applies the light colours first, then replaces the root's flat background with the
        // stored bitmap. View.setBackground needs API level 16 or later.
        applyLightTheme();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), loadBackgroundBitmap());
        this.rootLayout.setBackground(drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Any result other than RESULT_OK keeps Bluetooth flagged off and shows a toast.
                if (resultCode == RESULT_OK) {
                    AppSettings.bluetoothOn = true;
                    return;
                } else {
                    AppSettings.bluetoothOn = false;
                    Toast.makeText(this, 2131165294, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 233:
                // requestCode is already 233 here. Only RESULT_CANCELED greys out and disables the
                // signal image.
                if (requestCode == 233 && resultCode == RESULT_CANCELED) {
                    this.signalImage.setImageResource(2130903128);
                    this.signalImage.setEnabled(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and the ids match the views wired in onCreate. Each of the six
        // vehicle buttons first logs its code, "1" to "6", through sendInstruction and then mostly
        // requires a connection. The navigation button is the exception: without a link it opens
        // navigation.
        switch (v.getId()) {
            case 2131493144:
                this.drawerLayout.openDrawer(Gravity.LEFT);
                return;
            case 2131493150:
                // The match layout and the status text both ask before opening pairing, and only
                // while disconnected. When a link is up, a tap on either does nothing.
                if (!AppSettings.connected) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示").setMessage("您确定要进入匹配界面？").setNegativeButton("取消", new CancelDialogListener(this))
                            .setPositiveButton("确定", new LogoutDialogListener(this)).show();
                    return;
                }
                return;
            case 2131493152:
                if (!AppSettings.connected) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("温馨提示").setMessage("您确定要进入匹配界面？").setNegativeButton("取消", new NeutralDialogListener(this))
                            .setPositiveButton("确定", new QuitDialogListener(this)).show();
                    return;
                }
                return;
            case 2131493170:
                sendInstruction("1");
                if (AppSettings.connected) {
                    // Lock button: ignored while isStarted is set. skipNextLock swallows exactly
                    // one press and then clears itself. Otherwise, if the vehicle is not already
                    // locked, it sends the arm command, or the server instruction when boost and
                    // anti-theft are both on, and stores lockbike 1. needRefresh is set whether or
                    // not a command went out.
                    if (this.isStarted) {
                        return;
                    }
                    if (!this.skipNextLock) {
                        if (!this.isLocked) {
                            if (this.isBoostOn && this.antiTheftOn) {
                                postInstruction(77);
                            } else {
                                sendRawBytes(CommandBuilder.armCommand);
                                Log.i("HomePageActivity", "点击了设防");
                            }
                            AppSettings.setInt(this, "lockbike", 1);
                        }
                    } else {
                        this.skipNextLock = false;
                    }
                    this.needRefresh = true;
                    return;
                }
                ToastUtil.show(this, "未匹配蓝牙");
                return;
            case 2131493171:
                sendInstruction("2");
                if (AppSettings.connected) {
                    // Unlock sends without checking isLocked or isStarted, and then stores
                    // lockbike 0.
                    sendRawBytes(CommandBuilder.unlockCommand);
                    AppSettings.setInt(this, "lockbike", 0);
                    return;
                }
                ToastUtil.show(this, "未匹配蓝牙");
                return;
            case 2131493172:
                sendInstruction("3");
                if (AppSettings.connected) {
                    toggleConnection();
                    this.needRefresh = true;
                    return;
                }
                ToastUtil.show(this, "未匹配蓝牙");
                return;
            case 2131493173:
                sendInstruction("4");
                // With a link up, this button sends the find command. Without a link, it opens
                // MyNaviActivity with the last fix from onLocated as "la" and "lo", plus an extra
                // "1" set to 1.
                if (AppSettings.connected) {
                    sendRawBytes(CommandBuilder.findCommand);
                    this.needRefresh = true;
                    return;
                }
                Intent startNaviIntent = new Intent(this, MyNaviActivity.class);
                startNaviIntent.putExtra("1", 1);
                startNaviIntent.putExtra("la", this.latitude);
                startNaviIntent.putExtra("lo", this.longitude);
                startActivity(startNaviIntent);
                return;
            case 2131493174:
                sendInstruction("5");
                if (!AppSettings.connected) {
                    ToastUtil.show(this, "未匹配蓝牙");
                    return;
                }
                // Shows a string-resource toast and then feeds the tap to ClickDetector, which
                // reports to seatLockListener.
                showToastResource(2131165605);
                if (this.detector == null) {
                    this.detector = new ClickDetector(v, this.seatLockListener);
                }
                this.detector.onTap();
                return;
            case 2131493175:
                sendInstruction("6");
                if (!AppSettings.connected) {
                    ToastUtil.show(this, "未匹配蓝牙");
                    return;
                } else if (this.isStarted) {
                    ToastUtil.show(this, "启动状态不能设防");
                    return;
                } else {
                    sendRawBytes(CommandBuilder.buildSilentArmCommand(true));
                    this.uiHandler.obtainMessage(23333).sendToTarget();
                    Log.e("HomePageActivity", "静音");
                    return;
                }
            case 2131493177:
                startActivity(new Intent(this, RSSIActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Preferences and network requests come first, then location and
        // Bluetooth checks, receivers and views. The connected or disconnected branch near the end
        // uses views already found, and click listeners are attached last. onResume later applies
        // the theme to these views.
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists from KitKat (API 19), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(2130968619);
        this.loadingDialog = new LoadingDialog(this);
        this.prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
        this.memberId = this.prefs.getString("memberId", "");
        Log.i("HomePageActivity", "MEMBER_ID" + this.memberId);
        this.vehicleId = this.prefs.getString("VEHICLE_ID", "");
        String firmName = this.prefs.getString("FIRM_NAME", "");
        // When a vehicle is stored, this shows a loading dialog and arms a one-shot StartTimerTask
        // after 10 s, replacing any earlier startTimer. It then asks the server about ownership.
        if (!this.vehicleId.equals("")) {
            this.loadingDialog.showLoading(context, "", true, null);
            if (this.startTimer != null) {
                this.startTimer.cancel();
            }
            this.startTimer = new Timer();
            this.startTimer.schedule(new StartTimerTask(this), 10000L);
            requestVehicleStatus();
        }
        requestMemberInfo();
        this.storedVoltage = PreferenceManager.getInstance().get("Voltage", 0);
        this.batteryCapacity = PreferenceManager.getInstance().get("batteryCapacity", 0);
        this.dataList = new ArrayList();
        this.settingActivity = new SettingActivity();
        updateRecordDate();
        this.locationListener = new LocationCallback(this);
        this.locationManager = LocationManagerProxy.getInstance(this);
        this.locationManager.requestWeatherUpdates(2, this);
        // Requests network-based ("lbs") fixes at most every 5000 ms and only after 10 m of
        // movement. LocationCallback receives them.
        this.locationManager.requestLocationUpdates("lbs", 5000L, 10.0f, this.locationListener);
        checkBluetoothEnabled();
        // Each registration here has a matching unregister in onDestroy.
        registerReceiver(this.screenReceiver, screenFilter());
        LocalBroadcastManager.getInstance(this).registerReceiver(this.actionReceiver, bluetoothFilter());
        this.sensorManager = (SensorManager) getSystemService("sensor");
        initDrawer();
        setupDrawerListener();
        this.vibrator = (Vibrator) getSystemService("vibrator");
        this.menuImage = (ImageView) findViewById(2131493143);
        this.lockButton = (Button) findViewById(2131493170);
        this.unlockButton = (Button) findViewById(2131493171);
        this.pairButton = (Button) findViewById(2131493172);
        this.silentButton = (Button) findViewById(2131493175);
        this.bikeNameText = (TextView) findViewById(2131493091);
        String cachedName = PreferenceManager.getInstance().get("text", "");
        if (cachedName == null || cachedName.equals("")) {
            this.bikeNameText.setText("我的电动车");
        } else {
            this.bikeNameText.setText(cachedName);
        }
        this.ownerText = (TextView) findViewById(2131493090);
        String storedOwner = PreferenceManager.getInstance().get("chezhu", "");
        // The owner label is set only when the cached "chezhu" value equals the vehicle id.
        // Otherwise the text from the layout stays.
        if (storedOwner.equals(this.vehicleId)) {
            this.ownerText.setText("您是该车车主");
        }
        this.topLayout = (RelativeLayout) findViewById(2131493106);
        this.settingsButton = (Button) findViewById(2131493118);
        this.mileageText = (TextView) findViewById(2131493156);
        this.navigationButton = (Button) findViewById(2131493173);
        this.weatherText = (TextView) findViewById(2131493149);
        this.menuButton = (Button) findViewById(2131493174);
        this.signalImage = (ImageView) findViewById(2131493158);
        this.gearText = (TextView) findViewById(2131493164);
        this.modeText = (TextView) findViewById(2131493166);
        this.speedText = (TextView) findViewById(2131493167);
        this.rangeText = (TextView) findViewById(2131493169);
        this.backgroundImage = (ImageView) findViewById(2131493162);
        this.rangeValueText = (TextView) findViewById(2131493157);
        this.rssiText = (TextView) findViewById(2131493177);
        this.rssiText.setOnClickListener(this);
        this.avatarImage = (ImageView) findViewById(2131493142);
        this.batteryText = (TextView) findViewById(2131493155);
        this.labelText = (TextView) findViewById(2131493165);
        this.detailText = (TextView) findViewById(2131493159);
        this.infoText = (TextView) findViewById(2131493168);
        this.titleText = (TextView) findViewById(2131493134);
        this.speedIcon = (ImageView) findViewById(2131493163);
        this.subtitleText = (TextView) findViewById(2131493160);
        this.statusText = (TextView) findViewById(2131493152);
        this.contentLayout = (LinearLayout) findViewById(2131493058);
        this.cityText = (TextView) findViewById(2131493148);
        this.tempText = (TextView) findViewById(2131493147);
        this.weatherIcon = (ImageView) findViewById(2131493146);
        this.bluetoothIcon = (ImageView) findViewById(2131493151);
        this.rootLayout = (RelativeLayout) findViewById(2131493140);
        this.batteryIcon = (ImageView) findViewById(2131493154);
        this.pairCancelButton = (Button) findViewById(2131493117);
        this.matchLayout = (RelativeLayout) findViewById(2131493150);
        this.matchLayout.setOnClickListener(this);
        this.bottomLayout = (RelativeLayout) findViewById(2131493104);
        this.firmText = (TextView) findViewById(2131492958);
        if (firmName != null && !firmName.equals("")) {
            this.firmText.setText(firmName + "云智能");
        }
        this.drawerIcon = (ImageView) findViewById(2131493144);
        this.drawerIcon.setOnClickListener(this);
        this.pairCancelButton.setOnClickListener(new PairCancelClickListener(this));
        // Drawer entries: the left drawer holds the vehicle's menu, the right one the help menu.
        this.settingsButton.setOnClickListener(new DrawerItemClickListener(this, SettingActivity.class));
        findViewById(R.id.menu_vehicle_info).setOnClickListener(new DrawerItemClickListener(this, CarSettingModifyActivity.class));
        findViewById(R.id.menu_add_contacts).setOnClickListener(new DrawerItemClickListener(this, AddContactsActivity.class));
        findViewById(R.id.menu_fault_record).setOnClickListener(new DrawerItemClickListener(this, FaultRecordActivity.class));
        findViewById(R.id.menu_instructions).setOnClickListener(new DrawerItemClickListener(this, InstructionsActivity.class));
        findViewById(R.id.menu_navi).setOnClickListener(new NaviOpenListener(this));
        // From this point on, sendBytesAsync forwards payloads to this activity's
        // handleIncomingData.
        this.dataSink = this;
        this.logoImage = (ImageView) findViewById(2131493141);
        this.menuImage.setOnClickListener(new FaultPopupDismissListener(this));
        this.incomingMessage = getIntent().getByteArrayExtra("message");
        this.incomingData = getIntent().getByteArrayExtra("b");
        this.launchMode = getIntent().getIntExtra("i", 1);
        requestBatteryInfo();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(this.bluetoothStateReceiver, stateFilter);
        if (!AppSettings.connected) {
            this.uiHandler.obtainMessage(2222).sendToTarget();
            int lastMileage = PreferenceManager.getInstance().get("getMileage", 1);
            this.mileageText.setText("" + lastMileage);
            this.mileageText.setTextColor(-16711936);
            this.rangeValueText.setTextColor(-16711936);
        }
        if (AppSettings.connected) {
            // This upload is removed again in onCodeReceived when the link drops.
            this.mainHandler.postDelayed(this.locationUploadRunnable, 30000L);
            this.bluetoothIcon.setImageResource(2130903081);
            this.signalImage.setImageResource(2130903128);
            this.statusText.setText("已连接");
            this.statusText.setTextColor(getResources().getColor(2131624029));
            this.mileageText.setTextColor(-16711936);
            this.rangeValueText.setTextColor(-16711936);
            System.out.println("长度operation" + "operation".getBytes().length);
            this.uiHandler.obtainMessage(12121).sendToTarget();
        } else {
            // Not connected: the app reconnects to the saved device address through the service
            // when one is known. Otherwise it asks the server for the vehicle's settings.
            if (AppSettings.hasAddress) {
                String savedAddress = AppSettings.getString(MyApp.getContext(), "address");
                if (savedAddress != null) {
                    MyApp.getService().connect(savedAddress, true);
                }
            } else {
                requestVehicleInfo();
            }
            this.pairCancelButton.setText("取消配对");
        }
        recordErrorTime();
        this.avatarImage.setOnClickListener(new AvatarClickListener(this));
        this.statusText.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.lockButton.setOnLongClickListener(new LockLongClickListener(this));
        this.unlockButton.setOnClickListener(this);
        this.pairButton.setOnClickListener(this);
        this.navigationButton.setOnClickListener(this);
        this.silentButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        downloadProgress = 0;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreate having completed both system registrations.
        unregisterReceiver(this.bluetoothStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        unregisterReceiver(this.screenReceiver);
        if (this.isReceiverRegistered) {
            this.isReceiverRegistered = false;
        }
        // The timers, the 30 s upload and the shake listener end with the screen.
        for (Timer timer : new Timer[]{this.pollTimer, this.startTimer, this.sendTimer, this.heartbeatTimer, this.alarmFlagTimer, this.keepAliveTimer, this.alarmTimer, this.taskTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        stopDelayTimer();
        this.mainHandler.removeCallbacks(this.locationUploadRunnable);
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always asks first. Returning true consumes the key, so the default finish does
            // not run. Other keys fall through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(2131165598));
                builder.setMessage(getResources().getString(2131165410));
                builder.setPositiveButton(getResources().getString(2131165318), new QuitConfirmListener(this));
                builder.setNegativeButton(getResources().getString(2131165303), null);
                builder.show();
                // The dialog decides: QuitConfirmListener finishes the screen, the other button keeps it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Registers the accelerometer when the screen flag reads "false", the opposite of the
        // value recordErrorTime checks, and stores the result in isGuardOn. The listener is not
        // removed here, only in onDestroy.
        this.isGuardOn = MyApp.getSettings().getScreenFlag().equals("false");
        if (this.isGuardOn) {
            registerSensor();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Runs when the user returns from another screen. It re-reads the sensor flag, refreshes
        // ownership, battery and member data from the server, and reloads the cached vehicle name.
        recordErrorTime();
        requestVehicleStatus();
        requestBatteryInfo();
        String cachedName = PreferenceManager.getInstance().get("text", "");
        if (cachedName == null || cachedName.equals("")) {
            this.bikeNameText.setText("我的电动车");
        } else {
            this.bikeNameText.setText(cachedName);
        }
        System.out.println("onRestart    " + cachedName);
        requestMemberInfo();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        System.out.println("onResume()");
        // The theme is reapplied on every resume, so a changed "mode" in loginInfo takes effect on
        // return. modeIndex reads a separate "mode" key from PreferenceManager, with a default of
        // 3.
        applyModeTheme();
        super.onResume();
        this.modeIndex = PreferenceManager.getInstance().get("mode", 3);
    }

    @Override
    public void onWeatherForecaseSearched(AMapLocalWeatherForecast weatherForecast) {
        // Uses only the first day of the forecast. Blank weather or temperature falls back to the
        // last cached value, and non-blank values refresh the caches. Live icons match several
        // exact conditions plus any text containing 雪 or 雨. The cached fallback uses exact matches
        // only, so an unlisted cached condition leaves the icon unchanged.
        AMapLocalDayWeatherForecast forecast = weatherForecast.getWeatherForecast().get(0);
        if (forecast.getDayWeather() != null && !forecast.getDayWeather().equals("")) {
            this.weatherText.setText(forecast.getDayWeather());
            PreferenceManager.getInstance().put("Weather", forecast.getDayWeather());
        } else {
            String cachedWeather = PreferenceManager.getInstance().get("Weather", "");
            this.weatherText.setText(cachedWeather);
        }
        this.cityText.setText(forecast.getCity());
        PreferenceManager.getInstance().put("LOCATION_ADDRESS", forecast.getCity());
        if (forecast.getDayTemp() == null || forecast.getDayTemp().equals("")) {
            String cachedTemp = PreferenceManager.getInstance().get("DayTemp", "");
            // The degree sign is appended even to an empty cache, so a first run without data
            // shows only °.
            this.tempText.setText(cachedTemp + "°");
        } else {
            this.tempText.setText(forecast.getDayTemp() + "°");
            PreferenceManager.getInstance().put("DayTemp", forecast.getDayTemp());
        }
        if (forecast.getDayWeather() != null && !forecast.getDayWeather().equals("")) {
            PreferenceManager.getInstance().put("DayWeather", forecast.getDayWeather());
            // Exact matches are checked first. An unknown condition returns without changing the
            // icon.
            if (forecast.getDayWeather().equals("雷阵雨")) {
                this.weatherIcon.setImageResource(2130903137);
                return;
            } else if (forecast.getDayWeather().equals("晴")) {
                this.weatherIcon.setImageResource(2130903165);
                return;
            } else if (forecast.getDayWeather().equals("多云")) {
                this.weatherIcon.setImageResource(2130903079);
                return;
            } else if (forecast.getDayWeather().indexOf("雪") > -1) {
                this.weatherIcon.setImageResource(2130903146);
                return;
            } else if (forecast.getDayWeather().indexOf("雨") > -1) {
                this.weatherIcon.setImageResource(2130903137);
                return;
            } else if (forecast.getDayWeather().equals("中雨")) {
                this.weatherIcon.setImageResource(2130903137);
                return;
            } else if (forecast.getDayWeather().equals("阵雨")) {
                this.weatherIcon.setImageResource(2130903137);
                return;
            } else if (forecast.getDayWeather().equals("阴")) {
                this.weatherIcon.setImageResource(2130903130);
                return;
            } else {
                return;
            }
        }
        // Reached only when today's weather is blank.
        String cachedDayWeather = PreferenceManager.getInstance().get("DayWeather", "");
        if (cachedDayWeather.equals("雷阵雨")) {
            this.weatherIcon.setImageResource(2130903137);
        } else if (cachedDayWeather.equals("晴")) {
            this.weatherIcon.setImageResource(2130903165);
        } else if (cachedDayWeather.equals("多云")) {
            this.weatherIcon.setImageResource(2130903079);
        } else if (cachedDayWeather.equals("雪")) {
            this.weatherIcon.setImageResource(2130903146);
        } else if (cachedDayWeather.equals("小雨")) {
            this.weatherIcon.setImageResource(2130903137);
        } else if (cachedDayWeather.equals("中雨")) {
            this.weatherIcon.setImageResource(2130903137);
        } else if (cachedDayWeather.equals("阵雨")) {
            this.weatherIcon.setImageResource(2130903137);
        } else if (cachedDayWeather.equals("阴")) {
            this.weatherIcon.setImageResource(2130903130);
        }
    }

    @Override
    public void onWeatherLiveSearched(AMapLocalWeatherLive weatherLive) {
    }

    void applyLightTheme() {
        // Applies a white background with dark grey labels and near-black button text. Unlike the
        // dark theme, each button gets its own background drawable. applyBackgroundTheme also
        // starts from this theme.
        this.rootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        this.titleText.setTextColor(Color.rgb(51, 51, 51));
        this.subtitleText.setTextColor(Color.rgb(51, 51, 51));
        this.labelText.setTextColor(Color.rgb(51, 51, 51));
        this.batteryText.setTextColor(Color.rgb(51, 51, 51));
        this.cityText.setTextColor(Color.rgb(51, 51, 51));
        this.weatherText.setTextColor(Color.rgb(51, 51, 51));
        this.tempText.setTextColor(Color.rgb(51, 51, 51));
        this.detailText.setTextColor(Color.rgb(51, 51, 51));
        this.infoText.setTextColor(Color.rgb(51, 51, 51));
        this.gearText.setTextColor(Color.rgb(51, 51, 51));
        this.modeText.setTextColor(Color.rgb(51, 51, 51));
        this.speedText.setTextColor(Color.rgb(51, 51, 51));
        this.rangeText.setTextColor(Color.rgb(51, 51, 51));
        this.lockButton.setTextColor(Color.rgb(34, 34, 34));
        this.unlockButton.setTextColor(Color.rgb(34, 34, 34));
        this.pairButton.setTextColor(Color.rgb(34, 34, 34));
        this.silentButton.setTextColor(Color.rgb(34, 34, 34));
        this.navigationButton.setTextColor(Color.rgb(34, 34, 34));
        this.menuButton.setTextColor(Color.rgb(34, 34, 34));
        this.lockButton.setBackgroundResource(2130837604);
        this.pairButton.setBackgroundResource(2130837612);
        this.unlockButton.setBackgroundResource(2130837613);
        this.silentButton.setBackgroundResource(2130837607);
        this.navigationButton.setBackgroundResource(2130837603);
        this.menuButton.setBackgroundResource(2130837606);
        this.backgroundImage.setImageResource(2130903102);
        Drawable lockIcon = getResources().getDrawable(2130903099);
        lockIcon.setBounds(0, 0, lockIcon.getMinimumWidth(), lockIcon.getMinimumHeight());
        this.lockButton.setCompoundDrawables(null, lockIcon, null, null);
        Drawable scanIcon = getResources().getDrawable(2130903162);
        scanIcon.setBounds(0, 0, scanIcon.getMinimumWidth(), scanIcon.getMinimumHeight());
        this.pairButton.setCompoundDrawables(null, scanIcon, null, null);
        Drawable unlockIcon = getResources().getDrawable(2130903168);
        unlockIcon.setBounds(0, 0, unlockIcon.getMinimumWidth(), unlockIcon.getMinimumHeight());
        this.unlockButton.setCompoundDrawables(null, unlockIcon, null, null);
        Drawable quietIcon = getResources().getDrawable(2130903120);
        quietIcon.setBounds(0, 0, quietIcon.getMinimumWidth(), quietIcon.getMinimumHeight());
        this.silentButton.setCompoundDrawables(null, quietIcon, null, null);
        Drawable naviIcon = getResources().getDrawable(2130903098);
        naviIcon.setBounds(0, 0, naviIcon.getMinimumWidth(), naviIcon.getMinimumHeight());
        this.navigationButton.setCompoundDrawables(null, naviIcon, null, null);
        Drawable menuIcon = getResources().getDrawable(2130903112);
        menuIcon.setBounds(0, 0, menuIcon.getMinimumWidth(), menuIcon.getMinimumHeight());
        this.menuButton.setCompoundDrawables(null, menuIcon, null, null);
    }

    void showLowBatteryDialog() {
        // Clears the "Electric" flag before showing the dialog, so later low readings skip it
        // until updateBatteryDisplay re-arms the flag at 0.8 or more. The dialog is built on
        // context rather than this, cannot be cancelled, and NoopConfirmListener handles its
        // single button.
        PreferenceManager.getInstance().put("Electric", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("电池电量不足");
        builder.setMessage("仅剩20%的电量");
        builder.setNegativeButton("知道了", new NoopConfirmListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    public RequestParams buildBatteryParams() {
        // Sends vehicleId, while the log line prints the stored device address. requestBatteryInfo
        // posts these fields, and BatteryInfoCallback handles the reply.
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        Log.i("HomePageActivity", "接口测试postPictureMEMBER_ID" + this.memberId + "VEHICLE_ID" + AppSettings.getString(context, "address"));
        return params;
    }

    public void requestBatteryInfo() {
        new AsyncHttpClient().post(AppUrls.getVolumeUrl, buildBatteryParams(), new BatteryInfoCallback(this));
    }

    void updateMileageDisplay() {
        // The estimated range is the charge ratio times maxMileage, truncated. For example, a
        // ratio of 0.92 with maxMileage 60 gives 55.2, which is shown as 55 and kept in mileage.
        // If ratedVoltage is not one of the six supported values, the ratio and the range are both
        // 0.
        double chargeRatio = computeChargeRatio(this.voltage, this.ratedVoltage);
        double mileageEstimate = chargeRatio * this.maxMileage;
        Log.i("HomePageActivity", "接口测试postPicture:mVoltage:" + this.voltage + "ratedVoltage:" + this.ratedVoltage + "maxMileage" + this.maxMileage);
        int displayMileage = new Double(mileageEstimate).intValue();
        this.mileageText.setText("" + displayMileage);
        Log.i("HomePageActivity", "接口测试postPicture" + displayMileage);
        this.mileage = displayMileage;
    }

    public void showPopupWindow() {
        // Sizes the popup to 80% of the screen and places it 10% in from the left and
        // two-fifteenths up from the bottom. On a 1080 by 1920 display that gives 864 by 1536 at x
        // 108, y 256.
        WindowManager windowManager = (WindowManager) getSystemService("window");
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        View popupView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2130968677, null);
        TextView faultButton = (TextView) popupView.findViewById(2131493083);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setWidth((screenWidth * 8) / 10);
        this.popupWindow.setHeight((screenHeight * 8) / 10);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity. Nothing in this method restores it, so
        // alpha stays at 0.4 until another call resets the window attributes.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        faultButton.setOnClickListener(new FaultPopupDismissListener(this));
        this.popupWindow.showAtLocation((View) findViewById(2131493176), Gravity.LEFT | Gravity.BOTTOM, (screenWidth * 1) / 10, (screenHeight * 2) / 15);
    }

    public RequestParams buildFaultParams() {
        // VEHICLE_ID here is the stored device address, not vehicleId. CONTENT is faultContent as
        // last set, RECORD_DATE is the stamp from updateRecordDate, and BREAK_TYPE and STYLE are
        // fixed values.
        PreferenceManager.getInstance().get("mContent", "");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        Log.e("HomePageActivity", "故障" + this.memberId);
        params.put("VEHICLE_ID", AppSettings.getString(context, "address"));
        params.put("CONTENT", this.faultContent);
        params.put("BREAK_TYPE", "1");
        params.put("STYLE", "2");
        params.put("LON", String.valueOf(this.longitude));
        params.put("LAT", String.valueOf(this.latitude));
        params.put("LOCATION", this.location);
        params.put("RECORD_DATE", this.recordDate);
        return params;
    }

    public void reportFault() {
        new AsyncHttpClient().post(AppUrls.saveBreakUrl, buildFaultParams(), new ToastResultCallback(this));
    }

    public RequestParams buildDisconnectParams() {
        // Reloads vehicleId from loginInfo and overwrites the field. LAT and LON carry the last
        // fix as text, which is "0.0" before any fix arrives. STATUS is always "0", and POST_TIME
        // is the updateRecordDate stamp.
        this.vehicleId = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("VEHICLE_ID", "");
        RequestParams params = new RequestParams();
        if (String.valueOf(this.latitude) == null || String.valueOf(this.latitude).equals("") || String.valueOf(this.longitude) == null || String.valueOf(this.longitude).equals("")) {
            params.put("LAT", "0.00");
            params.put("LON", "0.00");
        } else {
            params.put("LAT", String.valueOf(this.latitude));
            params.put("LON", String.valueOf(this.longitude));
        }
        params.put("LOCATION", this.location);
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        params.put("POST_TIME", this.recordDate);
        params.put("STATUS", "0");
        Log.i("HomePageActivity", "断开VEHICLE_ID  LAT   LON" + this.vehicleId);
        return params;
    }

    public void reportDisconnect() {
        // onCodeReceived calls this while AppSettings.connected is still true, and
        // DisconnectCallback handles the reply.
        new AsyncHttpClient().post(AppUrls.saveBreakConnectUrl, buildDisconnectParams(), new DisconnectCallback(this));
    }

    public RequestParams buildAntiTheftParams() {
        // GUARD and BOOST are both derived from the stored antiTheft value with the same
        // inversion: "0" sends "1" for each, and any other value sends "0". vehicleId is reloaded
        // from loginInfo first.
        String guardValue = AppSettings.getString(this, "antiTheft");
        AppSettings.getString(this, "noChargeBoost");
        this.vehicleId = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("VEHICLE_ID", "");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", this.memberId);
        params.put("VEHICLE_ID", this.vehicleId);
        if (guardValue.equals("0")) {
            params.put("GUARD", "1");
        } else {
            params.put("GUARD", "0");
        }
        if (guardValue.equals("0")) {
            params.put("BOOST", "1");
        } else {
            params.put("BOOST", "0");
        }
        Log.i("HomePageActivity", "断开VEHICLE_ID" + this.vehicleId);
        return params;
    }
}
