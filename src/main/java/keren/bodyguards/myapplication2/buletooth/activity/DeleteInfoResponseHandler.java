/*
 * Reacts to the server's answer to a delete-info request from SetModeActivity. It either toasts
 * the server's explanation or moves on to CarSettingActivity. A network failure gives a fixed
 * toast asking the user to check the connection and retry.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SetModeActivity activity;

	DeleteInfoResponseHandler(SetModeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		System.out.println((new StringBuilder("url_deletInfo=")).append(content).toString());
		try {
			JSONObject jsonObject = new JSONObject(content);
			String result = jsonObject.getString("result");
			// Only the exact text "0" keeps the user on this screen. Every other value, such as
			// "1" or "2", counts as success and navigates away.
			if (result.equals("0")) {
				String message = jsonObject.getString("message");
				Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this.activity, CarSettingActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		} catch (JSONException e) {
			// Parse errors are only printed, so a malformed body produces no toast and no
			// navigation.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}

}
