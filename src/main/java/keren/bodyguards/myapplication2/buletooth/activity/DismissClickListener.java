/*
 * Click handler that closes the activity's current popup and leaves carInfo and the shown values
 * unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CarSettingActivity activity;

	DismissClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
