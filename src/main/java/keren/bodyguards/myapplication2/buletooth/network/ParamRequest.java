/*
 * StringRequest whose form parameters are the map passed in. Volley reads getParams when it builds
 * the request body, so the map is sent as it stands at that moment.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamRequest extends StringRequest {
	final RequestHelper requester;
	final Map params;

	ParamRequest(RequestHelper requester, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.requester = requester;
		this.params = params;
	}

	@Override
	protected Map getParams() {// POST的请求参数
		return this.params;
	}
}
