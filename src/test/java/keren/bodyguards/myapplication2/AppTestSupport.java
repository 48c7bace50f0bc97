package keren.bodyguards.myapplication2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.ble.ble.BleService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

/**
 * Shared by the job tests: one stand-in backend per test JVM, a bounded wait on the main looper, the screens
 * a test opens, the signed-in member, and the requests that set the backend up (members, vehicles) as another
 * phone would.
 */
public final class AppTestSupport {

    /** 0xC4 status frame: armed (16). */
    public static final byte[] STATUS_FRAME = {(byte) 0xC4, 0x02, 0x00, 5, 0, 16, 25, 0, 0, 0, 0, 0, 0};

    private static BackendServer server;
    private static int mobiles;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in backend once, on the port the build reserved for the app's setting (keren.server,
     * set before the app loads), or on a free port that the setting is then pointed at.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            String setting = System.getProperty("keren.server", "");
            try {
                server = BackendServer.start(setting.isEmpty() ? 0 : Integer.parseInt(setting.replaceAll(".*:", "")));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("keren.server", server.baseUrl());
        }
        return server;
    }

    /** Idles the main looper (and runs due delayed tasks) until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    // ---- the app ----

    /** As a test starts: the backend up, the module stand-in reset, Bluetooth on; returns the app. */
    public static Application ready() {
        server();
        BleService.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return RuntimeEnvironment.getApplication();
    }

    /** Opens screen with intent; closeScreens() ends it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return track(Robolectric.buildActivity(screen, intent).setup()).get();
    }

    public static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /**
     * Ends the screens a test opened, so their receivers hear no later test; their timers (the home
     * screen's 5 s no-frame disconnect, the keep-alive) would outlive them, and end too.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : OPENED) {
            for (java.lang.reflect.Field f : screen.get().getClass().getDeclaredFields()) {
                try {
                    if (f.getType() == java.util.Timer.class) {
                        f.setAccessible(true);
                        if (f.get(screen.get()) != null) {
                            ((java.util.Timer) f.get(screen.get())).cancel();
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
        OPENED.clear();
    }

    /** Where the screens read the signed-in member and its vehicle. */
    public static SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    public static void loginAs(String memberId, String vehicleId) {
        loginInfo().edit().putString("memberId", memberId).putString("VEHICLE_ID", vehicleId).commit();
    }

    /** A new member with the number mobile, signed in with the vehicle "VH-" + its id; returns the id. */
    public static String memberSignedIn(String mobile) {
        String id = register(mobile);
        loginAs(id, "VH-" + id);
        return id;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a write to the module that decodes to frame. */
    public static void awaitWrite(byte[] frame) {
        awaitWriteAfter(0, frame);
    }

    /** As awaitWrite, among the writes after the first from. */
    public static void awaitWriteAfter(int from, byte[] frame) {
        assertTrue("no write of " + Arrays.toString(frame), idleUntil(() -> {
            synchronized (BleService.WRITES) {
                return BleService.WRITES.subList(from, BleService.WRITES.size()).stream()
                        .anyMatch(w -> Arrays.equals(frame, w.decoded()));
            }
        }, 5000));
    }

    // ---- the stand-in backend ----

    /** The last request the backend stored under table. */
    public static Map<String, String> last(String table) {
        List<Map<String, String>> records = server().records(table);
        assertTrue(table, !records.isEmpty());
        return records.get(records.size() - 1);
    }

    /** A mobile number no member of this JVM's backend has yet. */
    public static String nextMobile() {
        return String.format("1377700%04d", ++mobiles);
    }

    /** A new member with the default password 123456; returns the member id. */
    public static String register() {
        return register(nextMobile());
    }

    /** A member registered with the default password 123456; returns the member id. */
    public static String register(String mobile) {
        return register(mobile, "123456");
    }

    /** A member registered through the legacy API (SMS code, then sign-up), as another phone would; returns its id. */
    public static String register(String mobile, String password) {
        post("/index.php?g=Api&m=User&a=Captcha&product_key=k&captcha_type=1&mobile=" + mobile, "");
        String reply = post("/index.php?g=Api&m=User&a=Register&", "product_key=k&mobile=" + mobile
                + "&member_pass=" + password + "&member_name=" + mobile + "&captcha=" + server().lastSmsCode(mobile));
        Matcher m = Pattern.compile("\"user_id\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    /** The vehicle, owned by the member, with a profile and settings (as after naming the vehicle). */
    public static void ownVehicle(String memberId, String vehicleId) {
        ownVehicle(memberId, vehicleId, "&BRAND_NAME=b&MODEL_NAME=m");
    }

    /** As ownVehicle(memberId, vehicleId), with the given profile fields (each as "&KEY=value"). */
    public static void ownVehicle(String memberId, String vehicleId, String profile) {
        String ids = "MEMBER_ID=" + memberId + "&VEHICLE_ID=" + vehicleId;
        post("/app/appFirm/saveInfo", ids + profile);
        post("/app/appSetting/saveSetting", ids + "&GUARD=0&BOOST=0");
    }

    /** A form POST to a path on the stand-in backend; returns the reply. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GET of a path on the stand-in backend, or of a full address; returns the reply. */
    public static String get(String pathOrUrl) {
        try {
            String url = pathOrUrl.startsWith("/") ? server().baseUrl() + pathOrUrl : pathOrUrl;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
