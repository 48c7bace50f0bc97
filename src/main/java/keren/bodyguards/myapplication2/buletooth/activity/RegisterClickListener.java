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
		// One listener serves the code button, its text and the submit button. Other ids do nothing.
		switch (v.getId()) {
			case R.id.get_code_button:
			case R.id.get_code_text:
				activity.requestCaptcha();
				break;
			case R.id.action_icon:
				activity.register();
				break;
		}
	}
}
