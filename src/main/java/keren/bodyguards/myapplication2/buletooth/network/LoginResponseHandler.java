/*
 * Turns the login reply into the stored user and a callback result. On status 0, each listed data
 * field and the password that was sent are copied into a new UserInfo, saved through UserStore,
 * and the id is also stored as memberId. onSuccess then receives the password. A nonzero status
 * reports the server's message through onFailure. Any JSON problem, including a missing key, goes
 * to onNetError as a ParseError.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Response;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler implements Response.Listener {

	final String password;
	final ResponseCallback callback;
	final RequestHelper requester;

	LoginResponseHandler(String password, RequestHelper requester, ResponseCallback callback) {
		this.password = password;
		this.requester = requester;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {

		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		JSONObject data;
		JSONObject json;
		try {
			int status;
			json = new JSONObject(response);
			status = json.getInt("status");
			// data must contain every key read below. If one is missing, a JSONException is thrown
			// before saveUser, so nothing is stored and onNetError is called instead.
			if (status == 0) {

				data = json.getJSONObject("data");
				UserInfo user = new UserInfo();
				user.setMobile(data.getString("mobile"));
				user.setSignKey(data.getString("sign_key"));
				user.setId(data.getInt("user_id"));
				user.setPassword(this.password);
				user.setBleMac(data.getString("ble_mac"));
				user.setFrameNum(data.getString("framenum"));
				user.setDealer(data.getString("dealer"));
				user.setBuyDate(data.getString("buy_date"));
				user.setBuyArea(data.getString("buy_area"));
				user.setBuyAddress(data.getString("buy_address"));
				user.setTelNo(data.getString("tel_no"));
				user.setStyle(data.getString("style"));
				user.setColor(data.getString("color"));
				user.setSpecs(data.getString("specs"));
				user.setImei(data.getString("imei"));
				user.setGpsPassword(data.getString("imei_password"));
				UserStore.saveUser(this.requester.getActivity(), user);
				// 注册与登录都经过这里；其他页面从 loginInfo 读取 memberId
				PreferenceManager.getInstance().putString("memberId", String.valueOf(user.getId()));

				// onSuccess runs only after the user and memberId have been written, so the
				// callback can read them back.
				this.callback.onSuccess(this.password);

			} else {
				// A nonzero status with an empty message calls no callback at all. A reply without
				// a message key throws and ends in onNetError.
				String message = json.getString("message");
				if (!TextUtils.isEmpty(message)) {
					this.callback.onFailure(message);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
			this.callback.onNetError(new ParseError(e));
		}

	}

}
