/*
 * Main-thread dispatcher for the register screen, driven by the Volley listeners. Messages 0 and
 * -1 cancel the activity's tagged requests and show a toast. Message 1 logs in with the phone and
 * password that the register reply put in the message bundle. Message 2 disables the get-code
 * button and starts the countdown. Other codes are ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import keren.bodyguards.myapplication2.buletooth.network.UserStore;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.requestHelper.cancelRequests(activity.tag);
				activity.showToastResource(2131165433);
				break;
			case 1:
				activity.showToastResource(2131165547);
				Bundle extras = msg.getData();
				String mPhone = extras.getString("phone");
				String mPassword = extras.getString("password");
				activity.requestHelper.setMessage(activity.getString(2131165432));
				UserStore.login(activity.requestHelper, mPhone, mPassword, activity.responseCallback);
				break;
			case 2:
				activity.getCodeButton.setEnabled(false);
				activity.timer.start();
				break;
			case -1:
				String msgStr = (String) msg.obj;
				activity.showToastText(msgStr);
				activity.requestHelper.cancelRequests(activity.tag);
				break;
		}
	}
}
