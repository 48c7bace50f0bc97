/*
 * Vehicle-mode screen that shows a vehicle name, lets the user rename it through
 * ModifynameActivity, opens UserSettingActivity, and syncs a settings record to the server.
 * whereActivity comes from the launching intent's extras and decides what the action icon and the
 * back key do. "1" posts a delete request for the stored vehicle, and "2" disconnects the
 * Bluetooth service if connected or paired, then opens QuitActivity. Sync shows loadingDialog,
 * arms a ten-second timeoutTimer and calls submitSettings. That method stores the name, loads ids
 * from loginInfo and posts buildRequestParams. Server replies go to handler objects built with
 * this.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

/**
 * 设置车辆名称和模式
 */
public class SetModeActivity extends Activity implements View.OnClickListener {

    Button syncButton;
    TextView titleText;
    ImageView actionIcon;
    /**
     * Created in onCreate and shown with an empty message when sync is tapped.
     */
    LoadingDialog loadingDialog;
    TextView userSettingText; // 高级设置
    /**
     * Set in onCreate from the "whereActivity" extra. onClick and onKeyDown call equals on it, so
     * the activity must be launched with that extra.
     */
    String whereActivity;
    private TextView nameText;
    private RelativeLayout modifyNameLayout;
    /**
     * 车辆ID
     */
    private String vehicleId;
    /**
     * 用户ID
     */
    private String memberId;
    /**
     * 请求响应的计时器
     */
    private Timer timeoutTimer;

    private long lastTime = 0;

    /**
     * memberId and vehicleId must be loaded first, which submitSettings does just before calling
     * this. Apart from MEMBER_ID, VEHICLE_ID, BLUE_VERSION and GUARD, every value sent is a fixed
     * string. BLUE_VERSION comes from the "versionf" preference and defaults to empty.
     */
    private com.loopj.android.http.RequestParams buildRequestParams() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("MEMBER_ID", memberId);
        System.out.println("MEMBER_ID：" + memberId);
        params.put("SYSTEM", "Android");
        params.put("VEHICLE_ID", vehicleId);
        System.out.println("VEHICLE_ID：" + vehicleId);


        System.out.println("感应功能：1");
        params.put("INDUCTION", "1");
        System.out.println("感应距离：4");
        params.put("INDUCTION_DISTANCE", "4");


        System.out.println("摇一摇：0");
        params.put("SHAKE", "0");
        System.out.println("按键解锁：0");
        params.put("AKEY", "0");

        System.out.println("仪表校准：-1");
        params.put("METER_CHECK", "-1");
        System.out.println("手机报警：1");
        params.put("ALARM", "0");
        System.out.println("语音提示：1");
        params.put("VOICE", "1");
        System.out.println("自动设防：0");
        params.put("PROTECT", "0");
        System.out.println("骑车模式：1");
        params.put("RIDE_TYPE", "1");
        System.out.println("无电助推：1");
        params.put("BOOST", "0");
        System.out.println("无电续航：0");
        params.put("LIFE", "0");


        System.out.println("最大车速：60");
        params.put("MAX_SPEED", "60");
        System.out.println("最大启动电流：100");
        params.put("MAX_CURRENT", "100");
        params.put("BLUE_VERSION", PreferenceManager.getInstance().getString("versionf", ""));
        // antiTheft must be non-null here, since equals is called on it.
        String antiTheft = AppSettings.getString(this, "antiTheft");  // 防盗设置
        System.out.println("防盗1：" + antiTheft);
        // GUARD is the inverse of antiTheft: "0" sends GUARD "1", and any other value, such as "1"
        // or "", sends "0".
        if (antiTheft.equals("0")) {
            params.put("GUARD", "1");
        } else {
            params.put("GUARD", "0");
        }

