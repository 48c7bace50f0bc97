/*
 * Handles a reply by showing the server's message field as a toast for whatever result code was
 * parsed. On a network failure it shows a fixed error toast instead.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ToastResultCallback extends AsyncHttpResponseHandler {

	final HomePageActivity activity;

	ToastResultCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(s);
			String msg = jsonObject.getString("result");
			// Both branches show the same message, so "0" and any other code look identical to the
			// user; a reply without message throws and no toast appears.
			if (msg.equals("0")) {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

}
