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
		JSONObject localJSONObject2;
		JSONObject localJSONObject1;
		try {
			int status;
			localJSONObject1 = new JSONObject(response);
			status = localJSONObject1.getInt("status");
			if (status == 0) {

				localJSONObject2 = localJSONObject1.getJSONObject("data");
				UserInfo localLoginInfo = new UserInfo();
				localLoginInfo.setMobile(localJSONObject2.getString("mobile"));
				localLoginInfo.setSignKey(localJSONObject2.getString("sign_key"));
				localLoginInfo.setId(localJSONObject2.getInt("user_id"));
				localLoginInfo.setPassword(LoginResponseHandler.this.password);
				localLoginInfo.setBleMac(localJSONObject2.getString("ble_mac"));
				localLoginInfo.setFrameNum(localJSONObject2.getString("framenum"));
				localLoginInfo.setDealer(localJSONObject2.getString("dealer"));
				localLoginInfo.setBuyDate(localJSONObject2.getString("buy_date"));
				localLoginInfo.setBuyArea(localJSONObject2.getString("buy_area"));
				localLoginInfo.setBuyAddress(localJSONObject2.getString("buy_address"));
				localLoginInfo.setTelNo(localJSONObject2.getString("tel_no"));
				localLoginInfo.setStyle(localJSONObject2.getString("style"));
				localLoginInfo.setColor(localJSONObject2.getString("color"));
				localLoginInfo.setSpecs(localJSONObject2.getString("specs"));
				localLoginInfo.setImei(localJSONObject2.getString("imei"));
				localLoginInfo.setGpsPassword(localJSONObject2.getString("imei_password"));
				UserStore.saveUser(LoginResponseHandler.this.requester.getActivity(), localLoginInfo);
				// 注册与登录都经过这里；其他页面从 loginInfo 读取 memberId
				PreferenceManager.getInstance().putString("memberId", String.valueOf(localLoginInfo.getId()));

				LoginResponseHandler.this.callback.onSuccess(LoginResponseHandler.this.password);

			} else {
				String message = localJSONObject1.getString("message");
				if (!TextUtils.isEmpty(message)) {
					LoginResponseHandler.this.callback.onFailure(message);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
			LoginResponseHandler.this.callback.onNetError(new ParseError(e));
		}

	}

}
