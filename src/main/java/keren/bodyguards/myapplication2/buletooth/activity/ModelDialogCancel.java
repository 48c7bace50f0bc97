/*
 * Negative-button handler that ModelConfirmListener passes to setNegativeListener when 其他 is
 * picked; its empty body discards whatever was typed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

/**
 * Cancelling the typed-model dialog leaves carInfo and modelText unchanged.
 */
class ModelDialogCancel implements DialogButtonListener {
   final ModelConfirmListener clickListener;

   ModelDialogCancel(ModelConfirmListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onButtonClick(View oldView, View currentView) {
   }
}
