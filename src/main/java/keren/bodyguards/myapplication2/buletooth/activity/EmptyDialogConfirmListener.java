/*
 * Dialog button handler with an empty body; pressing the button changes no state on the
 * CarSettingActivity it holds.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class EmptyDialogConfirmListener implements DialogButtonListener{
	final CarSettingActivity activity;

	EmptyDialogConfirmListener(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(View v, View dialog) {
	}
}
