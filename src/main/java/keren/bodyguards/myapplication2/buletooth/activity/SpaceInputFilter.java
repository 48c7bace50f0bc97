/*
 * Input filter that drops a typed single space: returning "" discards the inserted text, and
 * returning null keeps the source unchanged.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.text.Spanned;

class SpaceInputFilter implements InputFilter {
	final CarSettingActivity activity;

	SpaceInputFilter(CarSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (source.equals(" ")) {
			return "";
		}
		return null;
	}
}
