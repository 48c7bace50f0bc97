/*
 * Volley error callback for the verification-code request. Every network error, whatever its kind,
 * becomes message 0 on RegisterActivity's handler, which runs on the handler's thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class CaptchaErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	CaptchaErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Unlike RegisterErrorListener, message 0 is sent without the one-second delay.
		activity.handler.sendEmptyMessage(0);
	}

}
