package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.R;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons. Clicks from any other view id do nothing.
		switch (v.getId()) {
			case R.id.captcha:
				activity.requestCaptcha();
				break;
			case R.id.register:
				activity.register();
				break;
		}
	}
}
