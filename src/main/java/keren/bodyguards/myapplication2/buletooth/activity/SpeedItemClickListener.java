/*
 * Handles a tap in the max-speed list by only storing the row's speed in speedValue. Nothing is
 * applied and the popup is not closed here; SpeedConfirmClickListener later reads that value.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

class SpeedItemClickListener implements AdapterView.OnItemClickListener {
	final CarSettingActivity activity;

	SpeedItemClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		CarInfo accessory = (CarInfo) (arg0.getItemAtPosition(position));
		activity.speedValue = accessory.getMaxSpeed();
		System.out.println("curCarSpeed:" + activity.speedValue);
	}
}
