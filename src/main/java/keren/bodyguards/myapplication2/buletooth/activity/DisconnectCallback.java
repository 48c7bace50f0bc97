package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

//蓝牙断开连接
class DisconnectCallback extends f {
    final HomePageActivity activity;

    DisconnectCallback(HomePageActivity act) {
        super();
        activity = act;
    }

    /**
     * Both outcomes are only logged; the reply changes no activity state.
     */
    public void a(String s) {
    	super.a(s);
        Log.e("HomePageActivity", "postgetdisconnect" + s);
    }

    public void a(Throwable throwable, String s) {
    	super.a(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
