/*
 * Receives the picker and the chosen PoiItem after the picker is dismissed.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import com.amap.api.services.core.PoiItem;

public interface PoiSelectedListener {
	public void onPoiSelected(PoiPickerDialog dialog, PoiItem item);
}
