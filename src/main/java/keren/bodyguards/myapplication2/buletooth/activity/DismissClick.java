/*
 * Click handler that only dismisses the CarSettingActivity popup, leaving the window alpha
 * untouched, unlike DismissPopupClick.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class DismissClick implements View.OnClickListener {
   final CarSettingActivity activity;

   DismissClick(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.popupWindow.dismiss();
   }
}
