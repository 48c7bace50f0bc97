/*
 * Negative-button callback for the hand-typed brand dialog; it does nothing, so cancelling leaves
 * carInfo and the brand label as they were.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class BrandDialogCancelCallback implements DialogButtonListener {
   final CarBrandClickListener clickListener;

   BrandDialogCancelCallback(CarBrandClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
   }
}
