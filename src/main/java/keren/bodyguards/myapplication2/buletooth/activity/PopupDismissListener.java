/*
 * Dismiss listener for CarSettingActivity's popup: once the popup closes, by any path, the window
 * alpha goes back to 1, fully opaque.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CarSettingActivity activity;
    PopupDismissListener(CarSettingActivity carSettingActivity) {
        super();
        this.activity = carSettingActivity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow.dismiss();
        // The new alpha applies only after setAttributes below.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1;
        activity.getWindow().setAttributes(params);
    }
}
