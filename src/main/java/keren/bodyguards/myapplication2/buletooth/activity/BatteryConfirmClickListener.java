/*
 * Confirm button of the battery popup: applies the batteryValue picked earlier to carInfo and its
 * text view, unless it is null, empty or the 其他 row, and always closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class BatteryConfirmClickListener implements View.OnClickListener {
	final CarSettingActivity activity;

	BatteryConfirmClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.batteryValue != null && !activity.batteryValue.equals("")
				&& !activity.batteryValue.equals("其他")) {
			activity.carInfo.setBatteryCapacity(activity.batteryValue);
			activity.batteryCapacityText.setText(activity.batteryValue);
		}
		activity.popupWindow.dismiss();
	}
}
