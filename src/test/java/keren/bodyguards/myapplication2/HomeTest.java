/*
 * Drives the home screen, one test at a time, against a local backend and a simulated Bluetooth
 * module, and checks what it shows, writes to the module and posts to the server. Each test starts
 * from the same fixture: a freshly registered owner with one vehicle, signed in, with the link
 * brought to its ready state. Tests read the screen through view texts, dialogs, toasts and
 * private fields read by reflection. They read side effects through the server's records per
 * endpoint and the module's write log. Most steps idle the main looper until a condition holds,
 * because the screen's work arrives from network threads and module callbacks.
 */
package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.awaitWrite;
import static keren.bodyguards.myapplication2.AppTestSupport.awaitWriteAfter;
import static keren.bodyguards.myapplication2.AppTestSupport.last;
import static keren.bodyguards.myapplication2.AppTestSupport.nextMobile;
import static keren.bodyguards.myapplication2.AppTestSupport.open;
import static keren.bodyguards.myapplication2.AppTestSupport.ownVehicle;
import static keren.bodyguards.myapplication2.AppTestSupport.post;
import static keren.bodyguards.myapplication2.AppTestSupport.register;
import static keren.bodyguards.myapplication2.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocalDayWeatherForecast;
import com.amap.api.location.AMapLocalWeatherForecast;
import com.ble.ble.BleService;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import keren.bodyguards.myapplication2.buletooth.activity.AddContactsActivity;
import keren.bodyguards.myapplication2.buletooth.activity.CarSettingModifyActivity;
import keren.bodyguards.myapplication2.buletooth.activity.FaultRecordActivity;
import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.InstructionsActivity;
import keren.bodyguards.myapplication2.buletooth.activity.MyNaviActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SettingActivity;
import keren.bodyguards.myapplication2.buletooth.activity.StartActivity;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/**
 * The home screen after pairing, against the module and backend
 * stand-ins: an owner's vehicle of 48 V and 20 Ah (range table 50 km), the link up as pairing leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Module address stored as "address" in setup and passed to the link's connect call, so the
     * screen and the link agree on one device.
     */
    private static final String MAC = "C8:FD:19:00:00:48";

    private Application app;
    private String owner;
    private String vehicle;

    /**
     * Registers an owner, gives the owner vehicle VH-<owner> at 48 V and 20 Ah, and signs in. It
     * stores the module address and the two mode flags, then connects and waits up to 10 s for the
     * ready state. If the link does not come up, every test fails here.
     */
    @Before
    public void pairedOwner() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
        owner = register(nextMobile());
        vehicle = "VH-" + owner;
        ownVehicle(owner, vehicle, "&BRAND_ID=1&VOLTAGE=48&CAPACITY=20");
        signIn(owner);
        AppSettings.putString(app, "address", MAC);
        AppSettings.putString(app, "antiTheft", "1");
        AppSettings.putString(app, "noChargeBoost", "1");
        // Clears the module's state and write log so each test's write checks see only its own
        // commands.
        BleService.reset();
        shadowOf(Looper.getMainLooper()).idle();                  // MyApp binds the BLE service
        // the link is ready (notifications on) when the service reports state 12
        boolean[] ready = new boolean[1];
        // The flag sits in a one-element array so the anonymous receiver can set it; the
        // or-assignment keeps it true once state 12 has been seen, whatever arrives later.
        BroadcastReceiver state = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ready[0] |= intent.getIntExtra("state", 0) == 12;
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(state,
                new IntentFilter("com.tuner168.bodyguards.connect.STATE"));
        LeProxy.getInstance(app).connect(MAC, false);
        assertTrue(AppTestSupport.idleUntil(() -> ready[0], 10000));
        // Unregistered once ready, so later state broadcasts in the test reach no stale receiver.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(state);
        // as the pairing screen leaves them once the handshake is done
        AppSettings.connected = true;
        AppSettings.delayApplied = true;
    }

    /**
     * Closes the screens opened through the shared helper and drops the link. It resets the
     * connected flag and empties the kept responses so no static state carries into the next test.
     */
    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        LeProxy.getInstance(app).disconnect();
        AppSettings.connected = false;
        KeptResponder.KEPT.clear();
    }

    // ---- dashboard ----

    @Test
    public void ownerDashboardFromTheAppStartShowsServerAndModuleData() throws Exception {
        // Stores "guide" as "false" so the launch screen goes on to the start screen, which the
        // wait below requires.
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("guide", "false").commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launchClass(launch), launch);
        Intent toStart = awaitStarted(splash, StartActivity.class, 5000);
        Activity start = open(StartActivity.class, toStart);
        // the vehicle check answers before the 4 s splash time runs out, as on a phone
        long end = System.currentTimeMillis() + 5000;
        // Polls the start screen's private vehicleStatus until it reads "0" or 5 s pass; the yield
        // gives the network threads time to answer between idles.
        while (!"0".equals(field(start, "vehicleStatus")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Advances the main looper's clock past the 4 s splash delay, so the start screen's timed
        // hand-off to the home screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent toHome = awaitStarted(start, HomePageActivity.class, 2000);
        HomePageActivity home = open(HomePageActivity.class, toHome);
        // Called directly with a one-day forecast; the screen shows the weather word as is and the
        // temperature with a degree sign, "26" becoming "26°".
        home.onWeatherForecaseSearched(forecast("深圳市", "多云", "26"));       // as the weather service answers

        assertTrue(AppTestSupport.idleUntil(() -> "您是该车车主".equals(text(home, R.id.home_owner_text)), 10000));
        assertNotNull(dialogTitled("恭喜您成为本车车主，您将有如下权限。"));
        assertEquals(R.mipmap.avatar, imageOf(home, R.id.home_avatar));
        assertEquals("多云", text(home, R.id.home_weather_text));
        assertEquals("26°", text(home, R.id.home_temp_text));

        // the range table for 48 V 20 Ah, then status frames: 48.31 V, speed level 10, state armed;
        // the second frame shows the charge of the first's voltage
        assertTrue(AppTestSupport.idleUntil(() -> Integer.valueOf(50).equals(field(home, "maxMileage")), 5000));
        // Sent twice because, as noted above, the charge shown follows the previous frame's
        // voltage.
        deliver(statusFrame(2083, 10, 16));
        deliver(statusFrame(2083, 10, 16));
        assertTrue(AppTestSupport.idleUntil(() -> "90%".equals(text(home, R.id.home_battery_text)), 5000));
        // Mileage is the range-table maximum scaled by the charge: 50 km at 90 % gives "45".
        assertEquals("45", text(home, R.id.home_mileage_text));
        // Speed level 10 in the frame is shown as "11".
        assertEquals("11", text(home, R.id.home_speed_value));
        assertEquals("已连接", text(home, R.id.home_status_text));
        assertEquals("已设防", text(home, R.id.home_lock));
        // The same voltage with state 18 switches the start control's text to "启动中".
        deliver(statusFrame(2083, 0, 18));
        assertTrue(AppTestSupport.idleUntil(() -> "启动中".equals(text(home, R.id.home_start)), 5000));
    }

    /**
     * A second member is added as rider by the owner's pull request and signs in; the rider's
     * screen hides the bottom controls and the settings button and shows the unread avatar. After
     * the owner's push request removes the rider, a new home screen shows the removal dialog.
     * Confirming it starts the quit screen and empties the stored vehicle id.
     */
    @Test
    public void riderSeesNoControlsAndARemovedRiderIsSentToPairing() throws IOException {
        String riderMobile = nextMobile();
        String rider = register(riderMobile);
        post("/app/appMaster/pull", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&PHONE=" + riderMobile);
        signIn(rider);
        HomePageActivity home = home();
        assertTrue(AppTestSupport.idleUntil(() -> "您是该车用车人".equals(text(home, R.id.home_owner_text)), 10000));
        assertEquals(View.GONE, home.findViewById(R.id.home_bottom_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_settings_button).getVisibility());
        assertTrue(AppTestSupport.idleUntil(() -> imageOf(home, R.id.home_avatar) == R.mipmap.avatar_unread, 5000));

        post("/app/appMaster/push", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&PHONE=" + riderMobile);
        HomePageActivity again = home();
        String message = "您已被车主移出用车人名单，不能使用该车，如需继续使用,请联系车主。";
        assertTrue(AppTestSupport.idleUntil(() -> dialogSaying(message) != null, 10000));
        dialogSaying(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(awaitStarted(again, QuitActivity.class, 2000));
        // The default "x" separates a key that was removed from one set to the empty string; the
        // test requires the empty string.
        assertEquals("", app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("VEHICLE_IDTest", "x"));
    }

    // ---- controls ----

    @Test
    public void controlsAreLoggedAndWrittenToTheModule() {
        // Counts the instruction records already on the server so only this test's eight presses
        // are checked below.
        HomePageActivity home = home();
        int logged = AppTestSupport.server().records("appInstruct/save").size();
        home.findViewById(R.id.home_lock).performClick();
        awaitWrite(CommandBuilder.armCommand);
        assertEquals(1, AppSettings.getInt(app, "lockbike"));
        home.findViewById(R.id.home_unlock).performClick();
        awaitWrite(CommandBuilder.unlockCommand);
        // The start command is awaited only after the second press; the test expects it after two
        // presses.
        home.findViewById(R.id.home_start).performClick();
        home.findViewById(R.id.home_start).performClick();
        awaitWrite(CommandBuilder.buildStartCommand());
        home.findViewById(R.id.home_find).performClick();
        awaitWrite(CommandBuilder.findCommand);
        home.findViewById(R.id.home_seat).performClick();
        // As with start, the seat-lock write is awaited after two presses.
        home.findViewById(R.id.home_seat).performClick();
        awaitWrite(CommandBuilder.buildSeatLockCommand(true));
        home.findViewById(R.id.home_silent).performClick();
        awaitWrite(CommandBuilder.buildSilentArmCommand(true));
        assertTrue(AppTestSupport.idleUntil(() -> "已静音".equals(text(home, R.id.home_silent)), 2000));

        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.server().records("appInstruct/save").size() >= logged + 8, 10000));
        List<Map<String, String>> sent = AppTestSupport.server().records("appInstruct/save");
        List<String> codes = new ArrayList<>();
        for (Map<String, String> r : sent.subList(logged, sent.size())) {
            assertEquals(vehicle, r.get("VEHICLE_ID"));
            codes.add(r.get("INSTRUCTIONN"));
        }
        // Sorting makes the comparison independent of the order the records reach the server; the
        // two doubled codes match the two buttons pressed twice.
        codes.sort(null);                                          // each press posts on its own
        assertEquals(Arrays.asList("1", "2", "3", "3", "4", "5", "5", "6"), codes);
    }

    @Test
    public void notConnectedSaysNotMatchedAndFindOpensThePosition() {
        // With the connected flag cleared, controls show a toast instead of writing, and find
        // opens the position screen from the last network fix.
        AppSettings.connected = false;
        HomePageActivity home = home();
        home.findViewById(R.id.home_lock).performClick();
        assertEquals("未匹配蓝牙", ShadowToast.getTextOfLatestToast());
        fix(22.5d, 114.05d);
        home.findViewById(R.id.home_find).performClick();
        Intent navi = started(home, MyNaviActivity.class);
        // The latitude travels as the "la" double extra; the 0 default would fail the exact match
        // if the extra were missing.
        assertEquals(22.5d, navi.getDoubleExtra("la", 0), 0);
        MyNaviActivity position = open(MyNaviActivity.class, navi);
        // The position screen prints latitude then longitude on two lines, each as Double.toString
        // gives it.
        assertEquals("纬度：22.5\n经度：114.05", text(position, R.id.navi_position));
    }

    // ---- anti-theft / no-charge-boost check ----

    @Test
    public void guardOnTheServerAsksAndRestoresTheMode() throws IOException {
        // The server holds GUARD=1 while the phone's antiTheft flag is cleared, which makes the
        // screen ask about closing the anti-theft mode.
        post("/app/appSetting/saveSetting", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&GUARD=1&BOOST=0");
        AppSettings.putString(app, "antiTheft", "");
        int edits = AppTestSupport.server().records("appSetting/editSetting").size();
        home();
        String message = "当前防盗功能已打开，车辆已被锁定，是否关闭防盗功能。";
        assertTrue(AppTestSupport.idleUntil(() -> dialogSaying(message) != null, 10000));
        // The negative button is the one that restores antiTheft to "1" and writes mode command
        // 100, 100, "111"; the edit then posted to the server carries GUARD "0".
        dialogSaying(message).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "1".equals(AppSettings.getString(app, "antiTheft")), 2000));
        awaitWrite(CommandBuilder.buildModeCommand(100, 100, "111"));
        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.server().records("appSetting/editSetting").size() > edits, 10000));
        List<Map<String, String>> sent = AppTestSupport.server().records("appSetting/editSetting");
        // Checks the newest edit, since earlier tests' edits stay on the same server.
        assertEquals("0", sent.get(sent.size() - 1).get("GUARD"));

        // BOOST=1 on the server while the phone's no-charge boost flag says the same: asks too
        post("/app/appSetting/saveSetting", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&GUARD=0&BOOST=1");
        AppSettings.putString(app, "noChargeBoost", "1");
        home();
        assertTrue(AppTestSupport.idleUntil(
                () -> dialogSaying("当前无电助推已被打开，车辆已被锁定，是否关闭无电助推功能。") != null, 10000));
    }

    // ---- phone alarm ----

    @Test
    public void vehicleAlarmVibratesAndSoundsUntilItStops() throws Exception {
        // Phone alarm enabled; status state 15 starts the vibration pattern and the screen's
        // alarmTimer, state 17 stops the timer and shows "已解锁".
        AppSettings.putString(app, "mobileAlarm", "true");
        HomePageActivity home = home();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        deliver(statusFrame(2083, 0, 15));
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(vibrator).getPattern() != null, 5000));
        // The exact pattern the screen passes to the vibrator: 300 ms and 600 ms, twice.
        assertTrue(Arrays.equals(new long[]{300, 600, 300, 600}, shadowOf(vibrator).getPattern()));
        assertNotNull(field(home, "alarmTimer"));
        deliver(statusFrame(2083, 0, 17));
        // The timer field is reset to null when the alarm stops, so null here means the repeat has
        // ended.
        assertTrue(AppTestSupport.idleUntil(() -> field(home, "alarmTimer") == null, 5000));
        assertEquals("已解锁", text(home, R.id.home_unlock));
    }

    // ---- location and disconnect reports ----

    @Test
    public void positionIsReportedEvery30sAndTheDisconnectWithIt() {
        HomePageActivity home = home();
        fix(22.54d, 114.06d);
        int located = AppTestSupport.server().records("appLocation/save").size();
        // 31 s of looper time passes one 30 s report period, so at least one location post must
        // follow the fix given above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.server().records("appLocation/save").size() > located, 10000));
        Map<String, String> position = last("appLocation/save");
        // Coordinates are posted as decimal strings of the last fix.
        assertEquals("22.54", position.get("LAT"));
        assertEquals("114.06", position.get("LON"));
        assertEquals(vehicle, position.get("VEHICLE_ID"));

        int breaks = AppTestSupport.server().records("appBreakConnect/saveBreakConnect").size();
        // Taking the module out of range drops the link, which shows "未连接" and posts a disconnect
        // record. That record carries the last fix and STATUS "0".
        BleService.setModuleInRange(false);
        assertTrue(AppTestSupport.idleUntil(() -> "未连接".equals(text(home, R.id.home_status_text)), 5000));
        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.server().records("appBreakConnect/saveBreakConnect").size() > breaks, 10000));
        assertEquals("22.54", last("appBreakConnect/saveBreakConnect").get("LAT"));
        assertEquals("0", last("appBreakConnect/saveBreakConnect").get("STATUS"));
        // Puts the module back in range after the check.
        BleService.setModuleInRange(true);
    }

    // ---- low battery ----

    @Test
    public void lowBatteryDialogOncePerLowSpell() {
        HomePageActivity home = home();
        // Waits for the 50 km range table first, so the frames below are turned into a charge
        // against it.
        assertTrue(AppTestSupport.idleUntil(() -> Integer.valueOf(50).equals(field(home, "maxMileage")), 5000));
        // Three frames at the same low voltage keep the battery low for a single spell; the dialog
        // must appear only once, and the "Electric" preference is left false after it.
        for (int i = 0; i < 3; i++) {
            deliver(statusFrame(1942, 0, 16));                   // 45.04 V of 48 V: 20 %
        }
        assertTrue(AppTestSupport.idleUntil(() -> "20%".equals(text(home, R.id.home_battery_text)), 5000));
        // The count includes dialogs already dismissed, so a second showing in the same spell
        // would be caught.
        assertEquals(1, dialogsTitled("电池电量不足"));
        assertFalse(PreferenceManager.getInstance().getBoolean("Electric", true));
    }

    // ---- theme ----

    @Test
    public void themeFollowsTheStoredMode() {
        // Mode 1 gives the dark theme: root background rgb(14, 47, 85) and white control text.
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putInt("mode", 1).commit();
        HomePageActivity dark = home();
        assertEquals(Color.rgb(14, 47, 85),
                ((ColorDrawable) dark.findViewById(R.id.home_root).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) dark.findViewById(R.id.home_lock)).getCurrentTextColor());

        // Mode 2 takes the stored "background" string and shows it as a bitmap background on the
        // root view.
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putInt("mode", 2)
                .putString("background", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
                .commit();
        HomePageActivity picture = home();
        assertTrue(picture.findViewById(R.id.home_root).getBackground() instanceof BitmapDrawable);
    }

    // ---- hands-free unlock ----

    @Test
    public void screenOnShakeAndVolumeKeysUnlockWhenEnabled() {
        // Hands-free unlock needs both flags, "isBat" in the preference manager and "isshake" in
        // the "user" preferences. The accelerometer is added before the screen opens so the screen
        // can register for it.
        PreferenceManager.getInstance().putBoolean("isBat", true);
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("isshake", "true").commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        HomePageActivity home = home();

        // The write log size is taken before each trigger so an earlier unlock write cannot
        // satisfy the next wait.
        int writes = BleService.WRITES.size();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        awaitWriteAfter(writes, CommandBuilder.unlockCommand);

        writes = BleService.WRITES.size();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 20f, 9.8f}).build());
        awaitWriteAfter(writes, CommandBuilder.unlockCommand);

        // Only key down is sent; that is enough for the screen to write the volume-up command.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        awaitWrite(CommandBuilder.volumeUpCommand);
    }

    // ---- co-rider, and the drawer entries ----

    @Test
    public void drawerOpensTheScreensAndACoRiderIsAdded() {
        // Each drawer entry or button starts its screen; started drains the queue of started
        // intents until it finds the target, so screens are checked in click order.
        HomePageActivity home = home();
        home.findViewById(R.id.home_settings_button).performClick();
        assertNotNull(started(home, SettingActivity.class));
        home.findViewById(R.id.menu_instructions).performClick();
        assertNotNull(started(home, InstructionsActivity.class));
        home.findViewById(R.id.menu_fault_record).performClick();
        assertNotNull(started(home, FaultRecordActivity.class));
        home.findViewById(R.id.menu_navi).performClick();
        assertNotNull(started(home, MyNaviActivity.class));
        home.findViewById(R.id.menu_vehicle_info).performClick();
        assertNotNull(started(home, CarSettingModifyActivity.class));
        home.findViewById(R.id.menu_add_contacts).performClick();
        Intent add = started(home, AddContactsActivity.class);
        assertNotNull(add);

        AddContactsActivity contacts = open(AddContactsActivity.class, add);
        ((EditText) contacts.findViewById(R.id.edit_name)).setText("小王");
        // A name without a phone is refused with a toast and nothing is posted.
        contacts.findViewById(R.id.submit).performClick();
        assertEquals("没有填写用户人电话", ShadowToast.getTextOfLatestToast());

        String riderMobile = nextMobile();
        ((EditText) contacts.findViewById(R.id.edit_phone)).setText(riderMobile);
        contacts.findViewById(R.id.submit).performClick();
        // With a phone the screen posts a pull request, shows "加入成功" and finishes; the posted
        // record names the phone, the nickname and the owner as member.
        assertTrue(AppTestSupport.idleUntil(contacts::isFinishing, 10000));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> pulled = last("appMaster/pull");
        assertEquals(riderMobile, pulled.get("PHONE"));
        assertEquals("小王", pulled.get("NICKNAME"));
        assertEquals(owner, pulled.get("MEMBER_ID"));
    }

    // ---- leaving the home screen ----

    @Test
    public void backKeyAsksAndOnlyTheConfirmLeaves() {
        HomePageActivity home = home();
        // The back key only asks; the screen keeps running until the positive button of the exit
        // question is pressed.
        pressBack(home);
        AlertDialog ask = dialogSaying(app.getString(R.string.home_exit_confirm));
        assertNotNull(ask);
        assertFalse(home.isFinishing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        pressBack(home);
        dialogSaying(app.getString(R.string.home_exit_confirm)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aClosedHomeScreenNeitherReportsNorAlarmsNorUnlocksOnAShake() {
        AppSettings.putString(app, "mobileAlarm", "true");
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("isshake", "true").commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Built with a controller so the test can drive the screen through pause, stop and destroy
        // itself; tracking lets teardown close it too.
        ActivityController<HomePageActivity> screen = AppTestSupport.track(
                Robolectric.buildActivity(HomePageActivity.class, new Intent(app, HomePageActivity.class)).setup());
        deliver(statusFrame(2083, 0, 15));                        // the vehicle alarm: a vibration every 3 s
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(vibrator).getPattern() != null, 5000));
        screen.pause().stop().destroy();
        // Clears the recorded pattern so a later vibration can be told from the one made before
        // the screen closed.
        ShadowVibrator.reset();

        int located = AppTestSupport.server().records("appLocation/save").size();
        int writes = BleService.WRITES.size();
        // 31 s would pass a location report period, and the shake would unlock, if the closed
        // screen still listened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20f, 20f, 9.8f}).build());
        // Idles 3.5 s, longer than the 3 s between vibrations, so a still-running alarm would have
        // vibrated again.
        AppTestSupport.idleUntil(() -> false, 3500);
        assertNull(shadowOf(vibrator).getPattern());
        assertEquals(located, AppTestSupport.server().records("appLocation/save").size());
        // The tail after the saved size holds only writes made after the screen was destroyed; the
        // scan runs under the lock on the write log.
        synchronized (BleService.WRITES) {
            assertFalse(BleService.WRITES.subList(writes, BleService.WRITES.size()).stream()
                    .anyMatch(w -> Arrays.equals(CommandBuilder.unlockCommand, w.decoded())));
        }
    }

    // ---- helpers ----

    private HomePageActivity home() {
        // Opens a fresh home screen through the shared helper, which also tracks it for teardown.
        return open(HomePageActivity.class, new Intent(app, HomePageActivity.class));
    }

    /** A network position fix, as the location stand-in hands it on to the screen. */
    private void fix(double latitude, double longitude) {
        // Time set to now; the looper is idled afterwards so location listeners receive the fix
        // before the caller goes on.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the member id and both vehicle keys to "loginInfo"; the vehicle is always this test's
     * vehicle, so a rider signs in to the owner's vehicle.
     */
    private void signIn(String memberId) {
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("memberId", memberId)
                .putString("VEHICLE_ID", vehicle).putString("VEHICLE_IDTest", vehicle).commit();
    }

    /** A 0xC4 status frame: voltage ADC, signal, current (the speed level), state, temperature, time, distance. */
    private static byte[] statusFrame(int adc, int speed, int state) {
        // The ADC is split big-endian over bytes 1 and 2, with the cast keeping the low 8 bits:
        // 2083 gives 0x08 and 0x23, 1942 gives 0x07 and 0x96. Byte 6 carries the temperature 25.
        return new byte[]{(byte) 0xc4, (byte) (adc >> 8), (byte) adc, 0, (byte) speed, (byte) state, 25, 0, 0, 0, 1, 0, 0};
    }

    private static void pressBack(Activity activity) {
        // Both down and up are sent, and the looper idled, so the screen sees a full back press
        // before the caller looks for the dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deliver(byte[] frame) {
        // Fails the test if the module refuses the frame, then idles 300 ms so the screen has
        // handled it before the next frame or check.
        assertTrue(BleService.deliverFrame(frame));
        AppTestSupport.idleUntil(() -> false, 300);
    }

    private static AlertDialog dialogTitled(String title) {
        // Only dialogs still showing count, so a question already answered is not returned;
        // String.valueOf turns a missing title into "null", which never matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static AlertDialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Unlike dialogTitled, counts every dialog shown during the test, showing or not.
     */
    private static int dialogsTitled(String title) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                n++;
            }
        }
        return n;
    }

    private static AMapLocalWeatherForecast forecast(String city, String weather, String temp) {
        // A forecast with a single day holding the city, weather word and temperature passed in.
        AMapLocalWeatherForecast forecast = new AMapLocalWeatherForecast();
        forecast.getWeatherForecast().add(new AMapLocalDayWeatherForecast(city, weather, temp));
        return forecast;
    }

    /**
     * Intents for other screens are consumed on the way and lost; returns null once the queue is
     * empty.
     */
    private static Intent started(Activity from, Class<?> target) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
        }
        return null;
    }

    private static Intent awaitStarted(Activity from, Class<?> target, long millis) {
        Intent[] found = new Intent[1];
        // Retries until the target screen has been started or the time runs out; the assert names
        // the missing screen.
        AppTestSupport.idleUntil(() -> (found[0] = started(from, target)) != null, millis);
        assertNotNull(target.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchClass(Intent intent) {
        try {
            // The launcher intent's component class, loaded so it can be opened like any other
            // screen; a class that cannot be loaded fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int imageOf(Activity activity, int id) {
        // Returns the resource id the image's drawable was created from, so icons are compared by
        // resource rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object field(Object target, String name) {
        try {
            // Looks only at fields declared on the object's own class, not its superclasses; a
            // missing field fails the test with IllegalStateException.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
