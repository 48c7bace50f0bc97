/*
 * Handles the JSON reply to a registration request. On status 0 it builds a UserInfo from the
 * returned user_id, the entered phone and password, and the device name, address and nickname of
 * the user passed in. It saves that user, sets RESULT_OK, and one second later asks the handler to
 * log in with the same credentials. Other statuses go to the handler as message -1, and parse
 * errors as message 0.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements com.android.volley.Response.Listener {
	final RegisterActivity activity;
	final String phone;
	final String password;
	final UserInfo user;

	RegisterResponseListener(RegisterActivity activity, String phone, String password, UserInfo user) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
		this.user = user;
	}

	@Override
	public void onResponse(Object response) {
		this.handleRegisterResponse((String) response);
	}

	public void handleRegisterResponse(String response) {
		try {
			JSONObject respObject = new JSONObject(response);
			int status = respObject.getInt("status");
			if (status == 0) {
				// A missing data object or user_id throws before anything is saved. The reply then
				// falls to the catch and produces message 0.
				JSONObject data = respObject.getJSONObject("data");
				UserInfo newUser = new UserInfo();
				newUser.setId(data.getInt("user_id"));
				newUser.setMobile(this.phone);
				newUser.setPassword(this.password);
				newUser.setDeviceName(this.user.getDeviceName());
				newUser.setDeviceAddress(this.user.getDeviceAddress());
				newUser.setNickname(this.user.getNickname());
				UserStore.saveUser(this.activity.context, newUser);
				this.activity.setResult(Activity.RESULT_OK);

				Message msg = new Message();
				msg.what = 1;
				Bundle data2 = new Bundle();
				data2.putString("phone", this.phone);
				data2.putString("password", this.password);
				msg.setData(data2);
				// RegisterHandler case 1 reads the "phone" and "password" keys of this bundle, so
				// these key names must match.
				this.activity.handler.sendMessageDelayed(msg, 1000L);
			} else {
				String msg2 = respObject.getString("message");
				if (!TextUtils.isEmpty(msg2)) {
					this.activity.handler.obtainMessage(-1, msg2).sendToTarget();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
