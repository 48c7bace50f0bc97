/*
 * Drives the launcher route under Robolectric: each test builds SplashActivity from the package's
 * launch intent and follows, through each activity's shadow, the intents that screen starts. The
 * shared preferences file "loginInfo" decides the route. With no "guide" value the splash opens
 * GuideActivity; with "guide" set to "false" and a stored member it opens StartActivity, which
 * then opens QuitActivity. Screens that wait on background work are advanced with
 * AppTestSupport.idleUntil, which is given a condition and a limit in milliseconds.
 */
package keren.bodyguards.myapplication2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import keren.bodyguards.myapplication2.buletooth.activity.GuideActivity;
import keren.bodyguards.myapplication2.buletooth.activity.QuitActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SplashActivity;
import keren.bodyguards.myapplication2.buletooth.activity.StartActivity;

/**
 * The launcher opens the guide on a fresh install, StartActivity once the guide was seen, and with a
 * stored member the logo request and StartActivity lead on to pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

    /**
     * Asserts that the launcher entry is SplashActivity, runs it through setup (create, start,
     * resume) and returns the first intent it started, or null if it started none;
     * getNextStartedActivity also removes that intent from the shadow's queue.
     */
    private static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsFourGuidePagesThenStart() {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_container);
        assertEquals(4, pager.getAdapter().getCount());
        // Makes the last of the four pages (index 3) current at once, with no smooth scroll,
        // before anything is clicked.
        pager.setCurrentItem(3, false);
        // Clicks every pager child that has a click listener, so the test does not depend on where
        // the last page's view sits among the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(StartActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Finishing the guide stores "false" under "guide", the same value the other tests preset
        // to skip the guide.
        assertEquals("false", guide.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("guide", ""));
    }

    @Test
    public void storedMemberGoesThroughStartToPairing() {
        AppTestSupport.server();
        // Presets a returning user (guide seen, member 1001, vehicle 9); commit writes
        // synchronously, so SplashActivity can already read these values when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("guide", "false").putString("memberId", "1001").putString("VEHICLE_ID", "9").commit();
        // The one-slot array lets the lambda keep the intent it polls for, because
        // getNextStartedActivity consumes that intent and a lambda can only capture effectively
        // final locals.
        final Intent[] next = new Intent[1];
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
        assertEquals(StartActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored VEHICLE_ID must reach StartActivity as an intent extra.
        assertEquals("9", next[0].getStringExtra("VEHICLE_ID"));
        Activity start = Robolectric.buildActivity(StartActivity.class, next[0]).setup().get();
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null, 20000);
        assertEquals(QuitActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void vehicleLogoShowsOnStartAndTheCountingButtonSkipsAhead() throws Exception {
        String member = AppTestSupport.register();
        AppTestSupport.ownVehicle(member, "VH-" + member, "&BRAND_ID=1");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("guide", "false")
                .putString("memberId", member).putString("VEHICLE_ID", "VH-" + member).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        final Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next[0]).setup().get();
        // the logo loads off the main thread, in real time
        java.lang.reflect.Field logo = StartActivity.class.getDeclaredField("splashBitmap");
        logo.setAccessible(true);
        // Waits on the private splashBitmap field with real sleeps, at most 200 × 25 ms = 5 s,
        // because idling the main looper cannot finish that load.
        for (int i = 0; i < 200 && logo.get(start) == null; i++) {
            Thread.sleep(25);
        }
        Button enter = (Button) start.findViewById(R.id.button_enter);
        assertTrue(AppTestSupport.idleUntil(() -> enter.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, start.findViewById(R.id.imageView_splash).getVisibility());
        // A single digit from 1 to 4 on the enter button shows that its count is running, so the
        // click that follows must skip the rest of the wait and open pairing.
        assertTrue(AppTestSupport.idleUntil(() -> enter.getText().toString().matches("[1-4]"), 2000));
        enter.performClick();
        assertEquals(QuitActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
