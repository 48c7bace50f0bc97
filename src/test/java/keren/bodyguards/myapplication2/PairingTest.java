package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.STATUS_FRAME;
import static keren.bodyguards.myapplication2.AppTestSupport.closeScreens;
import static keren.bodyguards.myapplication2.AppTestSupport.last;
import static keren.bodyguards.myapplication2.AppTestSupport.loginInfo;
import static keren.bodyguards.myapplication2.AppTestSupport.nextMobile;
import static keren.bodyguards.myapplication2.AppTestSupport.ownVehicle;
import static keren.bodyguards.myapplication2.AppTestSupport.ready;
import static keren.bodyguards.myapplication2.AppTestSupport.register;
import static keren.bodyguards.myapplication2.AppTestSupport.server;
import static keren.bodyguards.myapplication2.AppTestSupport.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.ble.ble.BleService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.entity.BleDevice;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;

/**
 * Scan and pair, firmware upgrade, unpair, reconnect and keep-alive, run from the
 * pairing screen as the app opens it, against the module stand-in and the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /** The vehicle the tests pair with, owned by owner() (the app's user in most tests). */
    private static final String MAC = "C8:FD:19:77:00:01";
    private static String owner;

    private Context app;
    private final Map<Field, Object> flags = new HashMap<>();

    @Before
    public void setUp() {
        app = ready();
        for (Field f : AppSettings.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                try {
                    flags.put(f, f.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // each test starts as the app does, with no link (the flags are static and outlive a test)
        AppSettings.connected = false;
    }

    /**
     * Closes the screens a test opened, so their receivers hear no later test, and puts back the
     * process-wide flags the pairing flows change (they outlive the test in this JVM).
     */
    @After
    public void tearDown() throws IllegalAccessException {
        closeScreens();
        for (Map.Entry<Field, Object> flag : flags.entrySet()) {
            flag.getKey().set(null, flag.getValue());
        }
    }

    // ---- scan and pair ----

    @Test
    public void scanListsOnlyModulesTheFilterAccepts() {
        QuitActivity pairing = openPairing(register());
        clickScan(pairing);
        BluetoothDevice other = module("C8:FD:19:77:07:01", "Other Tag");
        BluetoothDevice wrongMarker = module("C8:FD:19:77:07:02", "Bao Biao 2");
        BluetoothDevice accepted = module("C8:FD:19:77:07:03", "Bao Biao 3");
        long[] last = {0};
        assertTrue(await(() -> {
            if (System.currentTimeMillis() - last[0] > 300) {
                last[0] = System.currentTimeMillis();
                advertise(other, record(0xC3, 0x19));
                advertise(wrongMarker, record(0xC4, 0x19));
                advertise(accepted, record(0xC3, 0x19));
            }
            return listed(pairing).contains("C8:FD:19:77:07:03");
        }, 3000));
        await(() -> false, 500);
        assertEquals(Arrays.asList("C8:FD:19:77:07:03"), listed(pairing));
    }

    @Test
    public void moduleOfAnotherOwnerOffersACallToTheOwner() {
        String ownerMobile = nextMobile();
        String owner = register(ownerMobile);
        String mac = "C8:FD:19:77:07:21";
        ownVehicle(owner, mac);
        QuitActivity pairing = openPairing(register());
        findAndTap(pairing, mac, 0x19);
        AlertDialog noRight = awaitDialog("没有使用该车的权限");
        noRight.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent call = awaitStarted(pairing);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ownerMobile, call.getDataString());
        assertEquals(mac, last("appMember/getContact").get("VEHICLE_ID"));
    }

    @Test
    public void pairingAnswersTheHandshakeAndOpensHomeOnTheFirstStatusFrame() {
        String member = owner();
        QuitActivity pairing = openPairing(member);
        Intent home = pairAndHandshake(pairing, MAC);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MAC, loginInfo().getString("VEHICLE_IDTest", ""));
        assertEquals(MAC, last("appFirm/checkVe").get("VEHICLE_ID"));
        assertTrue(wrote(addressFrame(0x23, MAC)));
        // a disconnect is reported
        int breaks = server().records("appBreakConnect/saveBreakConnect").size();
        BleService.setModuleInRange(false);
        assertTrue(await(() -> server().records("appBreakConnect/saveBreakConnect").size() > breaks, 5000));
        assertEquals(member, last("appBreakConnect/saveBreakConnect").get("MEMBER_ID"));
    }

    @Test
    public void connectTimeoutIsReported() {
        String member = owner();
        QuitActivity pairing = openPairing(member);
        BleService.setModuleInRange(false);
        int before = server().records("appError/appSaveError").size();
        findAndTap(pairing, MAC, 0x19);
        // the connect timer runs 15 s after the address is handed on
        assertTrue(await(() -> server().records("appError/appSaveError").size() > before, 25000));
        Map<String, String> error = last("appError/appSaveError");
        assertEquals("超时", error.get("ERROR_TYPE"));
        assertEquals("连接超时", error.get("ERROR_CONTENT"));
        assertEquals(MAC, error.get("DEVICE_ID"));
        assertEquals(app.getString(R.string.connect_timeout), ShadowToast.getTextOfLatestToast());
    }

    // ---- firmware upgrade ----

    @Test
    public void firmwareBelow19IsUpgradedWithTheOtherImage() {
        QuitActivity pairing = openPairing(owner());
        findAndTap(pairing, MAC, 0x17);
        awaitDialog("此次升级").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog done = awaitDialog("升级成功", 20000);
        assertTrue(done.isShowing());
    }

    @Test
    public void upgradeInterruptedByALostLinkIsShown() {
        QuitActivity pairing = openPairing(owner());
        findAndTap(pairing, MAC, 0x17);
        awaitDialog("此次升级").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> blocksWritten() >= 3, 20000));
        BleService.setModuleInRange(false);
        awaitDialog("升级失败", 5000);
        assertEquals(app.getString(R.string.oad_state_interrupted), ShadowToast.getTextOfLatestToast());
        assertTrue(blocksWritten() < 32);
    }

    // ---- unpair ----

    @Test
    public void unpairFromHomeClearsTheVehicleAndReturnsToPairing() {
        String member = owner();
        Activity home = openHome(member, MAC);
        home.findViewById(0x7f0c00fd).performClick();
        awaitDialog("取消配对").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = awaitStarted(home);
        assertEquals(QuitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("title"));
        assertEquals("", loginInfo().getString("VEHICLE_IDTest", "x"));
        assertEquals("", AppSettings.getString(app, "address"));
        assertTrue(await(() -> linkState() == 0, 3000));
    }

    // ---- reconnect and keep-alive ----

    @Test
    public void homeConnectsAtStartReconnectsAfterAnErrorAndKeepsAlive() {
        String member = owner();
        openHome(member, MAC);
        // keep-alive: the zero pair at least every 200 ms while connected
        assertTrue(await(() -> AppSettings.connected, 3000));
        int first = keepAlives();
        await(() -> false, 1000);
        assertTrue("keep-alive frames in 1 s: " + (keepAlives() - first), keepAlives() - first >= 4);
        // the link fails; the app connects again one second later
        BleService.setModuleInRange(false);
        assertTrue(await(() -> linkState() != 2, 3000));
        BleService.setModuleInRange(true);
        await(() -> false, 500);
        assertEquals(0, linkState());
        assertTrue(await(() -> linkState() == 2, 3000));
        // and keeps it alive again
        assertTrue(await(() -> AppSettings.connected, 3000));
        int again = keepAlives();
        assertTrue(await(() -> keepAlives() >= again + 4, 3000));
    }

    @Test
    public void linkLostOnThePairingScreenIsReportedWithTheFixAndItsTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        openPairing(owner());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        shadowOf(locations).simulateLocation(fix);
        MyApp.getConnection().connect(MAC, false);
        assertTrue(await(() -> AppSettings.connected, 5000));
        long lost = System.currentTimeMillis();
        int reports = server().records("appBreakConnect/saveBreakConnect").size();
        BleService.setModuleInRange(false);
        assertTrue(await(() -> server().records("appBreakConnect/saveBreakConnect").size() > reports, 5000));
        Map<String, String> report = last("appBreakConnect/saveBreakConnect");
        assertEquals("30.25", report.get("LAT"));
        assertEquals("120.16", report.get("LON"));
        assertTrue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(report.get("POST_TIME")).getTime() >= lost);
        // locating starts again after each link change, one request at a time
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers: the app ----

    /**
     * AppTestSupport.idleUntil, carried on over an interrupt of the test thread (the app's threads
     * share it with Robolectric's main looper).
     */
    private static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            Thread.interrupted();
            if (AppTestSupport.idleUntil(condition, Math.max(1, end - System.currentTimeMillis()))) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
        }
    }

    private ActivityController<QuitActivity> pairingController(String memberId) {
        loginInfo().edit().putString("memberId", memberId).commit();
        return track(Robolectric.buildActivity(QuitActivity.class, new Intent(app, QuitActivity.class)).setup());
    }

    /** The pairing screen as StartActivity opens it for a signed-in member without a vehicle. */
    private QuitActivity openPairing(String memberId) {
        return pairingController(memberId).get();
    }

    /** Pairs with the module at mac, then opens Home as pairing does, after the link was dropped. */
    private Activity openHome(String memberId, String mac) {
        ActivityController<QuitActivity> pairing = pairingController(memberId);
        Intent home = pairAndHandshake(pairing.get(), mac);
        pairing.pause().stop().destroy();
        MyApp.getConnection().disconnect();
        assertTrue(await(() -> linkState() == 0, 3000));
        Activity screen = track(Robolectric.buildActivity(HomePageActivity.class, home).setup()).get();
        // Home connects to the saved address at start
        assertTrue(await(() -> linkState() == 2, 5000));
        return screen;
    }

    /** Scans, taps the module and confirms; then answers as the module until Home opens. */
    private static Intent pairAndHandshake(QuitActivity pairing, String mac) {
        findAndTap(pairing, mac, 0x19);
        // the app hands the address on (and connects) three seconds after the check
        assertTrue("address", await(() -> mac.equals(AppSettings.getString(pairing, "address")), 6000));
        assertTrue("handshake frame", await(() -> BleService.deliverFrame(TIRE_FRAME), 15000));
        // the module repeats its handshake until it is answered: a write of the app's can be
        // lost when its keep-alive timer writes at the same moment
        long[] sent = {System.currentTimeMillis()};
        assertTrue("connect frame", await(() -> {
            if (System.currentTimeMillis() - sent[0] > 1500) {
                sent[0] = System.currentTimeMillis();
                BleService.deliverFrame(TIRE_FRAME);
            }
            return wrote(addressFrame(0x23, mac));
        }, 5000));
        long[] last = {0};
        assertTrue("Home", await(() -> {
            if (System.currentTimeMillis() - last[0] > 400) {
                last[0] = System.currentTimeMillis();
                BleService.deliverFrame(STATUS_FRAME);
            }
            return shadowOf(pairing).peekNextStartedActivity() != null;
        }, 10000));
        return shadowOf(pairing).getNextStartedActivity();
    }

    private static void findAndTap(QuitActivity pairing, String mac, int firmware) {
        clickScan(pairing);
        BluetoothDevice device = module(mac, "Bao Biao");
        long[] last = {0};
        assertTrue(await(() -> {
            if (System.currentTimeMillis() - last[0] > 300) {
                last[0] = System.currentTimeMillis();
                advertise(device, record(0xC3, firmware));
            }
            return listed(pairing).contains(mac);
        }, 3000));
        ListView list = (ListView) pairing.findViewById(R.id.awsomelistview);
        int position = listed(pairing).indexOf(mac);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        awaitDialog(pairing.getString(R.string.msg_confirm_1)).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
    }

    private static void clickScan(Activity pairing) {
        pairing.findViewById(R.id.btn_scan).performClick();
        assertTrue(await(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty(), 3000));
    }

    private static BluetoothDevice module(String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** An advertisement with the marker byte at offset 15 and the firmware value (BCD) at 16. */
    private static byte[] record(int marker, int firmware) {
        byte[] record = new byte[31];
        record[15] = (byte) marker;
        record[16] = (byte) firmware;
        return record;
    }

    /** The module advertises once; every scan under way hears it, as over the air. */
    private static void advertise(BluetoothDevice device, byte[] record) {
        for (BluetoothAdapter.LeScanCallback scan
                : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, record);
        }
    }

    /** The addresses the device list shows. */
    private static List<String> listed(Activity pairing) {
        ListView list = (ListView) pairing.findViewById(R.id.awsomelistview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((BleDevice) list.getAdapter().getItem(i)).getDevice().getAddress());
        }
        return shown;
    }

    private static AlertDialog awaitDialog(String text) {
        return awaitDialog(text, 5000);
    }

    /** The shown alert dialog whose message contains text. */
    private static AlertDialog awaitDialog(String text, long millis) {
        AlertDialog[] found = new AlertDialog[1];
        assertTrue("dialog " + text, await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    CharSequence message = ((ShadowAlertDialog) Shadow.extract(d)).getMessage();
                    if (message != null && message.toString().contains(text)) {
                        found[0] = (AlertDialog) d;
                        return true;
                    }
                }
            }
            return false;
        }, millis));
        return found[0];
    }

    private static Intent awaitStarted(Activity from) {
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        return shadowOf(from).getNextStartedActivity();
    }

    // ---- helpers: the module ----

    /** 0x43 settings frame: voltage 48, tire 12, ..., max speed 60, start current 100. */
    private static final byte[] TIRE_FRAME = {0x43, 48, 12, 0, 0, 0, 0, 60, 100, 1, 20, 0};

    private static int linkState() {
        return MyApp.getConnection().getState();
    }

    /** The handshake reply: kind, then the MAC's bytes as CommandBuilder lays them out. */
    private static byte[] addressFrame(int kind, String mac) {
        String[] b = mac.split(":");
        return new byte[] {(byte) kind, (byte) Integer.parseInt(b[0], 16), 0, (byte) Integer.parseInt(b[1], 16),
                (byte) Integer.parseInt(b[2], 16), (byte) Integer.parseInt(b[3], 16), (byte) Integer.parseInt(b[4], 16)};
    }

    private static boolean wrote(byte[] frame) {
        return count(frame) > 0;
    }

    private static int keepAlives() {
        return count(new byte[] {0, 0});
    }

    /** Writes on 0x1001 that decode to frame. */
    private static int count(byte[] frame) {
        int n = 0;
        synchronized (BleService.WRITES) {
            for (BleService.Write w : BleService.WRITES) {
                if (w.uuid.equals(WRITE_CHAR) && Arrays.equals(frame, w.decoded())) {
                    n++;
                }
            }
        }
        return n;
    }

    /** OAD image blocks written on the block characteristic. */
    private static int blocksWritten() {
        int n = 0;
        synchronized (BleService.WRITES) {
            for (BleService.Write w : BleService.WRITES) {
                if (w.uuid.equals(com.ble.a.a_2.i)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static final UUID WRITE_CHAR = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");

    // ---- helpers: the stand-in backend ----

    /** The member who owns MAC, with its profile and settings saved (as after naming the vehicle). */
    private static String owner() {
        if (owner == null) {
            owner = register();
            ownVehicle(owner, MAC);
        }
        return owner;
    }

    // ---- scan and pair: the link service runs in the foreground ----

    @Test
    public void pairingScreenRunsTheLinkServiceInTheForeground() {
        shadowOf(Looper.getMainLooper()).idle();                  // MyApp binds the BLE service
        openPairing(register());
        BleService service = LeProxy.getInstance(app).getBleService();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
    }
}
