/*
 * Turns the dialog's local broadcasts into actions: connection states become handler messages 2 or
 * 1, or start the timer on state 12, and characteristic changes hand their UUID and bytes to
 * onCharacteristicData. It is active from setup until finishOad unregisters it.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class OadStateReceiver extends BroadcastReceiver {
	final OadDialog dialog;

	OadStateReceiver(OadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.tuner168.bodyguards.connect.STATE")) {
			// A missing state extra defaults to 0 and is handled as a disconnect.
			int state = intent.getIntExtra("state", 0);
			switch (state) {
			case 0: // DISCONNECTED
				Log.e("OadDialog", "设备已断开");
				dialog.handler.sendEmptyMessage(2);
				break;
			case 1: // CONNECTED
				Log.i("OadDialog", "设备已连接");
				dialog.handler.sendEmptyMessage(1);
				break;
			case 12:
				dialog.startTimer();
				break;
			}
		} else if (action.equals("com.tuner168.bodyguards.ACTION_CHARACTERISTIC_CHANGED")) {
			String uuid = intent.getExtras().getString(
					"com.tuner168.bodyguards.connect.EXTRA_UUID");
			byte[] data = intent.getExtras().getByteArray(
					"com.tuner168.bodyguards.connect.EXTRA_DATA");
			dialog.onCharacteristicData(uuid, data);
		}
	}
}
