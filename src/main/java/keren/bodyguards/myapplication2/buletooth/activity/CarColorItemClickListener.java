/*
 * Handles a tap in the colour popup. A listed colour is stored in carInfo and shown in colorText.
 * The 其他 row applies nothing and instead opens an input dialog whose confirm listener stores the
 * typed colour. The popup is dismissed in every case.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;
import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class CarColorItemClickListener implements AdapterView.OnItemClickListener {
	final CarSettingActivity activity;

	CarColorItemClickListener(CarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		CarInfo accessory = (CarInfo) (arg0.getItemAtPosition(position));
		activity.colorValue = accessory.getColor();
		System.out.println("curCarColor:" + activity.colorValue);
		if (activity.colorValue != null && !activity.colorValue.equals("")
				&& !activity.colorValue.equals("其他")) {
			activity.carInfo.setColor(activity.colorValue);
			activity.colorText.setText(activity.colorValue);
		}
		if (activity.colorValue.equals("其他")){
			// The dialog's initializer and its two buttons get this listener as owner and reach
			// the activity through it; the dialog width is set to 600.
			new DialogBuilder(activity).setLayout(R.layout.dialog_input)
			.setViewInitializer(new ColorOtherInitializer(CarColorItemClickListener.this))
			.setTitle("请输入")
			.setPositiveListener(new ColorOtherConfirmListener(CarColorItemClickListener.this))
			.setNegativeListener(new ColorDialogCancelListener(CarColorItemClickListener.this))
			.setWidth(600).create().show();
		}
		activity.popupWindow.dismiss();
	}
}
