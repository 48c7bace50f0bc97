package keren.bodyguards.myapplication2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;

/** Shared by the job tests: one stand-in backend per test JVM, and a bounded wait on the main looper. */
public final class AppTestSupport {

    private static BackendServer server;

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
}
