/*
 * Volley error listener for the register screen. Any request error queues handler message 0 one
 * second later, the same path taken when a reply cannot be parsed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class RegisterErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	RegisterErrorListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.handler.sendEmptyMessageDelayed(0, 1000L);

	}

}
