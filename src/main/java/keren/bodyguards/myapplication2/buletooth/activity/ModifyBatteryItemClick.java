/*
 * Records the battery capacity of the tapped list item in CarSettingModifyActivity.batteryValue
 * without applying it; BatteryConfirmClick applies it when confirm is pressed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

class ModifyBatteryItemClick implements AdapterView.OnItemClickListener {
   final CarSettingModifyActivity activity;

   ModifyBatteryItemClick(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The adapter must hold CarInfo items, or this cast fails.
      CarInfo carInfo = (CarInfo)parent.getItemAtPosition(position);
      this.activity.batteryValue = carInfo.getBatteryCapacity();
      System.out.println("curCarBattery:" + this.activity.batteryValue);
   }
}
