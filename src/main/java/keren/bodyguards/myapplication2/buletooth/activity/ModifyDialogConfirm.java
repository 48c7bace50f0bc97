/*
 * Confirm callback for CarSettingModifyActivity's frame-number dialog: it shows the typed text in
 * frameNumberText and dismisses the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ModifyDialogConfirm implements DialogButtonListener {
   final ModifyInputDialogClick clickListener;

   ModifyDialogConfirm(ModifyInputDialogClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      EditText editText = (EditText)currentView.findViewById(2131493290);
      // Only the label changes; carInfo gets no frame number, unlike in FrameNumberDialogConfirm.
      this.clickListener.activity.frameNumberText.setText(editText.getText().toString());
      this.clickListener.activity.popupWindow.dismiss();
   }
}
