// Stand-in for com.ble.ble.b.i of the BLE module SDK (not served; the name is the one its callers
// use): one OAD transfer, made by h.a(...).
package com.ble.ble.b;

import java.io.IOException;

public interface i {

    /** Loads the image (an asset when builtIn, else a file path) and offers its header to address. */
    void a(String address, String path, boolean builtIn) throws IOException;

    /** Starts sending blocks, one every interval milliseconds. */
    void a(int interval);

    /** Stops and releases the transfer. */
    void b();

    /** The state of the transfer. */
    k c();
}
