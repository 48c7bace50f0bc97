/*
 * Cancel callback for the frame-number dialog; it stores nothing and only dismisses the activity's
 * popup, as FrameNumberDialogConfirm also does after saving.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class FrameNumberDialogCancel implements DialogButtonListener {
   final FrameNumberClick clickListener;

   FrameNumberDialogCancel(FrameNumberClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      this.clickListener.activity.popupWindow.dismiss();
   }
}
