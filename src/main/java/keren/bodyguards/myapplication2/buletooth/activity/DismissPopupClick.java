/*
 * Closes the CarSettingActivity popup and restores the activity window to full opacity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class DismissPopupClick implements View.OnClickListener {
   final CarSettingActivity activity;

   DismissPopupClick(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.popupWindow.dismiss();
      WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
      // An alpha of 1.0 is fully opaque, undoing any lower alpha applied to the window.
      lp.alpha = 1.0F;
      this.activity.getWindow().setAttributes(lp);
   }
}
