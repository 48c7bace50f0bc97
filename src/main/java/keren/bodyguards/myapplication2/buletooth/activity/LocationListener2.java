package keren.bodyguards.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Stores each AMap fix on the home screen; the location and disconnect reports send it.
 */
class LocationListener2 implements AMapLocationListener {
    final HomePageActivity activity;

    LocationListener2(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        this.activity.latitude = aMapLocation.getLatitude();
        this.activity.longitude = aMapLocation.getLongitude();
        this.activity.location = aMapLocation.getAddress();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
