/*
 * Adapts Volley's error callback to ResponseCallback by passing every VolleyError straight on to
 * onNetError.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

	final ResponseCallback callback;

	LoginErrorListener(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		callback.onNetError(error);

	}
}
