package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;

import com.a.a.a.f;

// 保存功能设置
class EditSettingCallback extends f {
    final HomePageActivity activity;

    EditSettingCallback(HomePageActivity act) {
        super();
        activity = act;
    }

    /**
     * Both outcomes are only logged; the reply changes no activity state.
     */
    public void a(String s) {
    	super.a(s);
        Log.e("HomePageActivity", "editsetting" + s);
    }

    public void a(Throwable throwable, String s) {
    	super.a(throwable, s);
        Log.e("HomePageActivity", "检查网络");
    }

}
