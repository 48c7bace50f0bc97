/*
 * Negative-button callback for the brand dialog opened from a list tap; it does nothing, leaving
 * carInfo and the brand label unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class BrandItemDialogCancel implements DialogButtonListener {
   final CarBrandItemClickListener itemListener;

   BrandItemDialogCancel(CarBrandItemClickListener itemListener) {
      this.itemListener = itemListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
   }
}
