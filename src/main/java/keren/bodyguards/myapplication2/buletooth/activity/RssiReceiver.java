/*
 * Receives RSSI broadcasts, appends each reading to the activity's buffer and queues message 1230
 * so that RssiHandler updates the selected slot.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;

class RssiReceiver extends BroadcastReceiver {
	final RSSIActivity activity;

	RssiReceiver(RSSIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
		if (BroadcastActions.ACTION_RSSI.equals(intent.getAction())) {
			// A missing extra reads as 0 and is appended like a real reading.
			int rssiInt = intent.getIntExtra("rssi", 0);
			String rssiStr = rssiInt + "";
			Message msg = activity.handler.obtainMessage(1230);
			// Readings are accumulated as a comma-separated list
			if (activity.buffer.equals("")) {
				activity.buffer = ("" + rssiStr);
			} else {
				activity.buffer += ("," + rssiStr);
			}

			// The bundle carries only this reading, but RssiHandler reads activity.buffer when it
			// handles the message. It therefore sees every reading appended by then, such as
			// "-60,-62".
			Bundle rssi = new Bundle();
			rssi.putInt("rssi", rssiInt);
			msg.setData(rssi);
			msg.sendToTarget();
		}
	}
}
