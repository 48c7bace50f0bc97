package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

/**
 * Negative-button handler for the custom color dialog opened by OtherOptionClickListener; its
 * empty body leaves carInfo's color and the color label unchanged.
 */
class OtherCancelCallback implements DialogButtonListener {
    final OtherOptionClickListener parent;

    @Override
    public void onButtonClick(View inputDialog, View dialog) {

    }

    OtherCancelCallback(OtherOptionClickListener otherOptionClickListener) {
        super();
        this.parent = otherOptionClickListener;
    }
}
