/*
 * Runs on the UI thread after a successful reply. It cancels all pending requests, shows a toast,
 * opens HomePageActivity and finishes the register screen so Back doesn't return to it.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;

class RegisterSuccessRunnable implements Runnable {
	final RegisterCallback parent;

	RegisterSuccessRunnable(RegisterCallback parent) {
		this.parent = parent;
	}

	public void run() {
		this.parent.activity.requestHelper.cancelAll();
		this.parent.activity.showToastResource(2131165438);
		Intent intent = new Intent(this.parent.activity, HomePageActivity.class);
		this.parent.activity.startActivity(intent);
		this.parent.activity.finish();
	}
}
