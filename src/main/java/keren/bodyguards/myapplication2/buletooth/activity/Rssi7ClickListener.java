/*
 * Debounced Butter Knife binding whose accepted taps call RSSIActivity.rssi7(). The base class
 * swallows repeats until it re-enables.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Rssi7ClickListener extends DebouncingOnClickListener {
	final RSSIActivity$$ViewBinder binder;
	final RSSIActivity activity;

	Rssi7ClickListener(RSSIActivity$$ViewBinder binder, RSSIActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.rssi7();
	}

}
