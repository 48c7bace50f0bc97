package keren.bodyguards.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps the first fix on QuitActivity for the disconnect report and stops locating; handler
 * message 2 starts it again.
 */
class QuitLocationListener implements AMapLocationListener {

    final QuitActivity activity;

    QuitLocationListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        activity.latitude = aMapLocation.getLatitude();
        activity.longitude = aMapLocation.getLongitude();
        activity.locationText = aMapLocation.getAddress();
        activity.stopLocationUpdates();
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
