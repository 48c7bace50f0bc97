/*
 * Shows a Bluetooth device-pairing screen that scans for nearby devices, reacts to adapter state
 * changes and connection codes, and posts vehicle checks and disconnect-location records over HTTP
 * with AsyncHttpClient. onCreate must run first: it builds the views, registers both broadcast
 * receivers, starts location updates and starts the BLE manager, and onDestroy undoes each of
 * these. Most Bluetooth callbacks hand their bytes or strings to a helper object built with this
 * activity and started at once, or post a message to the handler. The static AppSettings flags
 * (connected, bluetoothOn, autoConnect, disabled and others) are the shared state that these
 * callbacks read and write.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.adapter.DeviceAdapter;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.dialog.OadDialog;
import keren.bodyguards.myapplication2.buletooth.entity.BleDevice;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothDataListener;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothStateListener;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.ToastHelper;
import keren.bodyguards.myapplication2.buletooth.view.ListItemListener;
import keren.bodyguards.myapplication2.buletooth.view.MyListView;

/**
 * Acts as its own click listener, Bluetooth data listener and Bluetooth state listener, so button
 * taps and Bluetooth events all arrive at methods of this one instance.
 */
public class QuitActivity extends BaseActivity implements View.OnClickListener,
        BluetoothDataListener, BluetoothStateListener {
    private static boolean sFlag = false;
    private final String TAG = "QuitActivity";
    private final int REQUEST_ENABLE = 1;//蓝牙开启操作标志
    /**
     * Posted to the handler by onCodeReceived for both code 0 and code 1.
     */
    private final int MSG_DISCONNECTED = 2;//蓝牙连接状态
    /**
     * Posted at most once per instance: onDataSent sends it on the first "operation" payload that
     * arrives while connected, and then clears firstLaunch.
     */
    private final int MSG_JUMP =13;//判断是否是第一次进入APP

    MyListView deviceListView;
    DeviceAdapter deviceAdapter;
    ArrayList<BleDevice> devices;
    OadDialog oadDialog;
    boolean reconnecting = false;
    boolean refreshing = false;
    boolean stopRequested = false;
    boolean connected = false;
    /**
     * startScan sets isScanning, refreshing and reconnecting to true together, and returns at once
     * while isScanning is already true; onDestroy sets all of these back to false.
     */
    boolean isScanning = false;
    private TextView helpText;
    TextView emptyView;
    String vehicleId;//对接数据接口：车辆ID
    boolean paired = false;
    boolean disconnected = false;
    boolean addressSent = false;
    boolean upgradeFinished = false;
    String phoneNumber;

    /**
     * Stands in for a stored seekBar value of -1 when onDataSent starts the repeated-send thread.
     */
    private final int DEFAULT_SEEK = 4;


    private final int EXTRA_LEVEL = 5;
    private final int MAX_COUNT = 62;
    int selectedIndex = -1;

    private ImageView backButton;
    private ImageView scanButton;
    TextView titleText;
    ProgressBar progressBar;
    Timer scanTimer;
    Timer connectTimer;
    protected HomePageActivity homePage;
    Timer quitTimer;
    private final int OPERATION_LENGTH = 9;
    String memberId;//对接数据接口：接收方的会员ID
    private String postTime;//接口数据：定位时间
    private String storedVehicleId;//对接数据接口：后台保存车架号
    public static int deviceStatus = 0;
    Timer sendTimer;
    Timer alarmTimer;

    private BluetoothStateListener stateListener;
    Timer reconnectTimer;
    /**
     * Read and written only through the synchronized scheduleScanTimeout and cancelScanTimeout, so
     * at most one scan timeout is pending.
     */
    private Timer scanTimeoutTimer;
    private boolean pendingStop = false;
    /**
     * Captured when the instance is built; getDefaultAdapter returns null on a device without
     * Bluetooth, and checkBluetoothEnabled handles that case.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private boolean cancelled = false;
    LoadingDialog loadingDialog;
    String vehicleCode;//车辆代码
    String ownerName;//车主姓名
    /**
     * Stays true until the first "operation" confirmation posts MSG_JUMP.
     */
    boolean firstLaunch = true;
    LocationManagerProxy locationManager;
    LocationCallback locationListener;
    private LinearLayout anchorLayout;
    PopupWindow menuPopup;
    private View menuView;
    ToastHelper toastHelper;
    String extraText;

    private TextView menuButton;

    String locationText;
    /**
     * latitude and longitude stay 0.0 until onLocated stores a fix, so a disconnect before any fix
     * reports 0.0 for both.
     */
    double latitude;
    double longitude;
    /**
     * The receivers are kept in fields so onDestroy can unregister the same instances that
     * onCreate registered.
     */
    private final BroadcastReceiver activityReceiver = new LocalActionReceiver(this);

    BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);

    private final AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

    ListItemListener listItemListener = new DeviceListItemListener(this);

    /**
     * Receives MSG_DISCONNECTED and MSG_JUMP from the callbacks below.
     */
    Handler handler = new QuitActivityHandler(this);


    private final BroadcastReceiver systemReceiver = new NetworkStateReceiver(this);

    /**
     * Holds only the app's local action; it is registered through LocalBroadcastManager, so only
     * broadcasts from inside this process reach activityReceiver.
     */
    private IntentFilter buildActivityFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LOCAL);
        return filter;
    }

    /**
     * Screen-on, connectivity changes and the app's Bluetooth action reach systemReceiver through
     * a normal context registration made in onCreate.
     */
    private IntentFilter buildSystemFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BroadcastActions.ACTION_BLUETOOTH);
        return filter;
    }

    /**
     * 解释说明：车辆校验
     */
    final void requestCheckVehicle() {

        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.checkVehicleUrl,
                buildCheckVehicleParams(), new CheckVehicleResponseHandler(this));
    }
    /**
     * Ignores the call while a scan is running. Otherwise it turns off AppSettings.autoConnect,
     * empties the list view, the backing list and the adapter, and shows the progress bar before
     * ScanThread starts, so no result from an earlier scan stays on screen.
     */
    private void startScan() {
        if (isScanning) return;
        isScanning = true;
        refreshing = true;
        reconnecting = true;
        AppSettings.autoConnect = false;
        deviceListView.clear();

        deviceListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        devices.clear();
        // deviceAdapter is null once onDestroy has run, so it is checked before it is cleared.
        if (deviceAdapter != null) {
            deviceAdapter.clear();
        }
        new ScanThread(this).start();
    }
    /**
     * Handles three cases: with no adapter it clears bluetoothOn and shows a toast; with the
     * adapter off it shows a toast and empties the list; only with the adapter on does it set
     * bluetoothOn and start ScanRefreshTask.
     */
    final void checkBluetoothAndScan() {
        if (MyApp.getBluetoothAdapter() == null) {
            AppSettings.bluetoothOn = false;
            showToastResource(R.string.no_bt1);
        } else {
            if (!MyApp.getBluetoothAdapter().isEnabled()) {
                showToastResource(R.string.no_bt1);
                deviceListView.clear();
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                deviceAdapter.clear();
            } else {
                AppSettings.bluetoothOn = true;
                new ScanRefreshTask(this).execute(null, null, null);
            }
        }
    }
    /**
     * Any earlier timeout is cancelled first, so at most one is pending. DisconnectCheckTask fires
     * 5000 ms after the latest call. This method is synchronized with cancelScanTimeout because
     * the field is touched from timer and worker threads.
     */
    final synchronized void scheduleScanTimeout() {
        if (scanTimeoutTimer != null) {
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }
        // A cancelled java.util.Timer cannot schedule new tasks, so each call creates a fresh one.
        scanTimeoutTimer = new Timer();
        scanTimeoutTimer.schedule(new DisconnectCheckTask(this), 5000L);
    }
    /**
     * Does nothing when no timeout is pending, so onCodeReceived and onDestroy can call it however
     * often they reach it.
     */
    private synchronized void cancelScanTimeout() {
        if (scanTimeoutTimer != null) {
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }
    }
    /**
     * Unlike checkBluetoothAndScan, this asks the system to turn Bluetooth on, with request code
     * 1; that result reaches onActivityResult, whose own check handles only code 9, so it goes
     * straight on to super.
     */
    private void checkBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            AppSettings.bluetoothOn = false;
            Toast.makeText(this, R.string.no_bt1, Toast.LENGTH_SHORT).show();
        } else

        if (!bluetoothAdapter.isEnabled()) {
            AppSettings.bluetoothOn = false;
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE);
        }else{
            AppSettings.bluetoothOn = true;
        }
    }
    /**
     * 解释说明：记录发起请求的时间
     */
    private void recordPostTime() {

        Date date = new Date(System.currentTimeMillis());

        // Milliseconds follow a colon, not a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        // The field keeps the stamp because uploadLocation calls buildLocationParams right after
        // this method, and that method sends it as POST_TIME; the time part reads like
        // 14:03:07:042.
        postTime = sdf.format(date);

        System.out.println("时间:" + postTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat on, so older versions skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
        }
        setContentView(R.layout.activity_json);
        loadingDialog = new LoadingDialog(this);
        toastHelper = new ToastHelper(context);
        anchorLayout = (LinearLayout) findViewById(R.id.Btn_Click_Offset);
        initMenuPopup();
        // memberId falls back to an empty string when no login has stored it, and every request
        // sends it as given.
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        memberId = loginInfo.getString("memberId", "");
        Log.i("QuitActivity","memberId"+memberId);

        ownerName = PreferenceManager.getInstance().getString("chezhu","");
        locationListener = new LocationCallback(this);
        locationManager = LocationManagerProxy.getInstance(this);
        // Uses the "lbs" provider with updates at least 5000 ms and 10 m apart; onLocated stops
        // the updates after the first fix.
        locationManager.requestLocationUpdates(
                "lbs", 5000L, 10.0F,
                locationListener);

        // This activity is its own state listener; sendCommand checks it for null.
        stateListener = this;
        registerReceiver(systemReceiver, buildSystemFilter());
        LocalBroadcastManager.getInstance(this).registerReceiver(
                activityReceiver, buildActivityFilter());
        checkBluetoothEnabled();

        MyApp.getBleManager().start();
        deviceListView = (MyListView) findViewById(R.id.awsomelistview);
        scanButton = (ImageView) findViewById(R.id.btn_scan);
        emptyView = (TextView) findViewById(R.id.empty_text);
        progressBar = (ProgressBar) findViewById(R.id.scan_progress);

        titleText = (TextView) findViewById(R.id.title);

        menuButton = (TextView)findViewById(R.id.setmenu);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setText("");

        menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.slq_user));


        menuButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("蓝牙匹配");
        getIntent().getStringExtra("title");
        String loginactivity = PreferenceManager.getInstance().getString("loginactivity","");
        // With no stored owner name and a login flag other than "1", the back button is hidden;
        // onClick applies the same test, so the back branch does nothing in that case.
        if (ownerName.equals("")&&!loginactivity.equals("1")) {


            backButton.setVisibility(View.GONE);

        }


        backButton.setOnClickListener(this);
        helpText = (TextView) findViewById(R.id.Btn_Click_Help);
        // The list from here is the one that startScan and onDestroy clear.
        deviceAdapter = new DeviceAdapter(this);
        devices = new ArrayList();
        deviceAdapter.setItems(devices);

        deviceListView.setAdapter(deviceAdapter);
        scanButton.setOnClickListener(this);

        deviceListView.setOnItemClickListener(itemClickListener);
        deviceListView.setListItemListener(listItemListener);
        connected = false;

        helpText.setOnClickListener(new HomePageClickListener(this));
    }


    /**
     * The dialog cannot be cancelled, so the user has to choose: "yes" passes the address to
     * AccountSwitchClickListener, and "no" goes to ConnectedDeviceClickListener.
     */
    void showDeviceConfirmDialog(final String address, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage(getResources().getString(R.string.msg_confirm_1));
        builder.setPositiveButton(getResources().getString(R.string.msg_yes),
                new AccountSwitchClickListener(this, address));
        builder.setNegativeButton(getResources().getString(R.string.msg_no),
                new ConnectedDeviceClickListener(this));
        builder.show();
    }

    /**
     * Builds and shows a dialog only while oadDialog is null, so a second call while one exists
     * does nothing; the loading dialog is cancelled once the upgrade dialog is showing.
     */
    void showOadDialog(String name, boolean newOadFile) {
        if (oadDialog == null) {
            oadDialog = new OadDialog(context, name, newOadFile);
            oadDialog.setOnDismissListener(new DeviceListDismissListener(this));
            oadDialog.show();
            loadingDialog.cancel();
        }
    }
    /**
     * Reads memberId and vehicleId when called, so the values sent are the ones held at that
     * moment.
     */
    private com.loopj.android.http.RequestParams buildTestParams() {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("MEMBER_ID", memberId);
        requestParams.put("VEHICLE_ID", vehicleId);
        Log.e(TAG, "测试接口参数： "+memberId+" "+vehicleId);
        return requestParams;
    }

    /**
     * Posts to the branch URL; PhoneQueryCallback receives the response along with bleName.
     */
    private void postTestRecord(final String bleName) {
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.branchUrl,
                buildTestParams(), new PhoneQueryCallback(this, bleName));
    }
    /**
     * 解释说明：查询是否有该车的使用权限，没有时回复车主电话
     */
    final void queryPhone(String id) {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("MEMBER_ID", memberId);
        requestParams.put("VEHICLE_ID", id);
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.getContactUrl,
                requestParams, new PhoneQueryCallback(this, id));
    }
    /**
     * Hands the bytes to ReceiveDataThread and returns without waiting for it.
     */
    void sendCommand(final byte[] bytes) {
        new ReceiveDataThread(this, bytes).start();
        if (stateListener != null) {
        }
    }
    @Override
    public void onBytesReceived(final byte[] bytes) {
        // Each received packet gets its own CommandThread, and this method returns without waiting
        // for it.
        new CommandThread(this, bytes).start();
    }
    /**
     * 检测网络
     *
     * @param context
     * @return true 连接
     */
    @Override
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                if (network.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDataSent(byte[] bytes) {

        if (MyApp.getBleManager() != null) {


            String str = new String(bytes);
            // For example, "operation" and "stopAlarm" each have 9 characters and take case 9; a
            // 17-character string has the length of a colon-separated Bluetooth address such as
            // 00:11:22:33:44:55; any other length goes to the BLE manager unchanged.
            switch (bytes.length) {
                case 9:
                    Log.e(TAG, "连接成功  " + str + " " + AppSettings.connected+ "  "+firstLaunch );
                    // Acts only while AppSettings.connected is true: it clears the alarm,
                    // auto-connect, sending, sensing and disabled flags and turns on operation
                    // mode.
                    if ("operation".equals(str)&&AppSettings.connected) {
                        if(firstLaunch){
                            Message msg = handler.obtainMessage(MSG_JUMP);
                            System.out.println("是否跳转");
                            msg.sendToTarget();
                            firstLaunch=false;
                        }
                        AppSettings.alarmOn = false;
                        AppSettings.autoConnect = false;
                        AppSettings.sending = false;
                        AppSettings.sensing = false;
                        AppSettings.disabled = false;
                        AppSettings.operationMode = true;

                        String reaction = AppSettings.getStringPref(this, "reaction");
                        // A stored value other than "true" or "" selects SendDefaultThread; for
                        // example "false" takes that path, while "true" or "" takes the
                        // repeated-send path.
                        if (!"true".equals(reaction) && !"".equals(reaction)) {
                            new SendDefaultThread(this).start();
                        } else {

                            int seek = AppSettings.getIntPref(this, "seekBar");
                            // A stored -1 is replaced by DEFAULT_SEEK, so the thread receives 4.
                            if (seek == -1) seek = DEFAULT_SEEK;
                            new SendRepeatedThread(this, seek).start();
                        }

                    }

                    if ("landscape0".equals(str)) {
                    }

                    if ("stopAlarm".equals(str)) {

                        // Both the timer and the player are set to null after they stop, so
                        // onCodeReceived and onDestroy skip them later.
                        if (alarmTimer != null) {

                            alarmTimer.cancel();
                            alarmTimer = null;
                        }

                        if (alarmPlayer != null) {

                            alarmPlayer.stop();
                            alarmPlayer = null;
                        }
                    }
                case 10:
                    break;
                case 12:
                    // Each 12-character payload is handed to RequestedDisconnectThread together
                    // with the decoded string.
                    new RequestedDisconnectThread(this, str).start();
                    break;

                case 17:
                    // When the adapter is off, the address string is dropped without starting a
                    // thread.
                    if (bluetoothAdapter.isEnabled()) {
                        new ConnectAddressThread(this, str).start();
                    }


                    break;
                default:

                    // The second argument is passed as true; the result is logged only on success.
                    if (MyApp.getBleManager().send(bytes, true)) {
                        Log.i(TAG, "send success");
                    }
            }
        }
    }

    @Override
    public void onAdapterStateChanged(int status) {
        switch (status) {
            case BluetoothAdapter.STATE_ON:
                AppSettings.bluetoothOn = true;
                Log.e(TAG, "bluetooth on");
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }
                if (!AppSettings.disabled)
                    reconnectTimer = new Timer();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
            // On STATE_OFF the client is disconnected on a separate thread, the reconnect marker
            // is dropped, and the string "5" is passed through sendCommand.
            case BluetoothAdapter.STATE_OFF:
                AppSettings.bluetoothOn = false;
                Log.e(TAG, "bluetooth off");
                AppSettings.bluetoothOn = false;
                new BleClientDisconnectThread(this).start();
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }

                String data = "5";

                sendCommand(data.getBytes());

                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                break;
            default:
                break;
        }
    }

    @Override
    public void handleIncomingData(final byte[] bytes) {
        new IncomingDataThread(this, bytes).start();
    }

    @Override
    public void onCodeReceived(final int code) {
        Log.e(TAG,"蓝牙状态Q");
        switch (code) {

            case 0:
                Log.e(TAG,"断开4");

                // The last coordinates are saved as strings, such as "0.0" when no fix has arrived
                // yet.
                PreferenceManager.getInstance().putString("latitude",String.valueOf(latitude));
                PreferenceManager.getInstance().putString("longitude",String.valueOf(longitude));

                Log.e(TAG,"断开latitude+longitude"+ latitude + longitude);

                // uploadLocation reads latitude, longitude, locationText and vehicleId when it is
                // called, so it runs before the flags below are reset.
                uploadLocation();
                AppSettings.alarmOn = false;
                AppSettings.autoConnect = false;
                if (alarmTimer != null) {
                    alarmTimer.cancel();
                    alarmTimer = null;
                }
                if (alarmPlayer != null) {
                    alarmPlayer.stop();
                    alarmPlayer = null;
                }
                cancelScanTimeout();
                // The connected flag is cleared before "disConnected" is sent and the handler is
                // told.
                AppSettings.connected = false;
                sendCommand("disConnected".getBytes());
                handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
                // Reconnection is set up only when Bluetooth is on and not disabled. Because
                // autoConnect was set false just above, the inner test here depends only on
                // sending and sensing; a second code 0 while reconnectTimer exists leaves
                // autoConnect false.
                if (!AppSettings.disabled && AppSettings.bluetoothOn) {
                    if (!AppSettings.autoConnect && !AppSettings.sending && !AppSettings.sensing)
                        new SendStatusThread(this).start();
                    if (reconnectTimer == null) {
                        reconnectTimer = new Timer();
                        AppSettings.autoConnect = true;
                    }
                }
                break;

            case 1:


                handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
                new ConnectCheckThread(this).start();

                break;

            default:
                break;

        }
    }
    /**
     * Sends vehicleCode under the key VEHICLE_ID.
     */
    public com.loopj.android.http.RequestParams buildCheckVehicleParams() {
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
        requestParams.put("MEMBER_ID", memberId);
        requestParams.put("VEHICLE_ID", vehicleCode);

        Log.i(TAG, "接口url_checkVe:" + vehicleCode+memberId);

        return requestParams;
    }
    /**
     * Keeps the first fix for the disconnect report and stops locating; handler message 2 starts it
     * again.
     */
    @Override
    void onLocated(AMapLocation aMapLocation) {
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        locationText = aMapLocation.getAddress();
        // stopLocationUpdates sets locationManager to null, which is why onDestroy checks it
        // before stopping updates again.
        stopLocationUpdates();
    }

    /**
     * 定位结束，销毁
     */
    public void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
        locationManager.destory();
        locationManager = null;
        System.out.println("取消经纬度监听");
    }

    /**
     * 解释说明：断开蓝牙接口参数
     *
     * @return
     */
    public com.loopj.android.http.RequestParams buildLocationParams() {

        storedVehicleId = getSharedPreferences("loginInfo",
                Activity.MODE_PRIVATE).getString("VEHICLE_ID", "");
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

        if (String.valueOf(latitude) == null||String.valueOf(latitude).equals("")||String.valueOf(longitude) == null
                ||String.valueOf(longitude).equals("") ) {
            requestParams.put("LAT", "0.00");
            requestParams.put("LON", "0.00");
        } else {
            // Coordinates are sent as Java double strings, for example "0.0" before any fix.
            requestParams.put("LAT", String.valueOf(latitude));
            requestParams.put("LON", String.valueOf(longitude));
        }

        requestParams.put("LOCATION", locationText);

        requestParams.put("MEMBER_ID", memberId);

        requestParams.put("VEHICLE_ID", vehicleId);
        requestParams.put("POST_TIME", postTime);
        requestParams.put("STATUS", "0");
        Log.i(TAG, "断开VEHICLE_ID" + vehicleId);


        return requestParams;
    }
    /**
     * The time is stamped first so that POST_TIME matches this upload; QuitActivityCallback
     * receives the response.
     */
    public void uploadLocation() {
        recordPostTime();
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.saveBreakConnectUrl,
                buildLocationParams(), new QuitActivityCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 9 is expected to carry a
        // BluetoothDevice extra, and that device goes to the confirm dialog.
        if (resultCode == RESULT_OK && requestCode == 9) {
            BluetoothDevice device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String name = device.getName();
            String address = device.getAddress();
            showDeviceConfirmDialog(address, name);
        }
        // super runs for every result, including request code 1 from checkBluetoothEnabled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                String loginactivity = PreferenceManager.getInstance().getString("loginactivity","");
                // With no owner name and login flag "1" the user is offered the login page; with
                // an owner name, the home page; with neither, nothing happens. The 确定 label is on
                // the negative button, so its listener handles the confirm choice.
                if(ownerName==null || ownerName.equals("")){
                    if(loginactivity.equals("1")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("是否返回登录页？");
                        builder.setNegativeButton("确定", new LogoutClickListener(this));
                        builder.setPositiveButton("取消", new BackDialogCancelListener(this));
                        builder.show();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否返回主页？");
                    builder.setNegativeButton("确定", new BackToHomeClickListener(this));
                    builder.setPositiveButton("取消", new BackDialogCancelListener(this));
                    builder.show();
                }
                break;
            case R.id.setmenu:

                showMenuPopup();
                break;

        }
        if (MyApp.getBluetoothAdapter() == null) {
            showToastResource(R.string.no_bt1);
        } else if (!MyApp.getBluetoothAdapter().isEnabled()) {
            showToastResource(R.string.no_bt1);
        } else {
            AppSettings.bluetoothOn = true;
            switch (v.getId()) {
                case R.id.btn_scan:
                    startScan();
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getInstance().putString("loginactivity","");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                activityReceiver);
        unregisterReceiver(systemReceiver);
        if (MyApp.getBluetoothAdapter() != null) {
            // stopLeScan must get the same callback instance the scan was started with, which is
            // why scanCallback is a field.
            MyApp.getBluetoothAdapter().stopLeScan(scanCallback);
        }
        reconnecting = false;
        refreshing = false;
        stopRequested = false;
        connected = false;
        isScanning = false;

        devices.clear();
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer = null;
        }
        if (alarmTimer != null) {
            alarmTimer.cancel();
            alarmTimer = null;
        }


        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }


        if (deviceAdapter != null) {
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
            // After this the adapter is null, which is why startScan checks it before clearing it.
            deviceAdapter = null;
        }
        cancelScanTimeout();

        if (pendingStop) {
            pendingStop = false;
        }

        cancelScanTimeout();
        // locationManager is already null if onLocated has stopped the updates.
        if (locationManager != null) {
            stopLocationUpdates();
        }
        loadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * It starts at 0, so the first back press is always more than 2000 ms after it and only shows
     * the toast.
     */
    private long mLastBackTime = 0L;// 上次返回时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - this.mLastBackTime) > 2000L) {
                Toast.makeText(this.context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.mLastBackTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(1);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    /**
     * 显示菜单Popup
     */
    void showMenuPopup() {

        ColorDrawable dw = new ColorDrawable(0x00000000);
        menuPopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.4 dims the activity window behind the popup.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        TextView contactService = (TextView)menuView.findViewById(R.id.contact_service);
        contactService.setOnClickListener(new DismissPopupClickListener(this));


        TextView faq = (TextView)menuView.findViewById(R.id.faq);
        faq.setVisibility(View.VISIBLE);
        faq.setText("常见问题");
        faq.setOnClickListener(new CommonProblemClickListener(this));

        TextView cars = (TextView)menuView.findViewById(R.id.cars);
        cars.setText("使用说明");
        cars.setOnClickListener(new InstructionsClickListener(this));

        TextView history = (TextView)menuView.findViewById(R.id.history);
        history.setText("切换账号");
        history.setOnClickListener(new SwitchAccountClickListener(this));



        // The test is ==, so only API level 24 takes the branch that places the popup at a y
        // offset of 1000 from the bottom.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();


            int[] location = new int[2];
            menuView.getLocationOnScreen(location);

            int xPos = location[0];
            int yPos = location[1];
            menuPopup.showAtLocation(anchorLayout, Gravity.BOTTOM, xPos, 1000);

        } else {

            int[] location = new int[2];
            menuView.getLocationOnScreen(location);
            menuPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);


        }
        // The animation style is set after showing, and update() applies it to the popup that is
        // already open.
        menuPopup.setAnimationStyle(R.style.MenuAnimationFade);
        menuPopup.update();
    }
    /**
     * 声明菜单Popup
     */
    void initMenuPopup() {
        // Called once from onCreate. The popup spans the full width with content height; being
        // focusable and outside-touchable with a background drawable lets a touch outside it
        // dismiss it.
        menuView = getLayoutInflater().inflate(R.layout.contact_menu, null);
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOnDismissListener(new MenuPopupDismissListener(this));
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }



}
