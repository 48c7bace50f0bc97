package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class FrameNumberCancelListener implements View.OnClickListener {
    final CarSettingActivity activity;
    FrameNumberCancelListener(CarSettingActivity carSettingActivity) {
        super();
        this.activity = carSettingActivity;
    }
    @Override
    public void onClick(View view) {
        // Same steps as PopupDismissListener: close the popup and set window alpha back to 1.
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1;
        activity.getWindow().setAttributes(params);
    }
}
