package keren.bodyguards.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 故障申报页定位：取到一次位置后填入经纬度和地址，并停止定位
 */
class LocationCallback implements AMapLocationListener {
    final FailureReportingActivity activity;

    LocationCallback(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        activity.latitude = aMapLocation.getLatitude();
        activity.longitude = aMapLocation.getLongitude();
        activity.mAddress.setText(aMapLocation.getAddress());
        activity.stopLocation();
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
