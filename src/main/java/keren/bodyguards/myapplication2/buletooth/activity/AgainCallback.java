package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

// 记录按键指令
class AgainCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    AgainCallback(HomePageActivity act) {
        super();
        activity = act;
    }

    /**
     * Both outcomes are only logged; the reply changes no activity state.
     */
    public void onSuccess(String s) {
    	super.onSuccess(s);
        Log.e("HomePageActivity", "postinstruct" + s);
    }

    public void onFailure(Throwable throwable, String s) {
    	super.onFailure(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
