/*
 * Closes the activity's loading dialog once the request ends, whatever the outcome, and logs the
 * reply on success or a network hint on failure.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class QuitActivityCallback extends AsyncHttpResponseHandler {
    final QuitActivity activity;
    QuitActivityCallback(QuitActivity activity) {
        this.activity = activity;
    }

    /**
     * Both overrides call super first and cancel loadingDialog.
     */
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.e("QuitActivity", "postgetdisconnect" + s);
        activity.loadingDialog.cancel();
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Log.e("QuitActivity", "检查网络");
        activity.loadingDialog.cancel();
    }

}
