/*
 * Runs on the dialog's handler thread the steps posted as message codes: progress, starting the
 * transfer once the image type is known, and the finished, interrupted and disconnected endings.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ble.ble.b.k;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

class OadHandler extends Handler {
	final OadDialog dialog;

	OadHandler(OadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle args = msg.getData();
		// Message 1 from OadStateReceiver has no case and is ignored.
		switch (msg.what) {
		case 2: // ON_DISCONNECTED
			// A disconnect closes the dialog only when oadController.c() equals k.finished; in any
			// other state it is ignored here.
			if (dialog.oadController.c() == k.finished) {
				// 传输完成后已断线，应及时关闭dialog并移除任务，
				dialog.handler.removeCallbacks(dialog.timeoutTask);
				dialog.finishOad();
			}
			break;
		case 3: // ON_PROGRESS
			dialog.updateProgress(args);
			break;
		case 4: // ON_PREPARED
			dialog.oadController.a(30);
			break;
		case 5: // ON_FINISHED
			dialog.progressView.setProgress(100, 100);
			dialog.progress = 100;
			dialog.finishOad();
			Intent intent = new Intent();
			intent.putExtra("state", 2);
			intent.setAction(BroadcastActions.ACTION_OAD_STATE);
			dialog.context.sendBroadcast(intent);
			// 为防止设备当次升级后不重启和断线，延时30秒强制断开与设备的连接
			dialog.handler.postDelayed(dialog.timeoutTask, 30000);
			AppSettings.putInt(dialog.context, BroadcastActions.ACTION_OAD_STATE, 2);
			break;
		case 6: // ON_TYPE_SENT
			// getChar yields '\0' when the extra is absent, which startOad treats as not 'A' and
			// so sends the A image.
			Character type = args.getChar("extra_image_type");
			dialog.startOad(type);
			break;
		case 7: // ON_INTERRUPTED
			ToastUtil.show(dialog.context, dialog.context.getString(R.string.oad_state_interrupted));
			// intent is the variable declared under case 5; the switch body is one scope, so it is
			// assigned here rather than redeclared.
			intent = new Intent();
			intent.putExtra("state", 1);
			intent.setAction(BroadcastActions.ACTION_OAD_STATE);
			dialog.context.sendBroadcast(intent);
			dialog.finishOad();
			break;
		}
	}
}
