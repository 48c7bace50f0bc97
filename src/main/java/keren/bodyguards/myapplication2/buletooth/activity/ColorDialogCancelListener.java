/*
 * Cancel button handler for the 其他-colour dialog. It has an empty body, so the colour stays
 * unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ColorDialogCancelListener implements DialogButtonListener{
	final CarColorItemClickListener owner;

	ColorDialogCancelListener(CarColorItemClickListener arg0) {
		owner = arg0;
	}

	@Override
	public void onButtonClick(View v, View dialog) {
	}
}
