/*
 * Runs when the menu popup closes; it calls dismiss on the popup again and sets the window alpha
 * back to 1 so the activity is drawn at full opacity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MenuPopupDismissListener implements PopupWindow.OnDismissListener {

    final QuitActivity activity;
    MenuPopupDismissListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.menuPopup.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
