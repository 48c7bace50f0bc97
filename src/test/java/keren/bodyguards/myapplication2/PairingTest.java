package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.idleUntil;
import static keren.bodyguards.myapplication2.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.ble.ble.BleService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;

/**
 * J7 scan and pair, J8 firmware upgrade, J9 unpair, J10 reconnect and keep-alive, run from the
 * pairing screen as the app opens it, against the module stand-in and the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    private static int nextMobile = 0;

    private Context app;

    @Before
    public void setUp() {
        server();
        BleService.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    // ---- J7 ----

    @Test
    public void scanListsOnlyModulesTheFilterAccepts() {
        QuitActivity pairing = openPairing(register());
        clickScan(pairing);
        advertise(module("C8:FD:19:00:07:01", "Other Tag"), record(0xC3, 0x19));
        advertise(module("C8:FD:19:00:07:02", "Bao Biao 2"), record(0xC4, 0x19));
        advertise(module("C8:FD:19:00:07:03", "Bao Biao 3"), record(0xC3, 0x19));
        assertTrue(idleUntil(() -> listed(pairing).size() == 1, 3000));
        idleUntil(() -> false, 500);
        assertEquals(Arrays.asList("C8:FD:19:00:07:03"), listed(pairing));
    }

    // ---- helpers: the app ----

    /** The pairing screen as StartActivity opens it for a signed-in member without a vehicle. */
    private QuitActivity openPairing(String memberId) {
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
                .putString("memberId", memberId).commit();
        return Robolectric.buildActivity(QuitActivity.class, new Intent(app, QuitActivity.class))
                .setup().get();
    }

    private static void clickScan(Activity pairing) {
        pairing.findViewById(R.id.btn_scan).performClick();
        assertTrue(idleUntil(() -> !scanCallbacks().isEmpty(), 3000));
    }

    private static List<BluetoothAdapter.LeScanCallback> scanCallbacks() {
        return new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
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

    private static void advertise(BluetoothDevice device, byte[] record) {
        for (BluetoothAdapter.LeScanCallback callback : scanCallbacks()) {
            callback.onLeScan(device, -50, record);
        }
    }

    /** The addresses the device list shows. */
    private static List<String> listed(Activity pairing) {
        ListView list = (ListView) pairing.findViewById(R.id.awsomelistview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((keren.bodyguards.myapplication2.buletooth.entity.BleDevice) list.getAdapter().getItem(i))
                    .getDevice().getAddress());
        }
        return shown;
    }

    // ---- helpers: the stand-in backend ----

    /** A member registered with the stand-in backend; returns the member id. */
    private static String register() {
        String mobile = String.format("1390000%04d", ++nextMobile);
        post("/index.php?g=Api&m=User&a=Captcha&product_key=k&captcha_type=1&mobile=" + mobile, "");
        String reply = post("/index.php?g=Api&m=User&a=Register&", "product_key=k&mobile=" + mobile
                + "&member_pass=123456&member_name=" + mobile + "&captcha=" + server().lastSmsCode(mobile));
        Matcher m = Pattern.compile("\"user_id\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    private static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
