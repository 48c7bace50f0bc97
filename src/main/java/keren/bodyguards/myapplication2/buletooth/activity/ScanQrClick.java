/*
 * Opens MipcaActivityCapture for a result with request code 1, then closes the CarSettingActivity
 * popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class ScanQrClick implements View.OnClickListener {
   final CarSettingActivity activity;

   ScanQrClick(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent();
      intent.setClass(this.activity, MipcaActivityCapture.class);
      // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing capture screen in the task
      // rather than stacking another one.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivityForResult(intent, 1);
      this.activity.popupWindow.dismiss();
   }
}
