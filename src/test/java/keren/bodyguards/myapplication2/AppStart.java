/*
 * Runs the app end to end under Robolectric and records each screen it reaches. It presets shared
 * preferences from -Dstart.prefs, builds the launcher activity, then advances the main looper in
 * 100 ms steps and follows every activity start that names a component. show prints a screen's
 * visible texts and renders it, one page at a time if it holds a ViewPager, to a numbered PNG.
 */
package keren.bodyguards.myapplication2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in backend, then the app as a phone does, from its
 * launcher activity; the screens run on their own clocks. Each screen that opens is printed with its
 * visible texts and drawn to target/screens/N-Name.png. -Dstart.prefs=file:key=value,... presets stored
 * values (for example loginInfo:guide=false for a second start), -Dstart.seconds bounds the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Counts saved images across all screens, so the file names keep the order in which screens
     * opened.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in backend: " + AppTestSupport.server().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        String prefs = System.getProperty("start.prefs", "");
        // Example: loginInfo:guide=false,loginInfo:memberId=7 gives two entries, each stored as a
        // String in the named file; entries lacking ':' or '=' are ignored.
        for (String entry : prefs.split(",")) {
            if (entry.contains(":") && entry.contains("=")) {
                String file = entry.substring(0, entry.indexOf(':'));
                // The file name ends at the first ':', and a split limit of 2 keeps any further
                // '=' in the value, so a=b=c stores key a with value b=c.
                String[] kv = entry.substring(entry.indexOf(':') + 1).split("=", 2);
                app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(kv[0], kv[1]).commit();
            }
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so it is laid out
        // and drawable.
        Activity current = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        show(current);
        // Ten ticks per second: the default 20 seconds gives 200 ticks of 100 ms of looper time
        // each.
        long end = Long.getLong("start.seconds", 20L) * 10;
        for (long tick = 0; tick < end; tick++) {
            // idleFor moves the main looper's clock forward 100 ms and runs the tasks that fall
            // due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep lets other threads run between ticks.
            Thread.sleep(10);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Starts made through the application context are recorded on the application's
                // shadow, not the activity's.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // The previous activity is not paused or destroyed; from here on only the newest
                // one is watched.
                current = Robolectric.buildActivity(intentClass(next), next).setup().get();
                show(current);
            }
        }
        // Stops the backend once the run ends.
        AppTestSupport.server().stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        // Without a ViewPager or an adapter the screen counts as one page; otherwise every adapter
        // page is shown in turn.
        int pages = pager == null || pager.getAdapter() == null ? 1 : pager.getAdapter().getCount();
        for (int page = 0; page < pages; page++) {
            if (pager != null) {
                // false switches without animation, and idling lets the new page lay out before
                // its texts are read.
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> texts = new ArrayList<String>();
            collectTexts(root, texts);
            // Example: the second page of a pager on SplashActivity is named SplashActivity page
            // 2.
            String name = activity.getClass().getSimpleName() + (pages > 1 ? " page " + (page + 1) : "");
            System.out.println("screen: " + name + " " + texts);
            // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Pre-increment makes the first file start with 1-, and spaces become dashes, as in
            // 4-SplashActivity-page-2.png.
            File out = new File(dir, (++shots) + "-" + name.replace(' ', '-') + ".png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG ignores the quality argument, since the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }

    /**
     * Depth-first pre-order search that returns the first view of the given type, the root
     * included, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE leaves out its whole subtree, even children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their texts are collected too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
