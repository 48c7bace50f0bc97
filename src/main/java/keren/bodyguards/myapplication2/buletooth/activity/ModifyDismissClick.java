/*
 * Closes CarSettingModifyActivity's popup and sets the window alpha back to 1.0, fully opaque.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class ModifyDismissClick implements View.OnClickListener {
   final CarSettingModifyActivity activity;

   ModifyDismissClick(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.popupWindow.dismiss();
      // The new alpha takes effect only once setAttributes is called below.
      WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
      lp.alpha = 1.0F;
      this.activity.getWindow().setAttributes(lp);
   }
}
