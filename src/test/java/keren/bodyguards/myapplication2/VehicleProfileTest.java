/*
 * Walks the vehicle-profile flow through its screens against the test backend. The profile form is
 * filled, the vehicle is named and its default settings are synced, the profile is deleted from
 * the naming screen, and a stored profile is edited. Each step is checked through the request the
 * server records (via last), the next started activity, or the latest toast. fillForm operates
 * each form row the way a user does, including a generated QR camera frame and a simulated
 * location fix that is geocoded to ADDRESS. saveProfile posts a profile straight to the server, so
 * the edit and delete paths start from a known record. The started helper drains the
 * started-activity queue and is shared with SettingsTest.
 */
package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.last;
import static keren.bodyguards.myapplication2.AppTestSupport.loginAs;
import static keren.bodyguards.myapplication2.AppTestSupport.loginInfo;
import static keren.bodyguards.myapplication2.AppTestSupport.memberSignedIn;
import static keren.bodyguards.myapplication2.AppTestSupport.nextMobile;
import static keren.bodyguards.myapplication2.AppTestSupport.post;
import static keren.bodyguards.myapplication2.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.LocationManagerProxy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import keren.bodyguards.myapplication2.buletooth.activity.CarSettingActivity;
import keren.bodyguards.myapplication2.buletooth.activity.CarSettingModifyActivity;
import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.MipcaActivityCapture;
import keren.bodyguards.myapplication2.buletooth.activity.ModifynameActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SetModeActivity;
import keren.bodyguards.myapplication2.buletooth.activity.UserSettingActivity;
import standin.camera.QrScanner;

/** Enter the vehicle profile, name it and push the default settings, edit it. */
@RunWith(RobolectricTestRunner.class)
public class VehicleProfileTest {

    /**
     * The address the geocoder is set to return; the form must show it and the save request must
     * send it as LOCATION.
     */
    static final String ADDRESS = "浙江省杭州市示例路1号";
    /** The first request of a run is slow: the HTTP client's classes are loaded then. */
    static final long WAIT = 30000;

    /**
     * Robolectric application, taken before each test; it owns the popup and location shadows.
     */
    private Application app;
    /**
     * Signed-in member; the vehicle id in saveProfile is built as "VH-" plus this id.
     */
    private String memberId;

    /**
     * Each test signs in a new member and grants both location permissions before any screen asks
     * for a fix.
     */
    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        memberId = memberSignedIn(nextMobile());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ---- enter the vehicle profile ----

    @Test
    public void enterProfileScanFrameNumberAndSave() {
        CarSettingActivity car = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(app, CarSettingActivity.class)).setup().get();
        fillForm(car);
        assertEquals("LX20240001", text(car, R.id.frame_text));
        assertEquals(ADDRESS, text(car, R.id.address_edit));

