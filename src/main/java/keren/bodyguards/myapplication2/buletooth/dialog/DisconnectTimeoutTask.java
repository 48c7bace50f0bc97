/*
 * Runs on the dialog's handler 30 seconds after the finished message, passes targetAddress to the
 * BLE service's d, then ends the dialog through finishOad.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.util.Log;

/**
 * 升级完毕30秒后仍未断线，APP强行断开与设备的连接
 * 正常断线时由OadHandler移除
 */
class DisconnectTimeoutTask implements Runnable {
	final OadDialog dialog;

	DisconnectTimeoutTask(OadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Log.w("OadDialog", "升级完毕超时(30s)未断线，APP强行断开");
		dialog.service.getBleService().d(dialog.targetAddress);

		dialog.finishOad();
	}
}
