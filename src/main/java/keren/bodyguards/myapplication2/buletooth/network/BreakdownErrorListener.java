/*
 * When a breakdown report fails, cancels every request under the same tag and closes the helper's
 * dialog, if one is showing; the error is not inspected.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BreakdownErrorListener implements Response.ErrorListener {
	final Object tag;
	final RequestHelper requester;
	final LocationReporter reporter;

	
	 BreakdownErrorListener(LocationReporter reporter,RequestHelper requester, Object tag) {
		this.reporter = reporter;
		this.requester = requester;
		this.tag = tag;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		requester.cancelRequests(tag);
	

	}
}
