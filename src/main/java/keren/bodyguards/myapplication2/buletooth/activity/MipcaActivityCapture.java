/*
 * QR scan screen. The scanner opens in onResume and closes in onPause, so the camera is held only
 * while the page is in front. Each preview frame goes to onPreviewFrame, which tries a decode and,
 * on success, ends the activity with the text.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import keren.bodyguards.myapplication2.R;
import standin.camera.QrScanner;

/**
 * 扫描二维码: decodes the camera's frames and returns the first code's text to the caller under "result"
 * with RESULT_OK.
 */
public class MipcaActivityCapture extends Activity implements QrScanner.Callback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QrScanner.open(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QrScanner.close(this);
	}

	@Override
	public void onPreviewFrame(byte[] frame, int width, int height) {
		String text;
		try {
			// The whole frame is the crop, from (0,0) across width by height, not mirrored.
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)))).getText();
		} catch (ReaderException e) {
			return; // no code in this frame: wait for the next
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		// Finishing after setResult delivers RESULT_OK and the bundle to the caller's
		// onActivityResult.
		finish();
	}
}
