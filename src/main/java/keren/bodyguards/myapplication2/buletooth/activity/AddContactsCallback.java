/*
 * Handles the reply to the add-contact request from AddContactsActivity. A JSON result of "1"
 * shows a success toast and closes the activity, and any other result shows the server's message.
 * A network failure shows a retry toast.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;
import org.json.JSONException;
import org.json.JSONObject;

class AddContactsCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AddContactsActivity activity;

	AddContactsCallback(AddContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i("ContactsActivity", "测试接口111:" + response);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			if (jsonObject.getString("result").equals("1")) {
				ToastUtil.show(activity, "加入成功");
				activity.finish();
			} else {
				ToastUtil.show(activity, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
				.show();
	}
}
