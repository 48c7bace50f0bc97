/*
 * Receives location fixes for CarSettingActivity. Each fix updates the activity's latitude,
 * longitude and addressValue. A non-empty address also posts message 6666 to the activity's
 * handler and is saved under "myAddressText" in PreferenceManager. The platform location callbacks
 * are empty, so only the AMapLocation overload does any work.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class CarLocationListener implements AMapLocationListener {
   final CarSettingActivity activity;

   CarLocationListener(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLocationChanged(Location location) {
   }

   @Override
   public void onLocationChanged(AMapLocation aMapLocation) {
      // Exceptions, including a null aMapLocation, are printed and swallowed, so a bad fix never
      // reaches the caller.
      try {
         this.activity.latitude = aMapLocation.getLatitude();
         this.activity.longitude = aMapLocation.getLongitude();
         this.activity.addressValue = aMapLocation.getAddress();
         if(this.activity.addressValue != null && !this.activity.addressValue.equals("")) {
            this.activity.handler.obtainMessage(6666).sendToTarget();
            PreferenceManager.getInstance().putString("myAddressText", this.activity.addressValue);
         }

         System.out.println("获取地址： " + this.activity.addressValue);
      } catch (Exception e) {
         e.printStackTrace();
      }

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
