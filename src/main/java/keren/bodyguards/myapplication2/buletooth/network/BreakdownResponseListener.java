/*
 * Reads the breakdown-report reply. Status 0 cancels the tagged requests, and status 2 calls
 * reporter.autoLogin with the user and the report's details. Any other status, or bad JSON, does
 * nothing beyond printing a stack trace. autoLogin only logs in again; this listener does not
 * resend the report.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;

import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class BreakdownResponseListener implements Response.Listener {
	
	final LocationReporter reporter;
	final RequestHelper requester;
	final UserInfo user;

	/**
	 * The report details are kept only to be passed on to autoLogin when the status is 2.
	 */
	final String cause;
	final double lat;
	final double lon;
	final String location;
	final String mac;
	
	final Object tag;

	
	BreakdownResponseListener(LocationReporter reporter, RequestHelper requester, Object tag, UserInfo user,
	final String cause, final double lat, final double lon, final String location, final String mac){
		this.reporter = reporter;
		this.requester=requester;
		this.tag = tag;
		this.user = user;
		this.cause = cause;
		this.lat = lat;
		this.lon = lon;
		this.location = location;
		this.mac = mac;
	}
	
	@Override
	public void onResponse(Object response) {

		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		JSONObject jsonObjc;
		try {
			int status;
			jsonObjc = new JSONObject(response);
			status = jsonObjc.getInt("status");
			if (status == 0) {
				requester.cancelRequests(tag);

			} else if (status == 2) {
				// session expired: log in again
				reporter.autoLogin(user, cause, lat, lon, location, mac);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

}
