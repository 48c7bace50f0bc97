package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

import keren.bodyguards.myapplication2.R;

/**
 * Shows on the main thread what handleIncomingData reports from its worker thread: message 1,
 * the device has released the phone.
 */
class BreakdownHandler extends Handler {
	final BaseActivity activity;

	BreakdownHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showToastResource(R.string.disconnected_by_device);
			break;
		}
	}
}
