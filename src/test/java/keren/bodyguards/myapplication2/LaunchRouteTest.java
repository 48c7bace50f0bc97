package keren.bodyguards.myapplication2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import keren.bodyguards.myapplication2.buletooth.activity.GuideActivity;
import keren.bodyguards.myapplication2.buletooth.activity.SplashActivity;
import keren.bodyguards.myapplication2.buletooth.activity.StartActivity;

/** J1 / J2: the launcher opens the guide on a fresh install, StartActivity once the guide was seen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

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
        pager.setCurrentItem(3, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(StartActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", guide.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("guide", ""));
    }

    @Test
    public void guideSeenGoesToStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("guide", "false").commit();
        assertEquals(StartActivity.class.getName(), launch().getComponent().getClassName());
    }
}
