/*
 * Handles a tap on a brand list item. It records the tapped CarInfo's name and ID in the activity
 * and applies them at once to carInfo and brandText. For "其他" it opens a hand-entry dialog
 * instead. It then closes the popup, so one tap both picks and confirms.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;
import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
   final CarSettingActivity activity;

   CarBrandItemClickListener(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The adapter items must be CarInfo objects; any other type fails this cast.
      CarInfo carInfo = (CarInfo)parent.getItemAtPosition(position);
      // The name goes into brandId and the ID into brandValue, the same pair that
      // CarBrandClickListener applies.
      this.activity.brandId = carInfo.getBrandName();
      this.activity.brandValue = carInfo.getBrandId();
      System.out.println("curCarBrand:" + this.activity.brandId);
      if(this.activity.brandId != null && !this.activity.brandId.equals("") && !this.activity.brandId.equals("其他")) {
         this.activity.carInfo.setBrandName(this.activity.brandId);
         this.activity.carInfo.setBrandId(this.activity.brandValue);
         this.activity.brandText.setText(this.activity.brandId);
      }

      // "Other" lets the user type the brand by hand
      if(this.activity.brandId.equals("其他")) {
         (new DialogBuilder(this.activity)).setLayout(2130968640).setViewInitializer(new BrandItemInputSetup(this)).setTitle("请输入").setPositiveListener(new BrandItemDialogConfirm(this)).setNegativeListener(new BrandItemDialogCancel(this)).setWidth(600).create().show();
      }

      this.activity.popupWindow.dismiss();
   }
}
