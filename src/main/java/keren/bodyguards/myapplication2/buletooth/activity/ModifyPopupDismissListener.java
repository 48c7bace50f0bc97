/*
 * Runs when CarSettingModifyActivity's popup closes, whichever way it was closed, and returns the
 * window alpha to 1.0 so the activity is fully opaque again.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ModifyPopupDismissListener implements PopupWindow.OnDismissListener {
   final CarSettingModifyActivity activity;

   ModifyPopupDismissListener(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss() {
      this.activity.popupWindow.dismiss();
      WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
      lp.alpha = 1.0F;
      this.activity.getWindow().setAttributes(lp);
   }
}
