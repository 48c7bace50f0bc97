/*
 * Click handler that closes the CarSettingModifyActivity popup without changing the window alpha
 * or any car data.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class DismissDialogClick implements View.OnClickListener {
   final CarSettingModifyActivity activity;

   DismissDialogClick(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.popupWindow.dismiss();
   }
}
