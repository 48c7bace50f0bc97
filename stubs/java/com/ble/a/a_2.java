// Stand-in for com.ble.a.a_2 of the BLE module SDK (not served; the name is the one its callers
// use): the UUIDs of the module's over-the-air update (OAD) service. They are those of TI's OAD
// profile for the CC2541: g = the service, h = image identify, i = image block.
package com.ble.a;

import java.util.UUID;

public class a_2 {
    public static final UUID g = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID h = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID i = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
}
