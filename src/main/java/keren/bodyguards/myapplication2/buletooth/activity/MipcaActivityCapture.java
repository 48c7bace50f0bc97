package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import keren.bodyguards.myapplication2.R;
import standin.camera.QrScanner;

/**
 * 扫描二维码: returns the decoded text to the caller under "result" with RESULT_OK.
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
	public void onDecoded(String text) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}
}
