/*
 * Prepares the custom-colour input dialog opened from CarColorItemClickListener. It reaches the
 * activity via owner, sets the hint and makes addressInputFilter the only filter, replacing any
 * filters from the layout.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class ColorOtherInitializer implements DialogViewInitializer {
	final CarColorItemClickListener owner;

	ColorOtherInitializer(CarColorItemClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void initView(View dialog) {
		final EditText editText = (EditText) dialog.findViewById(R.id.dialog_input);
		editText.setHint("车的颜色");
		editText.setFilters(new InputFilter[] { owner.activity.addressInputFilter });
	}
}
