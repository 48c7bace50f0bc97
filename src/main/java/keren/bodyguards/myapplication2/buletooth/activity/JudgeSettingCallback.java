package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.a.a.a.f;

import org.json.JSONException;
import org.json.JSONObject;

//功能设置

class JudgeSettingCallback extends f {

	final HomePageActivity activity;

	JudgeSettingCallback(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void a(String s) {
		super.a(s);
		System.out.println("url_judegSetting:" + s);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(s);
			// lastInfo is stored before branching, so it holds the latest result even when no
			// branch runs.
			activity.lastInfo = jsonObject.getString("result");

			// "0" shows the message and "2" passes the whole object to handleVarListResponse; any
			// other result does nothing more.
			if (activity.lastInfo.equals("0")) {
				Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (activity.lastInfo.equals("2")) {
				activity.handleVarListResponse(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void a(Throwable throwable, String s) {
		super.a(throwable, s);
		Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

}
