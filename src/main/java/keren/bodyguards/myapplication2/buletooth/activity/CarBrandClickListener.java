/*
 * Confirm-button handler for the brand picker popup. It applies the brand chosen earlier, with
 * activity.brandId holding the name and brandValue the ID. If that choice is "其他", it instead
 * opens a text dialog wired to BrandInputSetup, BrandDialogConfirmCallback and
 * BrandDialogCancelCallback.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class CarBrandClickListener implements View.OnClickListener {
   final CarSettingActivity activity;

   CarBrandClickListener(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // A null, empty or "其他" brand leaves carInfo and brandText untouched.
      if(this.activity.brandId != null && !this.activity.brandId.equals("") && !this.activity.brandId.equals("其他")) {
         this.activity.carInfo.setBrandName(this.activity.brandId);
         this.activity.carInfo.setBrandId(this.activity.brandValue);
         this.activity.brandText.setText(this.activity.brandId);
      }

      // "Other" lets the user type the brand by hand
      if(this.activity.brandId.equals("其他")) {
         (new DialogBuilder(this.activity)).setLayout(2130968640).setViewInitializer(new BrandInputSetup(this)).setTitle("请输入").setPositiveListener(new BrandDialogConfirmCallback(this)).setNegativeListener(new BrandDialogCancelCallback(this)).setWidth(600).create().show();
      }

      // The popup is dismissed in every case; a dialog shown above is a separate window and stays
      // open.
      this.activity.popupWindow.dismiss();
   }
}
