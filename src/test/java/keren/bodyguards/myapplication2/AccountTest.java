/*
 * Robolectric tests that drive the account screens against a local BackendServer fetched once per
 * class. They cover registering with an SMS code, signing in, logging out from the pairing screen,
 * downloading and installing an update, and leaving sign-in before the reply arrives. Each test
 * builds real activities, types into EditText fields and clicks, then polls through
 * AppTestSupport.idleUntil until a toast, a started intent or a server record appears. Results are
 * checked through the loginInfo and user SharedPreferences the app writes and the intents it
 * starts.
 */
package keren.bodyguards.myapplication2;

import static keren.bodyguards.myapplication2.AppTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import keren.bodyguards.myapplication2.buletooth.activity.HomePageActivity;
import keren.bodyguards.myapplication2.buletooth.activity.LoginActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.activity.RegisterActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SplashActivity;
import keren.bodyguards.myapplication2.buletooth.activity.StartActivity;
import standin.server.BackendServer;

/** Self-update, register, sign in, log out, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test; lastSmsCode lets a test read the code the app asked the server to
     * send.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /**
     * Reads the same loginInfo file that PreferenceManager uses, with missing keys read as an
     * empty string.
     */
    private static SharedPreferencesView loginInfo() {
        return new SharedPreferencesView(RuntimeEnvironment.getApplication()
                .getSharedPreferences("loginInfo", Context.MODE_PRIVATE));
    }

    private static Intent waitForStart(Activity activity, long millis) {
        // A one-element array lets the lambda store the intent it finds, because a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, so the first
        // non-null one is kept; null after millis means nothing was started.
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenHome() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone field empty the app only shows a toast and sends no request.
        register.findViewById(R.id.get_code_button).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.input_phoneNumber, "13800000001");
        register.findViewById(R.id.get_code_button).performClick();
        // Waits first for the server to record a code for this number, then for the app to disable
        // the code button.
        assertTrue(AppTestSupport.idleUntil(() -> server.lastSmsCode("13800000001") != null, 10000));
        assertTrue(AppTestSupport.idleUntil(() -> !register.findViewById(R.id.get_code_button).isEnabled(), 5000));

        type(register, R.id.input_password, "secret");
        type(register, R.id.input_confirm, "secret");
        // Picks a captcha certain to differ from the real code: 111111 if the code is 000000,
        // otherwise 000000.
        type(register, R.id.input_captcha, "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        register.findViewById(R.id.action_icon).performClick();
        // Waits for a toast after the empty-phone warning whose text is different from that
        // warning, which is the rejection of the wrong code.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 1
                && !"请输入手机号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A rejected code must not save any user id.
        assertEquals(0, loginInfoUserId());

        // With the real code, registration must open HomePageActivity and store the new id both in
        // the user file and as memberId in loginInfo.
        type(register, R.id.input_captcha, server.lastSmsCode("13800000001"));
        register.findViewById(R.id.action_icon).performClick();
        Intent home = waitForStart(register, 15000);
        assertNotNull(home);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(loginInfoUserId() > 0);
        assertEquals(String.valueOf(loginInfoUserId()), loginInfo().get("memberId"));

        // a second start goes on to the pairing screen, not to the sign-in screen
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("guide", "false").commit();
        Context app = RuntimeEnvironment.getApplication();
        // Started from the package's launcher intent; each screen is built from the intent the
        // previous one started: splash, then StartActivity, then the screen being checked.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Activity start = Robolectric.buildActivity(StartActivity.class, waitForStart(splash, 10000)).setup().get();
        assertEquals(QuitActivity.class.getName(), waitForStart(start, 20000).getComponent().getClassName());
    }

    /**
     * Reads id from the user preferences file, with 0 when it is absent.
     */
    private static int loginInfoUserId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getInt("id", 0);
    }

    @Test
    public void signInStoresMemberAndRoutesOn() throws Exception {
        // Sets up account 13800000002 with password pass2 before the sign-in screen opens.
        register("13800000002", "pass2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_button).performClick();
        // A wrong password must produce a further toast and leave memberId empty.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 1, 10000));
        assertEquals("", loginInfo().get("memberId"));

        type(login, R.id.login_password, "pass2");
        login.findViewById(R.id.login_button).performClick();
        Intent next = waitForStart(login, 10000);
        // Correct credentials must open StartActivity and store a positive numeric memberId.
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Integer.parseInt(loginInfo().get("memberId")) > 0);

        // The register link starts RegisterActivity at once, so no waiting is needed.
        login.findViewById(R.id.login_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromPairingScreenClearsIdsAndOpensLogin() {
        // Seeds a signed-in state: member id, vehicle id and the loginactivity flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
                .putString("memberId", "1001").putString("VEHICLE_ID", "9").putString("loginactivity", "1").commit();
        QuitActivity quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        quit.findViewById(R.id.back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否返回登录页？", shadowOf(dialog).getMessage());
        // In this dialog it is the negative button that leads back to sign-in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-thread work so the click's effects happen before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next;
        // Started intents without a component are implicit requests and are dropped until the
        // explicit one appears.
        while ((next = shadowOf(quit).getNextStartedActivity()).getComponent() == null) {
            // skips the system screens the pairing screen asks for (Bluetooth on)
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out must clear both ids to empty strings.
        assertEquals("", loginInfo().get("memberId"));
        assertEquals("", loginInfo().get("VEHICLE_ID"));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening the sign-in screen checks for an update, and a dialog appears when the server
        // offers a newer version.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = waitForStart(screen, 15000);
        assertNotNull(install);
        // This MIME type marks an APK for the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is kept in the app's own folder and handed to the installer as content
        assertEquals("content", install.getData().getScheme());
        // The read grant lets the installer open the content URI it receives.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file must exist in the app's files directory and must not be empty.
        assertTrue(new java.io.File(screen.getFilesDir(), "com.tencent.token_70.apk").length() > 0);
        // The content URI must resolve through the app's provider and yield at least one byte
        // rather than end-of-stream.
        assertTrue(screen.getContentResolver().openInputStream(install.getData()).read() >= 0);

        // after the update the guide shows again
        loginInfo().prefs.edit().putString("guide", "false").commit();
        // The package-replaced broadcast for this app's own package.
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + screen.getPackageName()));
        // the system hands the broadcast to the receiver the manifest declares
        for (android.content.BroadcastReceiver receiver
                : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(replaced)) {
            // Each matching receiver runs synchronously on the test thread, so its effect can be
            // checked right afterwards.
            receiver.onReceive(RuntimeEnvironment.getApplication(), replaced);
        }
        // The guide value must be cleared, which reads back as an empty string.
        assertEquals("", loginInfo().get("guide"));
    }

    @Test
    public void leavingSignInBeforeTheReplyOpensNothing() {
        register("13800000003", "pass3");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        type(login, R.id.login_phone, "13800000003");
        type(login, R.id.login_password, "pass3");
        login.findViewById(R.id.login_button).performClick();
        // Tears the screen down right after the request is sent, before any reply can arrive.
        screen.pause().stop().destroy();
        // The condition is never true, so this always runs the looper for the full 3 seconds,
        // giving a late reply time to be handled.
        AppTestSupport.idleUntil(() -> false, 3000);
        // A reply that arrives after destroy must neither open a screen nor save the member id.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", loginInfo().get("memberId"));
    }

    /** Reads loginInfo strings. */
    private static final class SharedPreferencesView {
        /**
         * Kept accessible so a test can also write to loginInfo through the same object.
         */
        final android.content.SharedPreferences prefs;

        SharedPreferencesView(android.content.SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Missing keys read as an empty string, which is how the tests check that an id was
         * cleared.
         */
        String get(String key) {
            return prefs.getString(key, "");
        }
    }
}
