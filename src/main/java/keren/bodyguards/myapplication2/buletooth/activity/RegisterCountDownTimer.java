/*
 * Runs the resend countdown on the get-code button, which RegisterHandler disables before starting
 * this timer. onFinish enables the button again and restores its label from a string resource.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;

	RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeButton.setEnabled(true);
		this.activity.getCodeButton.setText(2131165537);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division shows whole seconds, for example 59,400 ms becomes 59, followed by a
		// resource suffix.
		this.activity.getCodeButton.setText(millisUntilFinished / 1000L + this.activity.getString(2131165544));
	}
}
