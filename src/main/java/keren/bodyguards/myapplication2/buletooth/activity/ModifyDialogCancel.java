/*
 * Cancel callback for CarSettingModifyActivity's frame-number dialog; it keeps the shown frame
 * number and only dismisses the activity's popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ModifyDialogCancel implements DialogButtonListener {
   final ModifyInputDialogClick clickListener;

   ModifyDialogCancel(ModifyInputDialogClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      this.clickListener.activity.popupWindow.dismiss();
   }
}
