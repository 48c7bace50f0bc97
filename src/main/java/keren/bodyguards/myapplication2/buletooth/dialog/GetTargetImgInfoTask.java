/*
 * Timer task that takes one step per run: enable notification, look up characteristic a_2.h in
 * service a_2.g, write 0, write 1, then cancel. startTimer schedules it 1000 ms out and every 300
 * ms after, so the writes happen at about 1600 and 1900 ms and the cancel at 2200 ms.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ble.a.a_2;

import java.util.TimerTask;

class GetTargetImgInfoTask extends TimerTask {
	final OadDialog dialog;
	int step = 0;
	BluetoothGatt gatt;
	BluetoothGattCharacteristic characteristic;

	public GetTargetImgInfoTask(OadDialog oadDialog) {
		dialog = oadDialog;
	}

	private void initGatt() {
		gatt = dialog.service.getGatt();

		if (gatt != null) {
			BluetoothGattService oadService = gatt.getService(a_2.g);

			if (oadService != null) {
				characteristic = oadService.getCharacteristic(a_2.h);
				characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
				dialog.service.getBleService().a(gatt, characteristic, true);
				Log.i("OadDialog", "OAD初始化成功");
			}
		}
	}

	@Override
	public void run() {
		try {
			switch (step) {
			case 0: // Enable notification
				dialog.service.enableNotification(
						"00001002-0000-1000-8000-00805f9b34fb", false);
				break;
			case 1: // InitGatt
				initGatt();
				break;
			case 2: // Write 0
				// Clearing typeSent makes onCharacteristicData take the next a_2.h notification as
				// the image type and post message 6.
				dialog.typeSent = false;
				characteristic.setValue(new byte[] { 0x00 });
				Log.e("OadDialog", "write 0: " + gatt.writeCharacteristic(characteristic));
				break;
			case 3: // Write 1
				characteristic.setValue(new byte[] { 0x01 });
				Log.e("OadDialog", "write 1: " + gatt.writeCharacteristic(characteristic));
				break;
			default:
				Log.w("OadDialog", "$GetTargetImgInfoTask.cancel(): i=" + step + " "
						+ cancel());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If initGatt found no gatt or no service, characteristic stays null, step 2 throws,
			// and the task cancels before any write.
			cancel();
		}
		++step;
	}
}
