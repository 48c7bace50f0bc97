package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.ac;
import com.android.volley.w;

class RegisterSendErrorListener implements w {
	final RegisterActivity activity;

	RegisterSendErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ac error) {
		// Unlike RegisterErrorListener, message 0 is sent without the one-second delay.
		activity.handler.sendEmptyMessage(0);
	}

}
