package keren.bodyguards.myapplication2.buletooth.network;

import android.app.Activity;
import android.app.ProgressDialog;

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

	private void showDialog() {
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setCancelable(true);
			this.progressDialog.setProgressStyle(0);
		}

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

	public RequestHelper(Activity paramActivity) {
		this.activity = paramActivity;
		this.requestQueue = Volley.newRequestQueue(paramActivity);
	}

	public RequestHelper(Activity paramActivity, String paramString) {
		this.activity = paramActivity;
		this.message = paramString;
		this.requestQueue = Volley.newRequestQueue(paramActivity);
	}

	public void cancelRequests(Object paramObject) {
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(paramObject);
		}
		dismissDialog();
	}

	public void postWithProgress(Object paramObject, String paramString,
			Response.Listener paramx, Response.ErrorListener paramw, Map paramHashMap) {
		showDialog();
		post(paramObject, paramString, paramx, paramw, paramHashMap);
	}

	public void setMessage(String paramString) {
		this.message = paramString;
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.setMessage(paramString);
	}

	/**
	 * 原生通信
	 * @param paramString  请求地址
	 * @param paramx	监听对象
	 * @param paramw	错误监听
	 * */
	public void get(String paramString, Response.Listener paramx, Response.ErrorListener paramw) {

		StringRequest localz = new StringRequest(0, paramString, paramx, paramw);
		this.requestQueue.add(localz);
	}

	public void cancelAll() {
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(request -> true);
		}
		dismissDialog();
	}

	public void post(Object paramObject, String paramString, Response.Listener paramx,
			Response.ErrorListener paramw, Map paramHashMap) {
		StringRequest localz = new ParamRequest(this,1, paramString, paramx, paramw, paramHashMap);
		localz.setTag(paramObject);
		this.requestQueue.add(localz);
	}

	public void release() {
		dismissDialog();
		if (this.requestQueue != null) {
			this.requestQueue.cancelAll(request -> true);
			this.requestQueue.stop();
			this.requestQueue = null;
		}
	}

	public void dismissDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog.cancel();
			this.progressDialog = null;
		}
	}
}
