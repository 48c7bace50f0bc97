/*
 * Runs a firmware image update to targetAddress in a dialog that can't be cancelled. setup
 * registers OadStateReceiver, builds oadController with this dialog as its g listener, then starts
 * GetTargetImgInfoTask or posts ConnectTask. The first a_2.h notification after the timer resets
 * typeSent yields the image type; message 6 then reaches startOad, which picks a file and posts
 * StartOadTask. The g callbacks post handler messages that OadHandler turns into progress updates
 * and the end of the update.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ble.ble.b.g;
import com.ble.ble.b.h;
import com.ble.ble.b.i;

import java.util.Timer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.FirmwareInfo;
import keren.bodyguards.myapplication2.buletooth.service.LeProxy;
import keren.bodyguards.myapplication2.buletooth.view.ProgressView;

public class OadDialog extends Dialog implements g {
	private OadStateReceiver receiver;

	Handler handler = new OadHandler(this);
	Context context;
	i oadController;
	LeProxy service;
	ProgressView progressView;
	private TextView statusText;
	String targetAddress;
	boolean useBuiltIn; // 是否使用内置升级包
	int progress;
	/**
	 * One shared instance, so OadHandler's removeCallbacks on a disconnect matches the runnable it
	 * posted 30 s after the finished message.
	 */
	final Runnable timeoutTask = new DisconnectTimeoutTask(this);
	boolean typeSent = false;

	public OadDialog(Context context, String address, boolean useBuiltInFile) {
		super(context);
		targetAddress = address;
		useBuiltIn = useBuiltInFile;
	}

	private void setup() {
		statusText = (TextView) this.findViewById(R.id.status_text);
		statusText.setText(R.string.state_ready_to_oad);
		progressView = (ProgressView) findViewById(R.id.progressview);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tuner168.bodyguards.connect.STATE");
		filter.addAction("com.tuner168.bodyguards.ACTION_CHARACTERISTIC_CHANGED");
		receiver = new OadStateReceiver(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

		service = LeProxy.getInstance(context);
		oadController = h.a(service.getBleService(), this,
				com.ble.ble.b.j.cc2541_oad);
		
		// State 2 goes straight to the image-type query; other states post ConnectTask first, and
		// OadStateReceiver starts the timer on state 12.
		if (service.getConnectionState() == 2) {
			startTimer();
		} else {
			connectDelayed();
		}
	}

	void updateProgress(Bundle data) {
		int iBytes = data.getInt("iBytes");
		int nBytes = data.getInt("nBytes");

		// Integer percent, floored at 5; a zero total gives 0, then 5. Example: 2048 of 65536
		// bytes gives 204800/65536 = 3, shown as 5; 32768 of 65536 gives 50.
		int percent = (nBytes == 0 ? 0 : iBytes * 100 / nBytes);
		if (percent < 5)
			percent = 5;
		progressView.setProgress(percent, 100);
		progress = percent;
	}

	void startOad(Character type) {
		String path;
		// The file is the opposite image: a reported 'A' gets the B file and anything else the A
		// file, from built-in names or from FirmwareInfo paths.
		if (useBuiltIn) {
			if (type == 'A')
				path = "KeRen_09.28.21.04_V1.9_B.bin";
			else
				path = "KeRen_09.28.21.04_V1.9_A.bin";
		} else {
			FirmwareInfo fw = FirmwareInfo.getInstance(context);
			if (type == 'A')
				path = fw.imageBPath;
			else
				path = fw.imageAPath;
		}

		Log.e("OadDialog", "startOad() - path: " + path + "  imgType:  " + type);
		handler.postDelayed(new StartOadTask(this, path), 2000);
	}

	final void onCharacteristicData(String uuid, byte[] data) {
		String val = com.ble.api.a_2.a(data);
		if (uuid.equals(com.ble.a.a_2.h.toString())) {
			Log.e("OadDialog", uuid + " <-- " + val);

			// 如果还未发送过镜像类型，则将镜像类型(A或者B)抛出以便开启升级
			if (!typeSent) {
				typeSent = true;
				// Needs at least two bytes; a_2.a takes data[1] and data[0], and the result's
				// lowest bit picks the type, so an odd value such as 3 gives 'B' and an even one
				// such as 2 gives 'A'.
				int image = com.ble.api.a_2.a(data[1], data[0]);
				char type = (image & 0x01) == 1 ? 'B' : 'A';

				Message msg = new Message();
				msg.what = 6;
				Bundle args = new Bundle();
				args.putChar("extra_image_type", type);
				msg.setData(args);
				handler.sendMessage(msg);
			}
		} else if (uuid.equals(com.ble.a.a_2.i.toString())) {
			Log.e("OadDialog", "OAD Block Rx: " + val);
		} else {
			Log.e("OadDialog", uuid + " <-- " + val);
		}
	}

	private void connectDelayed() {
		handler.postDelayed(new ConnectTask(this), 1000);
	}

	final void startTimer() {
		new Timer().schedule(new GetTargetImgInfoTask(this), 1000, 300);
	}

	final void finishOad() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (oadController != null)
			oadController.b();
		if (receiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		dismiss();
	}

	/* g Callback Methods */

	@Override
	public void a(byte[] data) {
		// Nothing;
	}

	@Override
	public void a(String address) {
		if (address.equals(targetAddress)) {
			Log.e("OadDialog", "onPrepared() - " + address);
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void b(String address, int iBytes, int nBytes, long timeUsed) {
		// Unlike the other callbacks this one skips the address check; the byte counts go to
		// updateProgress through message 3.
		Bundle args = new Bundle();
		args.putInt("iBytes", iBytes);
		args.putInt("nBytes", nBytes);

		Message msg = new Message();
		msg.what = 3;
		msg.setData(args);
		handler.sendMessage(msg);
	}

	@Override
	public void a(String address, int iBytes, int nBytes,
			long timeUsed) {
		if (address.equals(targetAddress)) {
			Log.e("OadDialog", "onInterrupted() - " + address);
			handler.sendEmptyMessage(7);
		}
	}

	@Override
	public void a(String address, int nBytes, long timeUsed) {
		if (address.equals(targetAddress)) {
			Log.e("OadDialog", "onFinished() - " + address);
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listitem_progress);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// context is first set here, and setup uses it, so this must come before setup().
		context = getContext();
		setCancelable(false);
		setup();
	}
}
