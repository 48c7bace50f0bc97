package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.a.a.a.f;

import org.json.JSONException;
import org.json.JSONObject;

class ToastResultCallback extends f {

	final HomePageActivity activity;

	ToastResultCallback(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Both result branches show the server message; only a missing "result" or "message" key,
	 * caught below, ends without a toast.
	 */
	public void a(String s) {
		super.a(s);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(s);
			String msg = jsonObject.getString("result");
			if (msg.equals("0")) {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any failure shows the same generic network toast.
	 */
	public void a(Throwable throwable, String s) {
		super.a(throwable, s);
		Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

}
