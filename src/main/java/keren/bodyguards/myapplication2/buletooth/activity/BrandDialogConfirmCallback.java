/*
 * Positive-button callback for the hand-typed brand dialog: the typed text becomes the brand name
 * in carInfo and in the brand label.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class BrandDialogConfirmCallback implements DialogButtonListener {
   final CarBrandClickListener clickListener;

   BrandDialogConfirmCallback(CarBrandClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      EditText editText = (EditText)currentView.findViewById(2131493290);
      this.clickListener.activity.carInfo.setBrandName(editText.getText().toString());
      // The brand ID is emptied because a typed name has no ID from the brand list; an empty entry
      // still overwrites the name.
      this.clickListener.activity.carInfo.setBrandId("");
      this.clickListener.activity.brandText.setText(editText.getText().toString());
   }
}
