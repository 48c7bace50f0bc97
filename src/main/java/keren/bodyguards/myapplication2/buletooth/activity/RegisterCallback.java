/*
 * Receives the three outcomes of a network request and hands each to a Runnable posted with
 * runOnUiThread, so the activity is touched only on the main thread. Success leads to the home
 * screen. Both error paths log and then cancel pending requests.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.VolleyError;

import keren.bodyguards.myapplication2.buletooth.network.ResponseCallback;

class RegisterCallback implements ResponseCallback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetError(VolleyError error) {
		Log.e(this.activity.TAG, "onNetError() - " + error.getMessage());
		this.activity.runOnUiThread(new HideProgressRunnable(this));
	}

	@Override
	public void onSuccess(String httpResp) {
		this.activity.runOnUiThread(new RegisterSuccessRunnable(this));
	}

	@Override
	public void onFailure(String httpResp) {
		// Concatenating with "" turns a null body into the text "null" before logging.
		Log.e(this.activity.TAG, "" + httpResp);
		this.activity.runOnUiThread(new HideProgressOnErrorRunnable(this));
	}
}
