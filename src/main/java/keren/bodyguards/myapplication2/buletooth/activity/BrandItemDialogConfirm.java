/*
 * Positive-button callback for the brand dialog opened from a list tap; like
 * BrandDialogConfirmCallback, it writes the typed text as brand name and label.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class BrandItemDialogConfirm implements DialogButtonListener {
   final CarBrandItemClickListener itemListener;

   BrandItemDialogConfirm(CarBrandItemClickListener itemListener) {
      this.itemListener = itemListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
      EditText editText = (EditText)currentView.findViewById(2131493290);
      this.itemListener.activity.carInfo.setBrandName(editText.getText().toString());
      // The ID is emptied since the typed name came from no list item.
      this.itemListener.activity.carInfo.setBrandId("");
      this.itemListener.activity.brandText.setText(editText.getText().toString());
   }
}
