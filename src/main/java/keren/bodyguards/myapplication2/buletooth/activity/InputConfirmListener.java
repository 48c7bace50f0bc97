package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

/**
 * Saves the typed text as the car colour and shows it in colorText. Empty input is stored as "".
 */
class InputConfirmListener implements DialogButtonListener{
	final CarSettingActivity activity;

	InputConfirmListener(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(View v, View dialog) {
		final EditText editText = (EditText) dialog.findViewById(R.id.dialog_input);
		activity.carInfo.setColor(editText.getText().toString());
		activity.colorText.setText(editText.getText().toString());
	}
}
