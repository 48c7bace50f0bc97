// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK 1.x, not served): an Android
// Location plus the address found for it and an error code (0 = a good fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String address;
    private final LocationError error;

    public AMapLocation(Location location, String address, int errorCode) {
        super(location);
        this.address = address;
        this.error = new LocationError(errorCode);
    }

    public String getAddress() {
        return address;
    }

    public LocationError getAMapException() {
        return error;
    }

    /** The outcome of one fix; callers read only its code. */
    public static class LocationError {
        private final int errorCode;

        LocationError(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
