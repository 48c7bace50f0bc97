/*
 * Confirm button of the quit dialog: asks MyApp to exit, then finishes the home screen.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

// 退出应用
class QuitConfirmListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    QuitConfirmListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any dialog button wired to this listener quits.
        MyApp.getInstance().exitApp();
        activity.finish();
    }
}
