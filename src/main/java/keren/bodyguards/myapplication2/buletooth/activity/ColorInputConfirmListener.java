package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

/**
 * Saves the typed text as the car colour and shows it in colorText. Empty input is stored as "".
 */
class ColorInputConfirmListener implements DialogButtonListener {
	final OtherOptionClickListener owner;

	ColorInputConfirmListener(OtherOptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(View v, View dialog) {
		final EditText editText = (EditText) dialog.findViewById(R.id.dialog_input);
		owner.activity.carInfo.setColor(editText.getText().toString());
		owner.activity.colorText.setText(editText.getText().toString());
	}
}
