// Stand-in for the phone camera and its QR decoder: the scanner screen that is showing takes the
// text of a decoded QR code from here (a test, or a run without a camera, hands it over).
package standin.camera;

public final class QrScanner {

    /** The screen waiting for a code. */
    public interface Callback {
        void onDecoded(String text);
    }

    private static Callback callback;

    private QrScanner() {
    }

    public static synchronized void open(Callback c) {
        callback = c;
    }

    public static synchronized void close(Callback c) {
        if (callback == c) {
            callback = null;
        }
    }

    /** A frame with this code was decoded; returns false when no scanner screen is showing. */
    public static boolean decode(String text) {
        Callback c;
        synchronized (QrScanner.class) {
            c = callback;
        }
        if (c == null) {
            return false;
        }
        c.onDecoded(text);
        return true;
    }
}
