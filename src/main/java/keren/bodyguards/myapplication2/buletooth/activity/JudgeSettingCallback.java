/*
 * Handles the function-settings query reply. It stores the reply's result code in
 * activity.lastInfo. For "0" it toasts the server's message, and for "2" it hands the whole JSON
 * object to activity.handleVarListResponse. Any other code only updates lastInfo, and a network
 * failure shows an error toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

//功能设置

class JudgeSettingCallback extends AsyncHttpResponseHandler {

	final HomePageActivity activity;

	JudgeSettingCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		System.out.println("url_judegSetting:" + s);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(s);
			// lastInfo is assigned before branching, so it holds the latest code even if reading
			// message afterwards throws.
			activity.lastInfo = jsonObject.getString("result");

			if (activity.lastInfo.equals("0")) {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (activity.lastInfo.equals("2")) {
				activity.handleVarListResponse(jsonObject);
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
