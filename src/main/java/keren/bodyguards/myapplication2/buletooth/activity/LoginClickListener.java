/*
 * Checks the phone before the password, so a blank phone reports only the phone error.
 * UserStore.login runs only when both fields pass, with the activity as its callback.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * 登录按钮：手机号和密码都填了才登录
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces count as empty.
		String phone = activity.phoneEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		if (phone.length() == 0) {
			activity.showToastResource(R.string.empty_phone);
		} else if (password.length() == 0) {
			activity.showToastResource(R.string.empty_password);
		} else {
			UserStore.login(activity.requestHelper, phone, password, activity);
		}
	}
}
