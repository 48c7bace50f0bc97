/*
 * Opens RegisterActivity on top of the login page without finishing it, so Back from registration
 * returns to login.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

/**
 * 登录页的“注册”：打开注册页
 */
class RegisterOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterOpenListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
