/*
 * Handles a tap in the motor-power list. It stores the row's power in powerValue, applies it to
 * carInfo and motorPowerText when it is a real value, and closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

class PowerItemClickListener implements AdapterView.OnItemClickListener {
	final CarSettingActivity activity;

	PowerItemClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		CarInfo accessory = (CarInfo) (arg0.getItemAtPosition(position));
		activity.powerValue = accessory.getMotorPower();
		System.out.println("curCarPower:" + activity.powerValue);
		// A null, empty or 其他 value is skipped, so the power shown before the tap stays in place.
		if (activity.powerValue != null && !activity.powerValue.equals("")
				&& !activity.powerValue.equals("其他")) {
			activity.carInfo.setMotorPower(activity.powerValue);
			activity.motorPowerText.setText(activity.powerValue);
		}
		activity.popupWindow.dismiss();
	}
}
