// Stand-in for com.ble.ble.b_2 of the BLE module SDK (not served; the name is the one its callers
// use): the binder BleService returns from onBind; a(callback) registers the link callback and
// hands over the service.
package com.ble.ble;

import android.os.Binder;

public class b_2 extends Binder {
    private final BleService service;

    b_2(BleService service) {
        this.service = service;
    }

    public BleService a(a_2 callback) {
        service.register(callback);
        return service;
    }
}
