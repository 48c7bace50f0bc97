/*
 * Confirm handler for the battery popup: it copies the battery value last picked into carInfo and
 * the capacity label, then closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class BatteryConfirmClick implements View.OnClickListener {
   final CarSettingModifyActivity activity;

   BatteryConfirmClick(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // A null, empty or "其他" value is skipped, so the old capacity stays shown, but the popup
      // still closes.
      if(this.activity.batteryValue != null && !this.activity.batteryValue.equals("") && !this.activity.batteryValue.equals("其他")) {
         this.activity.carInfo.setBatteryCapacity(this.activity.batteryValue);
         this.activity.batteryCapacityText.setText(this.activity.batteryValue);
      }

      this.activity.popupWindow.dismiss();
   }
}
