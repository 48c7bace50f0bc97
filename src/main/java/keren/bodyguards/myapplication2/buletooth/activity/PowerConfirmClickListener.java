/*
 * Confirm button of the motor-power popup. It applies powerValue to carInfo and motorPowerText
 * unless the value is null, empty or 其他, then always closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class PowerConfirmClickListener implements View.OnClickListener {
	final CarSettingActivity activity;

	PowerConfirmClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.powerValue != null && !activity.powerValue.equals("") && !activity.powerValue.equals("其他")) {
			activity.carInfo.setMotorPower(activity.powerValue);
			activity.motorPowerText.setText(activity.powerValue);
		}
		activity.popupWindow.dismiss();
	}
}
