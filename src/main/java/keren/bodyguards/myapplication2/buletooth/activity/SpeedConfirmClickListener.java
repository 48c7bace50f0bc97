/*
 * Confirm button of the max-speed popup. It applies speedValue to carInfo and maxSpeedText unless
 * the value is null, empty or 其他, then always closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class SpeedConfirmClickListener implements View.OnClickListener {
	final CarSettingActivity activity;

	SpeedConfirmClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.speedValue != null && !activity.speedValue.equals("")
				&& !activity.speedValue.equals("其他")) {
			activity.carInfo.setMaxSpeed(activity.speedValue);
			activity.maxSpeedText.setText(activity.speedValue);
		}
		activity.popupWindow.dismiss();
	}
}
