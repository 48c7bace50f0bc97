package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamRequest extends StringRequest {
	final RequestHelper requester;
	final Map params;

	ParamRequest(RequestHelper clOBJ, int paramInt, String paramString,
			Response.Listener paramx, Response.ErrorListener paramw, Map paramHashMap) {
		super(paramInt, paramString, paramx, paramw);
		this.requester = clOBJ;
		this.params = paramHashMap;
	}

	@Override
	protected Map getParams() {// POST的请求参数
		return this.params;
	}
}
