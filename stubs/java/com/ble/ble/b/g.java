// Stand-in for com.ble.ble.b.g of the BLE module SDK (not served; the name is the one its callers
// use): what an OAD transfer (see h) reports, on the main looper.
package com.ble.ble.b;

public interface g {

    /** A raw notification from the module's OAD service. */
    void a(byte[] data);

    /** The module accepted the image header: blocks can be sent (i.a(int)). */
    void a(String address);

    /** Progress: iBytes of nBytes sent. */
    void b(String address, int iBytes, int nBytes, long timeUsed);

    /** The transfer stopped after iBytes of nBytes (link lost, write refused or image refused). */
    void a(String address, int iBytes, int nBytes, long timeUsed);

    /** All nBytes were sent. */
    void a(String address, int nBytes, long timeUsed);
}
