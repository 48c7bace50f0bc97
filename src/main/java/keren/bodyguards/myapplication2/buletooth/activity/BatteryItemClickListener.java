/*
 * Handles a tap in the battery-capacity list. It stores the row's capacity in batteryValue, copies
 * it into carInfo and batteryCapacityText when it is a real value, and closes the popup.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

class BatteryItemClickListener implements AdapterView.OnItemClickListener {
	final CarSettingActivity activity;

	BatteryItemClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		CarInfo accessory = (CarInfo) (arg0.getItemAtPosition(position));
		activity.batteryValue = accessory.getBatteryCapacity();
		System.out.println("curCarBattery:" + activity.batteryValue);
		// Null, empty and 其他 values are not applied, so the capacity shown before the tap stays in
		// carInfo and on screen.
		if (activity.batteryValue != null && !activity.batteryValue.equals("")
				&& !activity.batteryValue.equals("其他")) {
			activity.carInfo.setBatteryCapacity(activity.batteryValue);
			activity.batteryCapacityText.setText(activity.batteryValue);
		}
		
		activity.popupWindow.dismiss();
	}
}
