/*
 * Passes AMap location updates to the page. Only the AMapLocation overload does anything: it hands
 * each fix to the activity's onLocated. The plain Location overload and the provider callbacks
 * have empty bodies.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位回调：每次定位交给页面的 onLocated
 */
class LocationCallback implements AMapLocationListener {
    final BaseActivity activity;

    LocationCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Plain Location updates stop here; only AMap fixes reach the page.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        activity.onLocated(aMapLocation);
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
