/*
 * Parses the JSON reply to a captcha request and turns it into a message for the activity's
 * handler. Status 0 sends what 2, which disables the get-code button and starts the countdown. A
 * nonzero status forwards a non-empty server message as what -1. Unparsable JSON sends what 0
 * after one second.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaResponseListener implements com.android.volley.Response.Listener {
	final RegisterActivity activity;

	CaptchaResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		this.handleCaptchaResponse((String) response);
	}

	public void handleCaptchaResponse(String response) {
		try {
			JSONObject respObject = new JSONObject(response);
			int status = respObject.getInt("status");
			if (status == 0) {
				this.activity.handler.obtainMessage(2).sendToTarget();
			} else {
				String msg = respObject.getString("message");
				if (!TextUtils.isEmpty(msg)) {
					this.activity.handler.obtainMessage(-1, msg).sendToTarget();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
