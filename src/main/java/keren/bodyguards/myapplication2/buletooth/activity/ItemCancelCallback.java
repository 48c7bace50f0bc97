/*
 * Negative-button handler for the custom model input dialog opened by ItemClickListener; its empty
 * body leaves carInfo's model name and id unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ItemCancelCallback implements DialogButtonListener {
    final ItemClickListener parent;

    @Override
    public void onButtonClick(View inputDialog, View dialog) {

    }

    ItemCancelCallback(ItemClickListener itemClickListener) {
        super();
        this.parent = itemClickListener;
    }
}
