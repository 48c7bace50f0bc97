/*
 * Confirm handler for the model picker popup. It applies the model held in paymentType (name) and
 * paymentText (ID) to carInfo and modelText. For "其他" it instead opens a hand-entry dialog built
 * from ModelInputSetup, ModelDialogConfirm and ModelDialogCancel.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class ModelConfirmListener implements View.OnClickListener {
   final CarSettingActivity activity;

   ModelConfirmListener(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // A null, empty or "其他" value skips the update, leaving the shown model as it was.
      if(this.activity.paymentType != null && !this.activity.paymentType.equals("") && !this.activity.paymentType.equals("其他")) {
         this.activity.carInfo.setModelName(this.activity.paymentType);
         this.activity.carInfo.setModelId(this.activity.paymentText);
         this.activity.modelText.setText(this.activity.paymentType);
      }

      // "Other" lets the user type the model by hand
      if(this.activity.paymentType.equals("其他")) {
         (new DialogBuilder(this.activity)).setLayout(2130968640).setViewInitializer(new ModelInputSetup(this)).setTitle("请输入").setPositiveListener(new ModelDialogConfirm(this)).setNegativeListener(new ModelDialogCancel(this)).setWidth(600).create().show();
      }

      // Dismissing the popup does not close a dialog opened above.
      this.activity.popupWindow.dismiss();
   }
}
