/*
 * Robolectric tests that drive the app's fault features end to end. A module frame delivered
 * through BleService reaches the open home screen, which plays a sound, stores a tip through
 * TipDao and posts the fault to the backend from AppTestSupport.server(); the tests read the
 * backend's stored requests back with awaitRecord and count. Other tests seed TipDao or build
 * intents directly to open the record list, detail and report screens, load the info web pages,
 * and broadcast push intents. setUp clears static state that outlives a test and records every
 * sound played, and tearDown closes screens and drops the BLE link. The backend is shared by the
 * whole JVM, so tests use fresh mobiles from nextMobile and their own MACs, and they filter
 * records by member or MAC instead of expecting empty tables.
 */
package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.STATUS_FRAME;
import static keren.bodyguards.myapplication2.AppTestSupport.closeScreens;
import static keren.bodyguards.myapplication2.AppTestSupport.idleUntil;
import static keren.bodyguards.myapplication2.AppTestSupport.loginInfo;
import static keren.bodyguards.myapplication2.AppTestSupport.nextMobile;
import static keren.bodyguards.myapplication2.AppTestSupport.open;
import static keren.bodyguards.myapplication2.AppTestSupport.ownVehicle;
import static keren.bodyguards.myapplication2.AppTestSupport.ready;
import static keren.bodyguards.myapplication2.AppTestSupport.register;
import static keren.bodyguards.myapplication2.AppTestSupport.server;
import static keren.bodyguards.myapplication2.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.LocationManagerProxy;
import com.ble.ble.BleService;
import com.sunday.common.imageselector.MultiImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import keren.bodyguards.myapplication2.buletooth.activity.BreakdownDetailsActivity;
import keren.bodyguards.myapplication2.buletooth.activity.CommonproblemActivity;
import keren.bodyguards.myapplication2.buletooth.activity.FailureReportingActivity;
import keren.bodyguards.myapplication2.buletooth.activity.FaultRecordActivity;
import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.InstructionsActivity;
import keren.bodyguards.myapplication2.buletooth.activity.LoginActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SettingActivity;
import keren.bodyguards.myapplication2.buletooth.activity.UnderchargingActivity;
import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.db.dao.impl.TipDao;
import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/**
 * Fault alerts, fault records, fault details, fault report with photos, info pages,
 * push notifications: each from where the app opens it, against the module stand-in and the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsTest {

    /**
     * The application returned by ready() in setUp; used for resources, the DAOs and system
     * services.
     */
    private Context app;
    /**
     * Every DataSource the app prepared for playback during this test; played() checks it. JUnit
     * builds a new test instance per test, so the list starts empty each time.
     */
    private final List<DataSource> sounds = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        app = ready();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // static state a new application does not reset: the binders' one-tap-per-frame guard (a test that
        // ended before its next frame left it shut) and the local broadcast manager, which still holds
        // the receivers of screens earlier test classes left open (they would answer this test's frames)
        try {
            // The field is static, so setBoolean(null, true) reopens the guard for the whole
            // process.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // With the singleton cleared, the next getInstance builds a new manager that has no
            // receivers registered.
            java.lang.reflect.Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures stop the test in setup rather than letting it run with stale
            // static state.
            throw new IllegalStateException(e);
        }
        // every sound the app plays is recorded
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Robolectric asks this provider once for each source a MediaPlayer is given, which is
            // why each sound lands in the list.
            sounds.add(source);
            // MediaInfo(duration 200 ms, preparation delay 0): preparation finishes at once, so
            // playback never waits on a timer.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** Closes the screens a test opened, so their receivers hear no later test. */
    @After
    public void tearDown() {
        // Cancels each Timer field of the opened screens, then pauses, stops and destroys them.
        closeScreens();
        // Drops the link that openHome brought up, so the next test's LeProxy starts disconnected.
        LeProxy.getInstance(app).disconnect();
        // openHome sets this static flag to true; left set, the next test's screens would start as
        // if paired.
        AppSettings.connected = false;
    }

    // ---- fault alerts ----

    @Test
    public void faultFrameIsShownSpokenRecordedAndUploaded() {
        // A fresh number, so registration does not collide with members that earlier tests created
        // on the shared backend.
        String mobile = nextMobile();
        String member = register(mobile);
        // Signing in through the screen matters here: the Breakdowns record checked below carries
        // this mobile.
        signIn(mobile);
        // A MAC used only by this test, so awaitRecord("Breakdowns", "mac", mac) finds this test's
        // records alone.
        String mac = "C8:FD:19:00:18:01";
        ownVehicle(member, mac);
        Activity home = openHome(member, mac);

        // C5 bit 0: motor fault
        assertTrue(BleService.deliverFrame(new byte[] {(byte) 0xC5, 0x01, 0x00}));
        // The expected text is read from resources, so the assertion follows any change to the
        // string.
        String text = app.getString(R.string.mime_fault_unusual);
        Map<String, String> sent = awaitRecord("appBreak/saveBreak", "MEMBER_ID", member);
        assertEquals(text, sent.get("CONTENT"));
        assertEquals(mac, sent.get("VEHICLE_ID"));
        // On the frame path the upload carries BREAK_TYPE "1".
        assertEquals("1", sent.get("BREAK_TYPE"));
        // the sound, and the tip recorded with its time
        assertTrue(played(R.raw.error1));
        // A new DAO reads what the screen stored; one frame gives exactly one tip.
        List<BreakdownRecord> tips = new TipDao(app).getRecords();
        assertEquals(1, tips.size());
        // The tip's cause (sound011_motor_a) is a different resource from the uploaded content
        // (mime_fault_unusual), so both are checked.
        assertEquals(app.getString(R.string.sound011_motor_a), tips.get(0).getCause());
        // Stored as "yyyy-MM-dd HH:mm:ss", e.g. "2024-05-01 09:00:00", the form the records test
        // seeds.
        assertTrue(tips.get(0).getRecordDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // the older Breakdowns call with the next location fix
        placeAt(30.25, 120.16, "浙江省杭州市示例路1号");
        // This upload appears only after a location update arrives, so placeAt must come before
        // waiting for it.
        Map<String, String> legacy = awaitRecord("Breakdowns", "mac", mac);
        assertEquals("7", legacy.get("cause"));
        // The latitude is sent as text: 30.25 from placeAt arrives as "30.25".
        assertEquals("30.25", legacy.get("lat"));
        assertEquals(mobile, legacy.get("mobile"));

        // C3 01 01, the motor fault of the fault table: uploaded, sounded and recorded as that one fault
        assertTrue(BleService.deliverFrame(new byte[] {(byte) 0xC3, 0x01, 0x01}));
        // count rather than awaitRecord, because the member already has a saveBreak record;
        // exactly 1 shows the C3 frame was uploaded once under its own text.
        assertTrue(idleUntil(() -> count("appBreak/saveBreak", "CONTENT", app.getString(R.string.motor_fault)) == 1, 10000));
        // The C3 fault plays error8, where the C5 one played error1.
        assertTrue(played(R.raw.error8));
        // Index 0 is the newest tip, so this reads the C3 tip rather than the earlier C5 one.
        assertEquals(app.getString(R.string.sound001_motorfailed), new TipDao(app).getRecords().get(0).getCause());

        // the fault icon now opens the fault records
        click(home.findViewById(0x7f0c0126));
        // The records screen is started for a result, with request code 233.
        ShadowActivity.IntentForResult records = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FaultRecordActivity.class.getName(), records.intent.getComponent().getClassName());
        assertEquals(233, records.requestCode);
        FaultRecordActivity list = open(FaultRecordActivity.class, records.intent);
        // Two rows: the C5 tip and the C3 tip.
        assertEquals(2, rows(list).getAdapter().getCount());
        // Rows run newest first, so row 1 is the earlier C5 tip.
        assertEquals(app.getString(R.string.sound011_motor_a), rowText(list, 1));
    }

    @Test
    public void voiceTipsOffStaysSilentAndOfflineFaultWaitsForTheNetwork() {
        String mobile = nextMobile();
        String member = register(mobile);
        signIn(mobile);
        String mac = "C8:FD:19:00:18:02";
        ownVehicle(member, mac);
        // voice tips off in the function settings
        SettingActivity setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        // One tap turns voice tips off; AppSettings stores the text "false", not a boolean.
        click(setting.findViewById(R.id.setting_voice_tb));
        assertEquals("false", AppSettings.getString(app, "speakTips"));
        // Home opens only after the setting is stored, so it reads tips as off.
        openHome(member, mac);

        // offline: the fault is recorded but silent, and waits in the cache
        network(false);
        // A C5 frame with another bit set; it is cached with cause "2" and tipped as
        // sound011_remote, as the checks below show.
        assertTrue(BleService.deliverFrame(new byte[] {(byte) 0xC5, 0x00, 0x20}));
        // BreakdownDao holds faults that could not be sent; it starts empty in this test.
        BreakdownDao dao = new BreakdownDao(app);
        assertTrue("cached", idleUntil(() -> dao.loadAll().size() == 1, 5000));
        assertEquals("2", dao.loadAll().get(0).getCause());
        // Kept so the later upload can be shown to carry the cached time, not the time it was
        // sent.
        String cachedAt = dao.loadAll().get(0).getRecordDate();
        assertTrue(cachedAt, cachedAt.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(mac, dao.loadAll().get(0).getMac());
        assertEquals(app.getString(R.string.sound011_remote), new TipDao(app).getRecords().get(0).getCause());
        // With tips off nothing plays, even though the tip is still recorded.
        assertTrue(sounds.isEmpty());
        // Nothing reaches Breakdowns while no network is active.
        assertEquals(0, count("Breakdowns", "mac", mac));

        // the network returns: the cached fault goes and leaves the cache
        network(true);
        // Changing the shadow's network info does not notify receivers by itself here, so the test
        // sends the connectivity broadcast that makes the app send its cache.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Map<String, String> legacy = awaitRecord("Breakdowns", "mac", mac);
        assertEquals("2", legacy.get("cause"));
        // The upload keeps the time recorded offline.
        assertEquals(cachedAt, legacy.get("record_date"));
        // A sent fault is removed from the cache, so the DAO ends up empty.
        assertTrue(idleUntil(() -> dao.loadAll().isEmpty(), 5000));
    }

    // ---- fault records and details ----

    @Test
    public void faultRecordsListDeleteAllAndOpenDetails() {
        // Tips are seeded directly, so no module or sign-in is needed for this screen.
        TipDao store = new TipDao(app);
        // Saved at 09:00 and then 10:00; the 10:00 tire tip is the newest, so it is listed at row
        // 0.
        store.save(app.getString(R.string.sound004_lockedrotor), "2024-05-01 09:00:00");
        store.save(app.getString(R.string.tire_failure), "2024-05-01 10:00:00");
        Activity home = open(HomePageActivity.class, new Intent(app, HomePageActivity.class));
        // Reached from the home menu here, while the first test reaches the records through the
        // fault icon.
        click(home.findViewById(R.id.menu_fault_record));
        FaultRecordActivity list = open(FaultRecordActivity.class, next(home, FaultRecordActivity.class));
        assertEquals("故障记录", ((TextView) list.findViewById(R.id.b0_t)).getText().toString());
        assertEquals(2, rows(list).getAdapter().getCount());
        assertEquals(app.getString(R.string.tire_failure), rowText(list, 0));

        // a row opens its details: text and the picture of its kind
        ListView rows = rows(list);
        // Clicks position 0 with a row view built fresh from the adapter.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent details = next(list, BreakdownDetailsActivity.class);
        // The row's text travels to the details in the extra "i".
        assertEquals(app.getString(R.string.tire_failure), details.getStringExtra("i"));
        BreakdownDetailsActivity detail = open(BreakdownDetailsActivity.class, details);
        assertEquals("故障详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.tire_failure), ((TextView) detail.findViewById(R.id.desc)).getText().toString());
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_animation);
        // The picture is chosen from the fault text: the tire failure gives tire_trouble_.
        assertEquals(R.drawable.tire_trouble_, shadowOf(picture.getDrawable()).getCreatedFromResId());
        click(detail.findViewById(R.id.back_left));
        // The back control finishes the details screen.
        assertTrue(detail.isFinishing());

        // delete all: cancel keeps them, confirm removes them
        click(list.findViewById(R.id.delete_button));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves both rows in place.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, rows(list).getAdapter().getCount());
        click(list.findViewById(R.id.delete_button));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.password_delete_info), shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming empties both the list and the stored tips.
        assertEquals(0, rows(list).getAdapter().getCount());
        assertTrue(new TipDao(app).getRecords().isEmpty());
        click(list.findViewById(R.id.back_action));
        // The list's back control finishes the screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void detailsReportOpensTheReportScreenWithTheFault() {
        // The details screen opened straight from an intent, with only the fault text in "i".
        Intent intent = new Intent(app, BreakdownDetailsActivity.class);
        intent.putExtra("i", app.getString(R.string.motorcycle_fault));
        BreakdownDetailsActivity detail = open(BreakdownDetailsActivity.class, intent);
        ImageView picture = (ImageView) detail.findViewById(R.id.iv_animation);
        // Motorcycle fault text gives the motorcycle_trouble picture.
        assertEquals(R.drawable.motorcycle_trouble, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Report starts the report screen and finishes the details screen.
        click(detail.findViewById(R.id.submit));
        Intent report = next(detail, FailureReportingActivity.class);
        // The report screen reads the fault text from the extra "connent".
        assertEquals(app.getString(R.string.motorcycle_fault), report.getStringExtra("connent"));
        assertTrue(detail.isFinishing());
        FailureReportingActivity screen = open(FailureReportingActivity.class, report);
        // The report's description is prefilled from that extra.
        assertEquals(app.getString(R.string.motorcycle_fault), text(screen, R.id.description));
    }

    // ---- fault report with photos ----

    @Test
    public void reportAFaultWithPhotos() throws IOException {
        // Registered but not signed in through the screen; loginInfo is filled directly instead.
        String member = register(nextMobile());
        loginInfo().edit().putString("memberId", member).putString("VEHICLE_ID", "C8:FD:19:00:28:01").commit();
        // Two 8 by 8 images in the shared Pictures folder, for the picker to list.
        File first = picture("IMG_0001.jpg");
        File second = picture("IMG_0002.jpg");
        // The first image's bytes, kept to show that reporting leaves the source file unchanged.
        byte[] picked = Files.readAllBytes(first.toPath());
        Intent intent = new Intent(app, FailureReportingActivity.class);
        intent.putExtra("connent", app.getString(R.string.tire_failure));
        FailureReportingActivity report = open(FailureReportingActivity.class, intent);
        assertEquals("故障申报", text(report, R.id.b0_t));
        // A location update with a geocoded address; the report screen copies that address into
        // its address field.
        placeAt(30.25, 120.16, "浙江省杭州市示例路2号");
        assertTrue(idleUntil(() -> "浙江省杭州市示例路2号".equals(text(report, R.id.address)), 5000));

        // two photos through the picker: each is uploaded, then shown
        click(report.findViewById(R.id.addimage));
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for at most 3 images, so both files can be chosen.
        assertEquals(3, pick.intent.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = open(MultiImageSelectorActivity.class, pick.intent);
        ListView files = (ListView) picker.findViewById(android.R.id.list);
        // Clicking every listed row selects all the files the picker shows.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
        }
        // Confirming the picker sets its result, which the next line hands back.
        click(picker.findViewById(android.R.id.button1));
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the report screen by hand.
        shadowOf(report).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Each chosen photo is uploaded on its own, keyed by userPhoneId; two photos give two
        // records.
        assertTrue(idleUntil(() -> count("appGetImage/saveImageAndroid", "userPhoneId", member) == 2, 10000));
        // two thumbnails and the add tile
        assertTrue(idleUntil(() -> ((LinearLayout) report.findViewById(R.id.a_grid)).getChildCount() == 3, 5000));

        ((EditText) report.findViewById(R.id.phone)).setText("13900001234");
        // Submits the report with phone, address, description and photos filled in.
        click(report.findViewById(R.id.repairbutton));
        Map<String, String> sent = awaitRecord("appBreak/saveBreak", "MEMBER_ID", member);
        assertEquals("13900001234", sent.get("PHONE"));
        assertEquals(app.getString(R.string.tire_failure), sent.get("CONTENT"));
        assertEquals("浙江省杭州市示例路2号", sent.get("LOCATION"));
        // The longitude from placeAt, sent as text.
        assertEquals("120.16", sent.get("LON"));
        assertEquals("1", sent.get("TYPE"));
        // Photo names are sent in one field, comma-separated: two photos give two names.
        assertEquals(2, sent.get("PICTURE_NAME").split(",").length);
        // The screen finishes after a successful report.
        assertTrue(idleUntil(report::isFinishing, 5000));
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists() && second.exists());
        // The uploaded file is still present and byte for byte unchanged.
        assertArrayEquals(picked, Files.readAllBytes(first.toPath()));
    }

    /**
     * Each tap stops at the first empty field, checked in order: phone, then address, then
     * description, each with its own toast.
     */
    @Test
    public void reportNeedsPhoneAddressAndDescriptionAndShowsARefusal() {
        // no signed-in member: the server refuses the report
        loginInfo().edit().putString("memberId", "9").commit();
        Intent intent = new Intent(app, FailureReportingActivity.class);
        FailureReportingActivity report = open(FailureReportingActivity.class, intent);

        // The phone field is empty, so the phone toast shows and nothing is sent.
        click(report.findViewById(R.id.repairbutton));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.phone)).setText("13900001234");
        click(report.findViewById(R.id.repairbutton));
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.address)).setText("示例路3号");
        click(report.findViewById(R.id.repairbutton));
        assertEquals("请描述故障现象", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms with a condition that never holds, so any request already under way would
        // land before the count.
        idleUntil(() -> false, 300);
        // Validation failures send nothing to the backend.
        assertEquals(0, count("appBreak/saveBreak", "MEMBER_ID", "9"));

        ((EditText) report.findViewById(R.id.description)).setText("车辆无法启动");
        click(report.findViewById(R.id.repairbutton));
        // Member "9" was never registered, so the backend refuses and the screen shows the
        // refusal's text.
        assertTrue(idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The backend still stored the request, with the typed description.
        assertEquals("车辆无法启动", awaitRecord("appBreak/saveBreak", "MEMBER_ID", "9").get("CONTENT"));
        // On a refusal the screen stays open for another try.
        assertFalse(report.isFinishing());
    }

    // ---- info pages ----

    @Test
    public void infoPagesLoadFromTheServer() throws IOException {
        // the pairing screen's menu: common problems and instructions
        loginInfo().edit().putString("memberId", register(nextMobile())).commit();
        // The pairing screen's menu opens as a popup window.
        QuitActivity pairing = open(QuitActivity.class, new Intent(app, QuitActivity.class));
        click(pairing.findViewById(R.id.setmenu));
        // The popup's content view, used for both menu taps below.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.faq));
        CommonproblemActivity problems = open(CommonproblemActivity.class, next(pairing, CommonproblemActivity.class));
        // Both info screens load this same page under the backend's base address.
        String explain = server().baseUrl() + "/app/static/news/explain.jsp";
        // The common problems page's WebView has no id here, so webViewOf takes the first child of
        // the content root.
        assertEquals(explain, shadowOf(webViewOf(problems)).getLastLoadedUrl());
        // The second entry is tapped on the same popup view after the first screen has started.
        click(menu.findViewById(R.id.cars));
        InstructionsActivity instructions = open(InstructionsActivity.class, next(pairing, InstructionsActivity.class));
        assertEquals("使用说明", text(instructions, R.id.b0_t));
        assertEquals(explain, shadowOf((WebView) instructions.findViewById(R.id.explain)).getLastLoadedUrl());
        click(instructions.findViewById(R.id.back_action));
        assertTrue(instructions.isFinishing());

        // Home's avatar: the message page
        Activity home = open(HomePageActivity.class, new Intent(app, HomePageActivity.class));
        // The avatar is found by a raw view id.
        click(home.findViewById(0x7f0c0116));
        UnderchargingActivity message = open(UnderchargingActivity.class, next(home, UnderchargingActivity.class));
        assertEquals("消息详情", text(message, R.id.title));
        // The message page lives under a different path from the explain page.
        String page = server().baseUrl() + "/MVNFHM/static/news/qian.jsp";
        assertEquals(page, shadowOf((WebView) message.findViewById(R.id.webview)).getLastLoadedUrl());
        click(message.findViewById(R.id.back_left));
        assertTrue(message.isFinishing());
    }

    // ---- push notifications ----

    @Test
    public void openedNotificationOpensHomeWithItsExtras() {
        // A notification-opened broadcast with an id and a JSON extra, sent to the app's push
        // receiver.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"fault\"}");
        app.sendBroadcast(opened);
        // The wait's result is not asserted; if no screen starts, the next lines fail.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(7, home.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
        assertEquals("{\"type\":\"fault\"}", home.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // Exactly these two flags: the home screen is started outside any activity and clears the
        // screens above it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        // a custom message is passed on with its text
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "车辆已设防");
        // A custom message broadcast; the app passes it on as a broadcast of its own.
        app.sendBroadcast(message);
        // Scans every broadcast the application sent; the first with the matching action decides
        // the result.
        assertTrue(idleUntil(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(sent.getAction())) {
                    return "车辆已设防".equals(sent.getStringExtra("message"));
                }
            }
            return false;
        }, 3000));
    }

    // ---- fault details and report ----

    @Test
    public void tirePressureAlarmDetailsShowTheTirePicture() {
        Intent intent = new Intent(app, BreakdownDetailsActivity.class);
        intent.putExtra("i", app.getString(R.string.tire_pressure_alarm));
        // A tire pressure alarm gives the same picture as a tire failure.
        ImageView picture = (ImageView) open(BreakdownDetailsActivity.class, intent).findViewById(R.id.iv_animation);
        assertEquals(R.drawable.tire_trouble_, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closedReportScreenTakesNoMoreFixes() {
        // An empty report screen, opened without login info.
        FailureReportingActivity report = open(FailureReportingActivity.class, new Intent(app, FailureReportingActivity.class));
        // Requests the location from the report screen.
        click(report.findViewById(R.id.local));
        // Destroys the screen before any location update arrives.
        closeScreens();
        placeAt(30.25, 120.16, "浙江省杭州市示例路2号");
        idleUntil(() -> false, 300);
        // The update after closing leaves the address field empty.
        assertEquals("", text(report, R.id.address));
    }

    // ---- helpers: the app ----

    /** A tap; the main looper then runs what it posted (the binders accept one tap per frame). */
    private static void click(View view) {
        // Runs the view's click listener.
        view.performClick();
        // Runs what the tap posted, which also reopens the one-tap guard before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen from started, which must be target. */
    private static Intent next(Activity from, Class<?> target) {
        // Waits up to 5 s for a started activity, then asserts it is the expected screen.
        assertTrue(idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ListView rows(Activity list) {
        // The fault records list view.
        return (ListView) list.findViewById(R.id.list_fault);
    }

    private static String rowText(Activity list, int position) {
        ListView rows = rows(list);
        // Builds the row fresh from the adapter rather than reading a row laid out on screen.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.fault_text)).getText().toString();
    }

    private static WebView webViewOf(Activity activity) {
        // The first child of the content root, for screens whose WebView has no id.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private boolean played(int raw) {
        DataSource expected = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
        return sounds.contains(expected);
    }

    /** The next location fix, with its address. */
    private void placeAt(double lat, double lon, String where) {
        // The address used in geocoding lookups; its first line is what the screens show.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, where);
        // The geocoder's shadow answers every lookup with this one address.
        shadowOf(LocationManagerProxy.geocoder(app)).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The update is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        // Delivered as a network-provider location to the app's listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Down means no active network at all (null), not a disconnected one.
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
    }

    /** An image file in the shared Pictures folder, where the picker finds it. */
    private static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // Written as PNG even though the name ends in .jpg.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
        return file;
    }

    /** Signs in on the sign-in screen, which stores the member for the older API. */
    private void signIn(String mobile) {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // Signs in with the default password that register uses.
        click(login.findViewById(R.id.login_button));
        // Signing in succeeds once the login screen finishes, within 10 s.
        assertTrue("signed in", idleUntil(login::isFinishing, 10000));
    }

    /** Home as the app opens it once the module at mac is paired: the link is up and the address saved. */
    private Activity openHome(String memberId, String mac) {
        // Both VEHICLE_ID and VEHICLE_IDTest hold the MAC.
        loginInfo().edit().putString("memberId", memberId).putString("VEHICLE_ID", mac)
                .putString("VEHICLE_IDTest", mac).commit();
        // The saved module address the app reads.
        AppSettings.putString(app, "address", mac);
        shadowOf(Looper.getMainLooper()).idle();                  // MyApp binds the BLE service
        LeProxy.getInstance(app).connect(mac, false);
        // Waits up to 10 s for the link; the test fails if it never comes up.
        assertTrue("connected", idleUntil(() -> LeProxy.getInstance(app).isConnected(), 10000));
        // as the pairing screen leaves them once the handshake is done
        AppSettings.connected = true;
        Activity home = open(HomePageActivity.class, new Intent(app, HomePageActivity.class));
        // notifications are on once the module's frames get through
        assertTrue(idleUntil(() -> BleService.deliverFrame(STATUS_FRAME), 5000));
        // Gives home 500 ms to handle the status frame before the test sends its own.
        idleUntil(() -> false, 500);
        return home;
    }

    // ---- helpers: the stand-in backend ----

    /** The latest record of table whose key holds value, once the server has one. */
    private static Map<String, String> awaitRecord(String table, String key, String value) {
        // Matches gathered across polls; the wait ends on the first poll that finds one.
        List<Map<String, String>> found = new ArrayList<>();
        assertTrue(table, idleUntil(() -> {
            for (Map<String, String> r : server().records(table)) {
                if (value.equals(r.get(key))) {
                    // Adding at the front leaves the table's last match at index 0: with records A
                    // then B for a member, found becomes [B, A] and B is returned.
                    found.add(0, r);
                }
            }
            return !found.isEmpty();
        }, 10000));
        // The latest matching record.
        return found.get(0);
    }

    /**
     * Counts the stored records of table whose key equals value, at the moment of the call,
     * without waiting.
     */
    private static int count(String table, String key, String value) {
        int n = 0;
        for (Map<String, String> r : server().records(table)) {
            if (value.equals(r.get(key))) {
                n++;
            }
        }
        return n;
    }

    // ---- push notifications: a push without extra data ----

    @Test
    public void openedNotificationWithoutExtraDataOpensHome() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // A null extra, the case where a notification carries no extra data.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, (String) null);
        app.sendBroadcast(opened);
        // Home still opens even without extra data.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
