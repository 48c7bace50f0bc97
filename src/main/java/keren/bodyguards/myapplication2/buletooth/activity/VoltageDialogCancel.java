package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

/**
 * Cancelling the typed-model dialog leaves carInfo and modelText unchanged.
 */
class VoltageDialogCancel implements DialogButtonListener {
   final VoltageClick clickListener;

   VoltageDialogCancel(VoltageClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
   }
}
