/*
 * Confirm callback for the frame-number dialog: it writes the typed text into carInfo and the
 * frame-number label, then dismisses the activity's popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class FrameNumberDialogConfirm implements DialogButtonListener {
   final FrameNumberClick clickListener;

   FrameNumberDialogConfirm(FrameNumberClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      // Reads the same view ID that FrameNumberInputSetup set to number input; an empty entry
      // still overwrites the stored number.
      EditText editText = (EditText)currentView.findViewById(2131493290);
      this.clickListener.activity.carInfo.setFrameNumber(editText.getText().toString());
      this.clickListener.activity.frameNumberText.setText(editText.getText().toString());
      this.clickListener.activity.popupWindow.dismiss();
   }
}
