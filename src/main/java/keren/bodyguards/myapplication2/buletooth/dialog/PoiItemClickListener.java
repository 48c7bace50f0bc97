/*
 * Dismisses the picker, then passes the PoiItem at the clicked position in items to listener;
 * setListener must have been called first.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final PoiPickerDialog picker;

	PoiItemClickListener(PoiPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		picker.dismiss();
		picker.listener.onPoiSelected(picker, (PoiItem) picker.items.get(position));
	}
}
