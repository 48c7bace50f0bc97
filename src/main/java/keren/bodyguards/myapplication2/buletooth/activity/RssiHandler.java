/*
 * Applies each RSSI message (what 1230) to the calibration slot the activity has selected. The
 * accumulated list in activity.buffer is shown in that slot's text view and stored in preferences
 * under a matching key. Indexes 1 to 7 map to a1..a7 and rss1..rss7, and index 10 maps to a0 and
 * rss0. Each handled message increments count, and the step that lands count on 11 clears the
 * selection, so later readings are ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

class RssiHandler extends Handler {
	final RSSIActivity activity;

	RssiHandler(RSSIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1230:
				// count is incremented before the test, and the slot is still written on that same
				// message. With count at 0 when a slot is picked, the 11th message updates the
				// slot and then stops further updates.
				if (activity.selectedIndex == 1) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					// buffer is the whole comma-separated list built by RssiReceiver, not only the
					// latest value, so the shown and stored text grows with every reading.
					activity.rss1.setText(activity.buffer + "");
					System.out.println("rssi的值 " + activity.buffer);
					PreferenceManager.getInstance().putString("a1", activity.buffer);
				} else if (activity.selectedIndex == 2) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss2.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a2", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 3) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss3.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a3", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 4) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss4.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a4", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 5) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss5.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a5", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 6) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss6.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a6", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 7) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					activity.rss7.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a7", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				} else if (activity.selectedIndex == 10) {
					activity.count++;
					if (activity.count == 11) {
						activity.selectedIndex = 0;
					}
					// Index 10 rather than 0 selects slot 0, since 0 is the value that matches no
					// branch here.
					activity.rss0.setText(activity.buffer + "");
					PreferenceManager.getInstance().putString("a0", activity.buffer);
					System.out.println("rssi的值 " + activity.buffer);
				}
				break;
		}
		super.handleMessage(msg);
	}

}
