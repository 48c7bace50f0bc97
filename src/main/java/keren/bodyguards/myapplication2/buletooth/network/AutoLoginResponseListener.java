/*
 * Handles the reply to the login that autoLogin sends. On status 0 it cancels the tagged requests,
 * then saves the mobile, sign key and user id from data through UserStore, using the reporter's
 * activity. Any other status is ignored, and bad JSON is only printed.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginResponseListener implements Response.Listener {

	final String password;
	final Object tag;
	final RequestHelper requester;
	final LocationReporter reporter;

	AutoLoginResponseListener(LocationReporter reporter, RequestHelper requester, Object tag, String password) {
		this.reporter = reporter;
		this.requester = requester;
		this.tag = tag;
		this.password = password;
	}

	@Override
	public void onResponse(Object response) {

		handleLoginResponse((String) response);

	}

	public void handleLoginResponse(String response){
		
		JSONObject jsonObjc;
		JSONObject dataObjc;
		try {
			int status;
			jsonObjc = new JSONObject(response);
			status = jsonObjc.getInt("status");
			if (status == 0) {
				requester.cancelRequests(tag);

				dataObjc = jsonObjc.getJSONObject("data");
				UserInfo user = new UserInfo();
				user.setMobile(dataObjc.getString("mobile"));
				user.setSignKey(dataObjc.getString("sign_key"));
				user.setId(dataObjc.getInt("user_id"));
				// The reply carries no password, so the one captured at construction, which is the
				// one that was posted, is stored.
				user.setPassword(password);

				UserStore.saveUser(reporter.activity, user);

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
}
