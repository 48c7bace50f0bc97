package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.ac;
import com.android.volley.w;

class RegisterErrorListener implements w {
	final RegisterActivity activity;

	RegisterErrorListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void a(ac error) {
		// Handled the same way as a parse failure: message 0 after one second.
		activity.handler.sendEmptyMessageDelayed(0, 1000L);

	}

}
