/*
 * Opens the frame-number input dialog in CarSettingModifyActivity. ModifyInputSetup sets up the
 * field, and ModifyDialogConfirm or ModifyDialogCancel answers the buttons.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class ModifyInputDialogClick implements View.OnClickListener {
   final CarSettingModifyActivity activity;

   ModifyInputDialogClick(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   /**
    * Each click builds a new dialog through DialogBuilder with width 600.
    */
   @Override
   public void onClick(View v) {
      (new DialogBuilder(this.activity)).setLayout(2130968640).setViewInitializer(new ModifyInputSetup(this)).setTitle("请输入").setPositiveListener(new ModifyDialogConfirm(this)).setNegativeListener(new ModifyDialogCancel(this)).setWidth(600).create().show();
   }
}
