package keren.bodyguards.myapplication2;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * android-async-http 1.4.4 reaches a response handler from the main looper through a WeakReference
 * only, so a handler that the garbage collector takes before the looper runs loses its reply (and
 * the screen never hears the server). Registered for every test in robolectric.properties, this
 * shadow keeps each handler that sends a message; a test may clear KEPT when it ends.
 */
@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
public class KeptResponder {
    public static final Set<Object> KEPT = ConcurrentHashMap.newKeySet();

    @RealObject
    private AsyncHttpResponseHandler real;

    @Implementation
    protected void sendMessage(Message message) {
        KEPT.add(real);
        reflector(Original.class, real).sendMessage(message);
    }

    @ForType(AsyncHttpResponseHandler.class)
    interface Original {
        @Direct
        void sendMessage(Message message);
    }
}