        // The next button posts the form and then opens the naming screen with whereActivity "1".
        car.findViewById(R.id.title_next).performClick();
        Intent next = awaitStarted(car, SetModeActivity.class);
        assertEquals("1", next.getStringExtra("whereActivity"));
        Map<String, String> saved = last("appFirm/saveInfo");
        // These values come from the rows fillForm picks: brand row 1, model row 0, voltage cell
        // 2, tire cell 4, battery row 3 and speed row 3.
        assertEquals("2", saved.get("BRAND_ID"));
        assertEquals("测试品牌", saved.get("BRAND_NAME"));
        assertEquals("B1", saved.get("MODEL_NAME"));
        assertEquals("48", saved.get("VOLTAGE"));
        assertEquals("14", saved.get("TIRE_SIZE"));
        assertEquals("白色", saved.get("COLOR"));
        assertEquals("20", saved.get("CAPACITY"));
        assertEquals("45", saved.get("MAX_SPEED"));
        assertEquals(ADDRESS, saved.get("LOCATION"));
        // A successful save sets the CarSetting flag to "1" in the loginInfo preferences.
        assertEquals("1", loginInfo().getString("CarSetting", ""));
    }

    @Test
    public void profileErrors() {
        CarSettingActivity car = Robolectric.buildActivity(CarSettingActivity.class,
                new Intent(app, CarSettingActivity.class)).setup().get();
        // The record count is taken first, so the check below proves that the empty-frame error
        // sent no request at all.
        int before = AppTestSupport.server().records("appFirm/saveInfo").size();
        car.findViewById(R.id.title_next).performClick();
        assertEquals("请填写车架号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppTestSupport.server().records("appFirm/saveInfo").size());

        // a profile for no vehicle: the server answers "0" and its message is shown
        loginAs(memberId, "");
        car = Robolectric.buildActivity(CarSettingActivity.class, new Intent(app, CarSettingActivity.class)).setup().get();
        fillForm(car);
        car.findViewById(R.id.title_next).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "缺少车辆编号".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(null, started(car, SetModeActivity.class));
    }

    // ---- name the vehicle and push the default settings ----

    @Test
    public void nameVehicleAndPushDefaults() {
        SetModeActivity mode = startSetMode();
        mode.findViewById(R.id.modifyname_layout).performClick();
        // The rename screen is opened for a result and gets the current name in the "name" extra.
        ShadowActivity.IntentForResult rename = shadowOf(mode).getNextStartedActivityForResult();
        assertEquals(ModifynameActivity.class.getName(), rename.intent.getComponent().getClassName());
        assertEquals("我的电动车", rename.intent.getStringExtra("name"));
        ModifynameActivity name = Robolectric.buildActivity(ModifynameActivity.class, rename.intent).setup().get();
        ((EditText) name.findViewById(R.id.modifyname_edit)).setText("小蓝");
        name.findViewById(R.id.modifyname_save).performClick();
        // The result is fed back to the naming screen by hand, as the system would deliver it when
        // the rename screen finishes.
        shadowOf(mode).receiveResult(rename.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小蓝", text(mode, R.id.mode_name_text));

        // Sync uploads the defaults: induction on, induction distance 4 and max speed 60. It then
        // opens the home page and sets UserSetting to "1".
        mode.findViewById(R.id.sync_button).performClick();
        awaitStarted(mode, HomePageActivity.class);
        Map<String, String> sent = last("appSetting/saveSetting");
        assertEquals("1", sent.get("INDUCTION"));
        assertEquals("4", sent.get("INDUCTION_DISTANCE"));
        assertEquals("60", sent.get("MAX_SPEED"));
        assertEquals("1", loginInfo().getString("UserSetting", ""));

        // A new instance is used so the advanced-settings start is not mixed with the home-page
        // start already queued on mode.
        SetModeActivity advanced = startSetMode();
        advanced.findViewById(R.id.usersetting).performClick();
        Intent next = shadowOf(advanced).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("whereActivity"));
    }

    @Test
    public void backDeletesTheProfile() throws IOException {
        // no profile stored yet: the server answers "0" and its message is shown
        SetModeActivity mode = startSetMode();
        // Back is pressed before any profile exists, so the delete request fails and the server's
        // message is shown as a toast.
        mode.findViewById(R.id.action_icon).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "车辆信息不存在".equals(ShadowToast.getTextOfLatestToast()), WAIT));

        // After the record is posted, the same screen's back button deletes it by the member's
        // vehicle id and returns to the profile form.
        saveProfile();
        mode.findViewById(R.id.action_icon).performClick();
        awaitStarted(mode, CarSettingActivity.class);
        assertEquals("VH-" + memberId, last("appFirm/deletInfo").get("VEHICLE_ID"));
    }

    // ---- edit the profile ----

    @Test
    public void editStoredProfile() throws IOException {
        saveProfile();
        CarSettingModifyActivity edit = Robolectric.buildActivity(CarSettingModifyActivity.class,
                new Intent(app, CarSettingModifyActivity.class)).setup().get();
        // The form loads the stored record from the server, so the test waits until the brand is
        // shown before editing.
        assertTrue(AppTestSupport.idleUntil(() -> "示例品牌".equals(text(edit, R.id.brand_text)), WAIT));
        // The stored voltage of 48 is shown with a V suffix.
        assertEquals("48V", text(edit, R.id.voltage_text));
        assertEquals("LX1", text(edit, R.id.frame_text));

        // Voltage cell 5 is expected to become 80, and battery row 7 to become 30.
        edit.findViewById(R.id.voltage_row).performClick();
        popup().getContentView().findViewById(R.id.cell_5).performClick();
        edit.findViewById(R.id.battery_row).performClick();
        View list = popup().getContentView();
        pick(list, 7);
        list.findViewById(R.id.option_confirm).performClick();
        edit.findViewById(R.id.frame_row).performClick();
        popup().getContentView().findViewById(R.id.frame_manual).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("LX999");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "LX999".equals(text(edit, R.id.frame_text)), 2000));

        edit.findViewById(R.id.title_next).performClick();
        // A successful edit finishes the screen and shows the success toast. The request carries
        // the three changed fields.
        assertTrue(AppTestSupport.idleUntil(edit::isFinishing, WAIT));
        assertEquals("修改车辆信息成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = last("appVehicle/editVehicle");
        assertEquals("80", sent.get("VOLTAGE"));
        assertEquals("30", sent.get("CAPACITY"));
        assertEquals("LX999", sent.get("FRAMENUM"));

        // a vehicle without a stored profile: the server answers "0" and its message is shown
        loginAs(memberId, "VH-none");
        Robolectric.buildActivity(CarSettingModifyActivity.class, new Intent(app, CarSettingModifyActivity.class)).setup();
        assertTrue(AppTestSupport.idleUntil(() -> "未找到车辆信息".equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    // ---- helpers ----

    /** Fills every row of the form the way a user does: lists from the server, the QR scanner, the location. */
    private void fillForm(CarSettingActivity car) {
        // Brand and model lists come from the server, so awaitList waits for a new popup to appear
        // before an item is picked.
        car.findViewById(R.id.brand_row).performClick();
        pick(awaitList(), 1);
        assertEquals("测试品牌", text(car, R.id.brand_text));
        car.findViewById(R.id.model_row).performClick();
        pick(awaitList(), 0);
        assertEquals("B1", text(car, R.id.model_text));

        car.findViewById(R.id.frame_row).performClick();
        popup().getContentView().findViewById(R.id.frame_scan).performClick();
        // The scanner is opened for a result; its result is passed back to the form by hand after
        // the scan.
        ShadowActivity.IntentForResult scan = shadowOf(car).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        // 200 × 200 × 3 / 2 = 60000 bytes, one NV21 frame with no code in it. The scanner accepts
        // the frame but must keep running.
        assertTrue(QrScanner.preview(new byte[200 * 200 * 3 / 2], 200, 200));
        assertFalse(scanner.isFinishing());
        // The frame with the encoded frame number ends the scan, and the scanner's result code and
        // intent carry the number back.
        assertTrue(QrScanner.preview(qrFrame("LX20240001", 200), 200, 200));
        shadowOf(car).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        car.findViewById(R.id.voltage_row).performClick();
        popup().getContentView().findViewById(R.id.cell_2).performClick();
        car.findViewById(R.id.tire_row).performClick();
        popup().getContentView().findViewById(R.id.cell_4).performClick();
        car.findViewById(R.id.color_row).performClick();
        pick(awaitList(), 0);
        car.findViewById(R.id.battery_row).performClick();
        pick(popup().getContentView(), 3);
        car.findViewById(R.id.speed_row).performClick();
        View speeds = popup().getContentView();
        // The speed list needs an explicit confirm after the pick; the battery list above does
        // not.
        pick(speeds, 3);
        speeds.findViewById(R.id.option_confirm).performClick();

        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        // The geocoder returned by LocationManagerProxy is set to answer with ADDRESS, so the fix
        // below is turned into that text.
        shadowOf(LocationManagerProxy.geocoder(app)).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Geocoding runs after the fix arrives, so the test waits up to 5 seconds for the address
        // field to fill.
        assertTrue(AppTestSupport.idleUntil(() -> ADDRESS.equals(text(car, R.id.address_edit)), 5000));
        ((EditText) car.findViewById(R.id.dealer_name_edit)).setText("示例车行");
        ((EditText) car.findViewById(R.id.dealer_phone_edit)).setText("057188886666");
    }

    /** A camera preview frame (NV21) that shows a QR code of text: dark modules have luminance 0. */
    private static byte[] qrFrame(String text, int size) {
        try {
            // The encoder returns a size × size module grid.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // NV21 holds size × size luma bytes followed by half as many chroma bytes; for a size
            // of 200 that is 40000 + 20000. The chroma part is left at zero.
            byte[] frame = new byte[size * size * 3 / 2];
            for (int i = 0; i < size * size; i++) {
                // The luma plane is row-major: i % size is the column and i / size is the row, so
                // the grid is written row by row.
                frame[i] = (byte) (code.get(i % size, i / size) ? 0 : 255);
            }
            return frame;
        } catch (WriterException e) {
            // An encoding failure is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * whereActivity "1" marks the entry path that the screens check.
     */
    private SetModeActivity startSetMode() {
        Intent intent = new Intent(app, SetModeActivity.class);
        intent.putExtra("whereActivity", "1");
        return Robolectric.buildActivity(SetModeActivity.class, intent).setup().get();
    }

    private PopupWindow popup() {
        // Only the most recent popup is returned; callers open a row first, then read it.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Waits for a new popup that shows a list from the server. */
    private View awaitList() {
        // The popup is compared by identity, so the wait passes only when a different popup has
        // opened and is showing.
        PopupWindow before = popup();
        assertTrue(AppTestSupport.idleUntil(() -> popup() != before && popup().isShowing(), WAIT));
        return popup().getContentView();
    }

    private static void pick(View popupView, int position) {
        ListView list = (ListView) popupView.findViewById(R.id.option_list);
        // The row view is built through the adapter, and the click passes position as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static Intent awaitStarted(Activity from, Class<?> target) {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] found = new Intent[1];
        assertTrue(AppTestSupport.idleUntil(() -> (found[0] = started(from, target)) != null, WAIT));
        return found[0];
    }

    /** The last start of target among the activities started from since the last look, or null. */
    static Intent started(Activity from, Class<?> target) {
        Intent next;
        Intent found = null;
        // The loop empties the queue and keeps the last match. Matched and unmatched intents are
        // all consumed, so a later call sees only newer starts.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                found = next;
            }
        }
        return found;
    }

    private void saveProfile() throws IOException {
        // This posts directly to the server and bypasses the form, so the edit and delete tests
        // start from a known record under "VH-" plus the member id.
        post("/app/appFirm/saveInfo", "MEMBER_ID=" + memberId + "&VEHICLE_ID=VH-" + memberId
                + "&BRAND_ID=1&BRAND_NAME=示例品牌&MODEL_NAME=A1&FRAMENUM=LX1&COLOR=白色&VOLTAGE=48&TIRE_SIZE=14"
                + "&CAPACITY=20&MOTOR_POWER=1000&MAX_SPEED=20&LOCATION=" + ADDRESS
                + "&DEALER=示例车行&DEALER_PHONE=057188886666&BUY_TIME=2024-01-01");
    }

    // ---- naming the vehicle: back closes the loading dialog ----

    @Test
    public void backClosesTheLoadingDialog() {
        SetModeActivity mode = startSetMode();
        // The sync button shows a loading dialog before any request returns; back must dismiss it.
        mode.findViewById(R.id.sync_button).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        assertFalse(loading.isShowing());
    }
}
