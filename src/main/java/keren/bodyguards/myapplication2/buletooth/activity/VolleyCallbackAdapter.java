/*
 * Volley error listener that asks the request helper given at construction to cancel the requests
 * filed under the stored tag; the error itself is not inspected or reported.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;

/**
 * Volley error listener that passes the tag on to the request helper
 */
class VolleyCallbackAdapter implements com.android.volley.Response.ErrorListener {
    final BaseActivity context;
    final RequestHelper callback;
    final Object tag;

    VolleyCallbackAdapter(BaseActivity baseActivity, RequestHelper requestHelper, Object obj) {
        this.context = baseActivity;
        this.callback = requestHelper;
        this.tag = obj;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.callback.cancelRequests(this.tag);
    }
}
