/*
 * Confirm callback for the hand-typed model dialog: the typed text becomes the model name in
 * carInfo and in modelText.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ModelDialogConfirm implements DialogButtonListener {
   final ModelConfirmListener clickListener;

   ModelDialogConfirm(ModelConfirmListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      // This view ID must match the one ModelInputSetup configures.
      EditText editText = (EditText)currentView.findViewById(2131493290);
      this.clickListener.activity.carInfo.setModelName(editText.getText().toString());
      // The model ID is emptied because the name was typed rather than picked from the list; an
      // empty entry is stored as it is.
      this.clickListener.activity.carInfo.setModelId("");
      this.clickListener.activity.modelText.setText(editText.getText().toString());
   }
}
