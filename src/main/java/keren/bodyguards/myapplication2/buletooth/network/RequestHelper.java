/*
 * Wraps one Volley request queue and an optional spinner dialog for one activity. post adds a form
 * POST tagged with the caller's object, and postWithProgress shows the dialog first.
 * cancelRequests(tag) drops that group and closes the dialog, which is how the response listeners
 * end a request. cancelAll and release drop every request, and release also stops the queue for
 * good.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * requestHelper
 */
public class RequestHelper {
	private final String tag = RequestHelper.class.getSimpleName();
	private ProgressDialog progressDialog;
	private RequestQueue requestQueue;
	private Activity activity;
	private String message;

	/**
	 * The dialog is reused while it exists. Back cancels it but outside touches don't, and closing
	 * it leaves the requests running because no cancel listener is set.
	 */
	private void showDialog() {
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setCancelable(true);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		// A null or empty message falls back to a string resource.
		if (this.message == null || this.message.length() == 0)
			this.progressDialog.setMessage(this.activity.getString(2131165411));
		else {
			this.progressDialog.setMessage(this.message);
		}

		if (!this.progressDialog.isShowing())
			this.progressDialog.show();
	}

	public Activity getActivity() {
		return this.activity;
	}

	public RequestHelper(Activity activity) {
		this.activity = activity;
		this.requestQueue = Volley.newRequestQueue(activity);
	}

	public RequestHelper(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
		this.requestQueue = Volley.newRequestQueue(activity);
	}

	public void cancelRequests(Object tag) {
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(tag);
		}
		// Runs even when no dialog was shown; dismissDialog then does nothing.
		dismissDialog();
	}

	public void postWithProgress(Object tag, String url,
			Response.Listener listener, Response.ErrorListener errorListener, Map params) {
		showDialog();
		post(tag, url, listener, errorListener, params);
	}

	public void setMessage(String message) {
		this.message = message;
		// A dialog that isn't showing picks the message up at the next showDialog.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.setMessage(message);
	}

	/**
	 * 原生通信
	 * @param url  请求地址
	 * @param listener	监听对象
	 * @param errorListener	错误监听
	 * */
	public void get(String url, Response.Listener listener, Response.ErrorListener errorListener) {

		// GET requests get no tag, so only cancelAll or release can cancel them.
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
		this.requestQueue.add(request);
	}

	public void cancelAll() {
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(request -> true);
		}
		dismissDialog();
	}

	public void post(Object tag, String url, Response.Listener listener,
			Response.ErrorListener errorListener, Map params) {
		StringRequest request = new ParamRequest(this, Request.Method.POST, url, listener, errorListener, params);
		request.setTag(tag);
		this.requestQueue.add(request);
	}

	public void release() {
		dismissDialog();
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(request -> true);
			this.requestQueue.stop();
			// After this, get and post would hit a null queue, so a released helper must not be
			// reused.
			this.requestQueue = null;
		}
	}

	public void dismissDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog.cancel();
			// Nulling the field makes the next showDialog build a new dialog. A dialog that exists
			// but isn't showing is kept and reused.
			this.progressDialog = null;
		}
	}
}
