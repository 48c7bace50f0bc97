/*
 * Opens the shared text-input dialog for entering a frame number. FrameNumberInputSetup prepares
 * the field, and FrameNumberDialogConfirm or FrameNumberDialogCancel handles the buttons. Each
 * click builds a fresh dialog.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class FrameNumberClick implements View.OnClickListener {
   final CarSettingActivity activity;

   FrameNumberClick(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      (new DialogBuilder(this.activity)).setLayout(2130968640).setViewInitializer(new FrameNumberInputSetup(this)).setTitle("请输入").setPositiveListener(new FrameNumberDialogConfirm(this)).setNegativeListener(new FrameNumberDialogCancel(this)).setWidth(600).create().show();
   }
}
