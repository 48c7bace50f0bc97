package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

class QuitActivityCallback extends f {
    final QuitActivity activity;
    QuitActivityCallback(QuitActivity activity) {
        this.activity = activity;
    }

    /**
     * Both overrides call super first. Only this one cancels loadingDialog; the other just logs.
     */
    @Override
    public void a(String s) {
        super.a(s);
        Log.e("QuitActivity", "postgetdisconnect" + s);
        activity.loadingDialog.cancel();
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        Log.e("QuitActivity", "检查网络");
    }

}
