/*
 * Drives the settings screens on a simulated paired vehicle and checks three effects of each
 * action: the stored value in AppSettings, the BLE frame recorded in BleService.WRITES, and the
 * request the backend records. Before each test, a fresh member signs in and the LeProxy singleton
 * is bound to a newly reset BleService and connected. Most screens are opened with the intent the
 * home screen itself fires, through fromHome. writesSince and the stored write count let a test
 * look only at frames sent after a chosen point. dialog finds a shown alert by its exact message,
 * so unrelated dialogs that appear in between do not matter.
 */
package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.awaitWrite;
import static keren.bodyguards.myapplication2.AppTestSupport.awaitWriteAfter;
import static keren.bodyguards.myapplication2.AppTestSupport.last;
import static keren.bodyguards.myapplication2.AppTestSupport.memberSignedIn;
import static keren.bodyguards.myapplication2.AppTestSupport.nextMobile;
import static keren.bodyguards.myapplication2.AppTestSupport.post;
import static keren.bodyguards.myapplication2.AppTestSupport.register;
import static keren.bodyguards.myapplication2.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

import com.ble.ble.BleService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.LoginActivity;
import keren.bodyguards.myapplication2.buletooth.activity.ModifynameActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.activity.RSSIActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SettingActivity;
import keren.bodyguards.myapplication2.buletooth.activity.UserSettingActivity;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/** Function settings, advanced settings and RSSI calibration, with the module and the backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Module address that the proxy connects to in setup.
     */
    private static final String MAC = "C8:FD:19:00:00:23";

    /**
     * Robolectric application, taken afresh before each test and used for resources, preferences
     * and system services.
     */
    private Application app;
    /**
     * Id of the member signed in for this test; riderRemovedByOwnerIsSentToPairing builds the
     * vehicle id from it.
     */
    private String memberId;

    /**
     * The order matters: BleService.reset comes before the new service is bound, so WRITES and the
     * module state start empty, and the connect must succeed within VehicleProfileTest.WAIT before
     * any screen sends frames.
     */
    @Before
    public void pairedAndSignedIn() {
        app = RuntimeEnvironment.getApplication();
        // Each test takes a new mobile number, so one test's member and server records do not
        // carry over into another.
        mobile = nextMobile();
        memberId = memberSignedIn(mobile);
        BleService.reset();
        LeProxy.getInstance(app).initBleService(Robolectric.setupService(BleService.class).onBind(new Intent()));
        LeProxy.getInstance(app).connect(MAC, false);
        // connect is asynchronous, so the test idles the looper until the proxy reports the link.
        assertTrue(AppTestSupport.idleUntil(() -> LeProxy.getInstance(app).isConnected(), VehicleProfileTest.WAIT));
        // as the pairing screen leaves them once the handshake is done
        AppSettings.connected = true;
    }

    // ---- function settings ----

    @Test
    public void functionSettingsWriteCommandsThenLogOutAndUpload() {
        // The activity is built from the intent that the home screen's settings button produced,
        // not from a hand-made one.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                fromHome(R.id.home_settings_button, SettingActivity.class)).setup();
        SettingActivity setting = controller.get();

        // Turning induction off stores the string "false" and must send the fixed reaction-off
        // frame.
        setting.findViewById(R.id.setting_distance_tb).performClick();       // induction off
        assertEquals("false", AppSettings.getString(app, "reaction"));
        awaitWrite(CommandBuilder.reactionOffCommand);

        // Soft start is stored as ride mode "0"; the mode frame keeps speed and current at 100 and
        // sends the mode bits "110".
        setting.findViewById(R.id.radio_soft).performClick();                // soft start
        assertEquals("0", AppSettings.getString(app, "rideMode"));
        awaitWrite(CommandBuilder.buildModeCommand(100, 100, "110"));

        // The speed row opens a picker whose displayed values must equal the speed_range array
        // exactly, in the same order.
        setting.findViewById(R.id.setting_speed_rl).performClick();          // max speed 长跑
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.picker_np);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.speed_range)),
                Arrays.asList(picker.getDisplayedValues()));
        // Calling setValue does not fire the listener, so the test calls the captured listener by
        // hand with old 0 and new 2, as a user scroll would.
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 2);
        // Index 2 is expected to map to 60, and the next mode frame carries 60 in place of the
        // earlier 100.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("长跑", text(setting, R.id.setting_speed_tv));
        assertEquals(60, AppSettings.getInt(app, "maxSpeed"));
        awaitWrite(CommandBuilder.buildModeCommand(60, 100, "110"));

        // One tap on the increase control leaves the calibration at 11; the calibration frame
        // built from 16, 60 and 11 must follow.
        setting.findViewById(R.id.setting_increase_tv).performClick();      // meter calibration +
        assertEquals(11, AppSettings.getInt(app, "calibrationseekBar"));
        awaitWrite(CommandBuilder.buildCalibration(16, 60, 11));

        setting.findViewById(R.id.setting_name_rl).performClick();           // rename
        assertEquals(ModifynameActivity.class.getName(),
                shadowOf(setting).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // After logout, the memberId preference must read "" and not the default "x", which shows
        // the key was overwritten with an empty value and not removed.
        setting.findViewById(R.id.logoutApp).performClick();                 // log out, then leave
        dialog(app.getString(R.string.switch_account_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> started(setting, LoginActivity.class), 2000));
        assertEquals("", app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("memberId", "x"));
        // The upload count is taken before destroy, so the later wait passes only on a saveSetting
        // request made during teardown.
        int uploads = AppTestSupport.server().records("appSetting/saveSetting").size();
        controller.pause().stop().destroy();
        assertTrue(AppTestSupport.idleUntil(
                () -> AppTestSupport.server().records("appSetting/saveSetting").size() > uploads, VehicleProfileTest.WAIT));
        // The upload sends "0" for induction off and for soft start, along with the picked speed
        // of 60 and the calibration of 11.
        Map<String, String> sent = last("appSetting/saveSetting");
        assertEquals("0", sent.get("INDUCTION"));
        assertEquals("0", sent.get("RIDE_TYPE"));
        assertEquals("60", sent.get("MAX_SPEED"));
        assertEquals("11", sent.get("METER_CHECK"));
    }

    /**
     * With anti-theft on, the ride controls are refused. With the link marked down, the anti-theft
     * switch itself is refused.
     */
    @Test
    public void antiTheftBlocksRideSettingsAndNeedsTheLink() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                fromHome(R.id.home_settings_button, SettingActivity.class)).setup().get();
        // Enabling anti-theft stores "0" and sends a mode frame with speed 0 and mode bits "111".
        setting.findViewById(R.id.setting_antitheft).performClick();
        assertEquals("0", AppSettings.getString(app, "antiTheft"));
        awaitWrite(CommandBuilder.buildModeCommand(0, 100, "111"));

        // The write count taken here is the baseline for the last check, that no soft-start frame
        // followed.
        int writes = BleService.WRITES.size();
        setting.findViewById(R.id.radio_soft).performClick();
        assertTrue(dialog("芯锁防盗开启禁止调整软启动") != null);
        setting.findViewById(R.id.setting_speed_rl).performClick();
        assertTrue(dialog("芯锁防盗开启禁止调整车速选择") != null);
        // The default "1" passed to getString means this passes when the key is absent, or still
        // "1", because the soft-start tap was refused.
        assertEquals("1", AppSettings.getString(app, "rideMode", "1"));

        // connected is the static flag that setup turned on; clearing it stands for a lost link
        // without dropping the proxy.
        AppSettings.connected = false;
        setting.findViewById(R.id.setting_antitheft).performClick();
        assertTrue(dialog("未连接情况下禁止此操作") != null);
        // The value stays "0": the refused tap changed nothing.
        assertEquals("0", AppSettings.getString(app, "antiTheft"));
        byte[] soft = CommandBuilder.buildModeCommand(0, 100, "110");
        // The soft-start frame with speed 0 must not appear in any write made since the baseline.
        assertTrue(writesSince(writes).stream()
                .noneMatch(w -> Arrays.equals(soft, w.decoded())));
    }

    // ---- advanced settings ----

    @Test
    public void advancedSettingsSendFiveTimesAndPost() {
        // Each start builds a new activity, with whereActivity "1" set by startUserSetting.
        UserSettingActivity user = startUserSetting();
        int writes = BleService.WRITES.size();
        user.findViewById(R.id.ride_mode_off).performClick();
        assertEquals("0", AppSettings.getString(app, "rideMode"));
        byte[] soft = CommandBuilder.buildModeCommand(100, 100, "110");
        // A single tap on the off option must send the same soft-start frame exactly five times.
        assertEquals(5, writesSince(writes).stream()
                .filter(w -> Arrays.equals(soft, w.decoded())).count());

        // maxSpeed is preset to 60 so that confirming the speed picker without moving it must
        // leave 60 stored.
        AppSettings.putInt(app, "maxSpeed", 60);
        user.findViewById(R.id.rl_max_speed).performClick();                // unmoved picker: 长跑 stays
        ShadowDialog.getLatestDialog().findViewById(R.id.cofirm).performClick();
        assertEquals(60, AppSettings.getInt(app, "maxSpeed"));
        // The current picker, moved to index 2, must store 90 as the starting current.
        user.findViewById(R.id.rl_max_current).performClick();              // 丘陵
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.myPick);
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        dialog.findViewById(R.id.cofirm).performClick();
        assertEquals(90, AppSettings.getInt(app, "maxStartElectricity"));

        // Send uploads the settings, opens the home page and sets the UserSetting flag to "1".
        user.findViewById(R.id.set_send).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> started(user, HomePageActivity.class), VehicleProfileTest.WAIT));
        assertEquals("0", last("appSetting/saveSetting").get("RIDE_TYPE"));
        assertEquals("1", app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("UserSetting", ""));
    }

    /**
     * Before the screen opens, the owner posts the vehicle record and then calls pull and push
     * with this member's phone, so the send finds the member removed.
     */
    @Test
    public void riderRemovedByOwnerIsSentToPairing() {
        // the owner saves the vehicle, takes this member on as a rider and then removes him
        String owner = register();
        // The vehicle id is derived from the member id, so it is unique for each run.
        String vehicle = "VH-" + memberId;
        post("/app/appFirm/saveInfo", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&BRAND_ID=1");
        post("/app/appMaster/pull", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&PHONE=" + mobile);
        post("/app/appMaster/push", "MEMBER_ID=" + owner + "&VEHICLE_ID=" + vehicle + "&PHONE=" + mobile);

        UserSettingActivity user = startUserSetting();
        user.findViewById(R.id.set_send).performClick();
        String removed = "您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。";
        // The removal message arrives only after the server answers, so the test waits for it and
        // does not look just once.
        assertTrue(AppTestSupport.idleUntil(() -> dialog(removed) != null, VehicleProfileTest.WAIT));
        dialog(removed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> started(user, QuitActivity.class), 2000));
        // After the member confirms, the UserSetting flag is reset to "0" and the quit screen is
        // opened.
        assertEquals("0", app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("UserSetting", ""));
    }

    // ---- RSSI calibration ----

    @Test
    public void rssiLevelStoresTheLinksReadingsWhileItCountsDown() {
        // Level 3 calibration: the module reading changes partway through the countdown, and both
        // readings must be recorded in order.
        RSSIActivity rssi = Robolectric.buildActivity(RSSIActivity.class,
                fromHome(R.id.home_rssi_text, RSSIActivity.class)).setup().get();
        Button button = (Button) rssi.findViewById(R.id.rssiButton);
        // The module reports -58 until the test changes it.
        BleService.setModuleRssi(-58);
        rssi.findViewById(R.id.rss3).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "-58".equals(text(rssi, R.id.rss3)), 2000));
        // The button stays disabled while the countdown runs.
        assertFalse(button.isEnabled());
        BleService.setModuleRssi(-61);
        // The countdown must finish within 8 seconds, which re-enables the button.
        assertTrue(AppTestSupport.idleUntil(button::isEnabled, 8000));
        String readings = text(rssi, R.id.rss3);
        // The readings are comma-joined: one or more -58 entries, then at least one -61 entry. For
        // example, "-58,-58,-61,-61" matches.
        assertTrue(readings, readings.matches("-58(,-58)*(,-61)+"));
        // The same string is saved under key "a3" in PreferenceManager.
        assertEquals(readings, PreferenceManager.getInstance().getString("a3", ""));
        assertEquals("灵敏度", button.getText().toString());
    }

    /**
     * The locate button adds a location listener, and destroying the screen must remove it,
     * bringing the count back to the baseline.
     */
    @Test
    public void locatingStopsWithTheScreen() {
        ShadowLocationManager locations = locations();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                fromHome(R.id.home_settings_button, SettingActivity.class)).setup();
        int listeners = locations.getLocationUpdateListeners().size();
        controller.get().findViewById(R.id.setting_locate_ib).performClick();
        assertTrue(locations.getLocationUpdateListeners().size() > listeners);
        controller.pause().stop().destroy();
        assertEquals(listeners, locations.getLocationUpdateListeners().size());
    }

    /**
     * Tapping the toggle once stores "0". A second, new screen must read that value back and show
     * the toggle as checked.
     */
    @Test
    public void noChargeGoingShowsAsStoredOnReopen() {
        startUserSetting().findViewById(R.id.sw_no_charge_going_mode).performClick();   // on
        assertEquals("0", AppSettings.getString(app, "noChargeGoing"));
        assertTrue(((ToggleButton) startUserSetting().findViewById(R.id.sw_no_charge_going_mode)).isChecked());
    }

    /**
     * Calibration starts with a start frame, and must stop both after more than a kilometre of
     * travel and when the screen is destroyed while it is running.
     */
    @Test
    public void calibrationEndsAfterAKilometreAndWithTheScreen() {
        ShadowLocationManager locations = locations();
        int listeners = locations.getLocationUpdateListeners().size();
        int writes = BleService.WRITES.size();
        startUserSetting().findViewById(R.id.iv_start_calibration).performClick();
        // Only writes after the baseline count are searched, so a start frame sent earlier cannot
        // satisfy this check.
        awaitWriteAfter(writes, CommandBuilder.buildCalibrationCommand(true));
        // A latitude change of 0.012 degrees at a fixed longitude is about 0.012 × 111 km ≈ 1.3
        // km, which is over the one-kilometre limit.
        for (double latitude : new double[] {30.25, 30.262}) {                 // 1.3 km north
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(120.16);
            fix.setTime(System.currentTimeMillis());
            // The elapsed-realtime stamp is set as well as the wall time, so the fix is current on
            // both clocks.
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(fix);
            // The condition never holds, so this call simply idles the looper for 200 ms to let
            // each fix be handled.
            AppTestSupport.idleUntil(() -> false, 200);
        }
        // Passing the distance must send the stop frame and remove the listener.
        awaitWriteAfter(writes, CommandBuilder.buildCalibrationCommand(false));
        assertEquals(listeners, locations.getLocationUpdateListeners().size());

        Intent intent = new Intent(app, UserSettingActivity.class);
        intent.putExtra("whereActivity", "1");
        // The second run starts calibration and then destroys the screen before any fix arrives;
        // teardown alone must remove the listener.
        ActivityController<UserSettingActivity> again = Robolectric.buildActivity(UserSettingActivity.class, intent).setup();
        again.get().findViewById(R.id.iv_start_calibration).performClick();
        again.pause().stop().destroy();
        assertEquals(listeners, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void rssiLevelOneStopsAfterElevenReadings() {
        RSSIActivity rssi = Robolectric.buildActivity(RSSIActivity.class,
                fromHome(R.id.home_rssi_text, RSSIActivity.class)).setup().get();
        Button button = (Button) rssi.findViewById(R.id.rssiButton);
        rssi.findViewById(R.id.rss1).performClick();
        assertTrue(AppTestSupport.idleUntil(button::isEnabled, 8000));
        for (int i = 0; i < 11; i++) {                                       // readings after the countdown
            LeProxy.getInstance(app).readRssi();
            // This idles the looper for 100 ms after each read so that its callback can land.
            AppTestSupport.idleUntil(() -> false, 100);
        }
        String readings = text(rssi, R.id.rss1);
        assertTrue(readings, readings.split(",").length <= 11);
        assertEquals(readings, PreferenceManager.getInstance().getString("a1", ""));
    }

    // ---- helpers ----

    private ShadowLocationManager locations() {
        // Both location permissions are granted on the application before the shadow is returned,
        // so the screens can register for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Mobile number of the signed-in member, set in setup; the rider test posts it as PHONE.
     */
    private String mobile;

    /** Taps a control of the home screen's menu; returns the intent that opens target. */
    private Intent fromHome(int control, Class<?> target) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(app, HomePageActivity.class)).setup().get();
        home.findViewById(control).performClick();
        Intent open = VehicleProfileTest.started(home, target);
        assertTrue(open != null);
        return open;
    }

    /**
     * The whereActivity extra "1" is set the same way here as in VehicleProfileTest.startSetMode.
     */
    private UserSettingActivity startUserSetting() {
        Intent intent = new Intent(app, UserSettingActivity.class);
        intent.putExtra("whereActivity", "1");
        return Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
    }

    /**
     * Copies the writes made since index from while holding the list's lock. A bare subList view
     * is invalidated if another write is appended during iteration. from must be between 0 and the
     * current size.
     */
    private static List<BleService.Write> writesSince(int from) {
        synchronized (BleService.WRITES) {
            return new java.util.ArrayList<>(BleService.WRITES.subList(from, BleService.WRITES.size()));
        }
    }

    /** The shown dialog with this message (the update offer of the version check may come in between). */
    private static AlertDialog dialog(String message) {
        // The search covers every shown dialog, not only the latest, so an alert that appears in
        // between cannot hide the one wanted. It returns null when none is showing with that exact
        // message.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * This drains the queue of started activities. Calling it again sees only activities started
     * after the earlier call.
     */
    private static boolean started(android.app.Activity from, Class<?> target) {
        return VehicleProfileTest.started(from, target) != null;
    }
}
