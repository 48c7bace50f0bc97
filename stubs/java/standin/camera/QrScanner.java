// Stand-in for the phone camera: the scanner screen that is showing takes its preview frames (NV21 bytes)
// from here (a test, or a run without a camera, hands them over); the screen decodes them itself.
package standin.camera;

public final class QrScanner {

    /** The screen waiting for a frame. */
    public interface Callback {
        void onPreviewFrame(byte[] data, int width, int height);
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

    /** The camera shows this frame; returns false when no scanner screen is showing. */
    public static boolean preview(byte[] data, int width, int height) {
        Callback c;
        synchronized (QrScanner.class) {
            c = callback;
        }
        if (c == null) {
            return false;
        }
        c.onPreviewFrame(data, width, height);
        return true;
    }
}
