/*
 * AsyncHttp handler for error reports. It keeps the default success behaviour through super, then
 * prints the raw reply to standard output.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

/**
 * Reply to reportError; it is only logged.
 */
class ReportCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BaseActivity activity;

	ReportCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		System.out.println("url_saveError:" + response);
	}
}
