/*
 * Handles a click on the fault popup's close control. It dismisses the activity's popupWindow,
 * saves mPopupWindow as 0 and restores full window opacity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

// 关闭弹窗并且修改背景的透明度
class FaultPopupDismissListener implements View.OnClickListener{
    final HomePageActivity activity;
    FaultPopupDismissListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // OwnerCheckCallback and OwnerAlertListener schedule the popup only when this value is
        // non-zero, so writing 0 stops it from reappearing on later checks.
        PreferenceManager.getInstance().putInt("mPopupWindow", 0);
        // 设置背景的透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

}