        return params;
    }

    /**
     * 把设置数据提交到服务器
     */
    private void submitSettings() {
        // Within this class, "text" is written only here. A new name set through onActivityResult
        // is stored for onCreate's lookup only once the user syncs.
        PreferenceManager.getInstance().putString("text", nameText.getText().toString());
        PreferenceManager.getInstance().putString("address",
                AppSettings.getString(MyApp.getContext(), "address"));
        SharedPreferences preferences = getSharedPreferences("loginInfo",
                Context.MODE_PRIVATE);
        // Both reads default to empty strings, so with no saved login the request sends empty
        // MEMBER_ID and VEHICLE_ID.
        memberId = preferences.getString("memberId", "");
        vehicleId = preferences.getString("VEHICLE_ID", "");

        // A new AsyncHttpClient is made for each sync. The reply goes to
        // SaveSettingResponseHandler, built with this.
        com.loopj.android.http.AsyncHttpClient client2 = new com.loopj.android.http.AsyncHttpClient(); // 提交到服务器
        client2.post(AppUrls.saveSettingUrl, buildRequestParams(),
                new SaveSettingResponseHandler(this));

    }

    /**
     * 移除当前车辆时的Dialog提示框
     */
    void showRemovedDialog() {
        // The dialog cannot be cancelled, so it closes only through its single positive button,
        // which SetModeRemovedDialogListener handles.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        builder.setPositiveButton("知道了", new SetModeRemovedDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one onClick uses when it starts ModifynameActivity.
            case 1: // 返回的结果

                // Only result code 1 updates the name, and in that case data must be non-null. Any
                // other result leaves the displayed name as it was.
                if (requestCode == 1 && resultCode == 1) {
                    String string = data.getStringExtra("modifyname");
                    nameText.setText(string);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the current name as "name" and waits for the answer under request code 1.
            case R.id.modifyname_layout:
                Intent intent = new Intent(this,
                        ModifynameActivity.class);
                intent.putExtra("name", nameText.getText().toString());
                startActivityForResult(intent, 1);
                break;

            // whereActivity is forwarded so the next screen gets the same mode. This activity then
            // finishes, so it is not left on the back stack.
            case R.id.usersetting:
                intent = new Intent();
                intent.setClass(this, UserSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("whereActivity", whereActivity);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;

            case R.id.action_icon:
                // Uses the same branches as the back key in onKeyDown, but the delete reply goes
                // to DeleteInfoResponseHandler instead of DeleteInfoCallbackHandler. A
                // whereActivity other than "1" or "2" makes the icon do nothing.
                if (whereActivity.equals("1")) {
                    SharedPreferences preferences1 = getSharedPreferences(
                            "loginInfo", Context.MODE_PRIVATE);
                    memberId = preferences1.getString("memberId", "");
                    vehicleId = preferences1.getString("VEHICLE_ID", "");

                    com.loopj.android.http.AsyncHttpClient client2 = new com.loopj.android.http.AsyncHttpClient();
                    client2.post(AppUrls.deleteInfoUrl,
                            new com.loopj.android.http.RequestParams("VEHICLE_ID", vehicleId),
                            new DeleteInfoResponseHandler(this));

                } else if (whereActivity.equals("2")) {
                    // Nothing happens unless the app is connected or paired and the service
                    // exists. The flags are cleared only after disconnect is called, and then
                    // QuitActivity replaces this screen.
                    if (AppSettings.connected || AppSettings.paired) {
                        // 断开蓝牙
                        if ( MyApp.getBluetoothService() != null) {
                            MyApp.getBluetoothService().disconnect();
                            AppSettings.connected = false;
                            AppSettings.paired = false;

                            Intent intent1 = new Intent();
                            intent1.setClass(this, QuitActivity.class);
                            startActivity(intent1);

                            finish();
                        }
                    }
                }
                break;
            case R.id.sync_button:
                loadingDialog.showLoading(this, "", true, null);
                // A second sync tap before the timeout fires cancels the earlier Timer, so only
                // the newest timeout stays armed.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    titleText = null;
                }
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new CancelTimerTask(this), 10 * 1000);  // 10秒之后如果没有从服务器返回消息，定时器也会自动执行
                // submitSettings runs after the timer is armed, so the 10000 ms window covers the
                // whole request.
                submitSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 19 is KITKAT; the status bar is made translucent before the layout is set.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_set_mode);
        loadingDialog = new LoadingDialog(this);

        titleText = (TextView) findViewById(R.id.title_action_bar);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("设置模式");
        nameText = (TextView) findViewById(R.id.mode_name_text);
        syncButton = (Button) findViewById(R.id.sync_button);
        userSettingText = (TextView) findViewById(R.id.usersetting);
        modifyNameLayout = (RelativeLayout) findViewById(R.id.modifyname_layout);
        actionIcon.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        userSettingText.setOnClickListener(this);
        modifyNameLayout.setOnClickListener(this);
        // The launching intent must carry an extras bundle with whereActivity, or the next line
        // cannot read it.
        Bundle bundle = this.getIntent().getExtras();

        whereActivity = bundle.getString("whereActivity");
        // An empty or missing "text" preference falls back to the fixed default name.
        String nameTxt = PreferenceManager.getInstance().getString("text", "");
        if (nameTxt != null && !nameTxt.equals("")) {
            nameText.setText(nameTxt);
        } else {
            nameText.setText("我的电动车");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the action icon: "1" posts the delete request, and "2" disconnects and
                // opens QuitActivity when connected or paired.
                if (whereActivity.equals("1")) {
                    SharedPreferences preferences = getSharedPreferences(
                            "loginInfo", Context.MODE_PRIVATE);
                    memberId = preferences.getString("memberId", "");
                    vehicleId = preferences.getString("VEHICLE_ID", "");

                    com.loopj.android.http.AsyncHttpClient client2 = new com.loopj.android.http.AsyncHttpClient();
                    client2.post(AppUrls.deleteInfoUrl,
                            new com.loopj.android.http.RequestParams("VEHICLE_ID", vehicleId),
                            new DeleteInfoCallbackHandler(this));

                } else if (whereActivity.equals("2")) {

                    if (AppSettings.connected || AppSettings.paired) {
                        // 断开蓝牙
                        if ( MyApp.getBluetoothService() != null) {
                            MyApp.getBluetoothService().disconnect();
                            AppSettings.connected = false;
                            AppSettings.paired = false;
                            Intent intent2 = new Intent();
                            intent2.setClass(this, QuitActivity.class);
                            startActivity(intent2);

                            finish();

                        }
                    }

                }
                break;
        }
        // The result of super.onKeyDown is always returned, so the default back handling still
        // follows the branch above. Other keys reach it unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
