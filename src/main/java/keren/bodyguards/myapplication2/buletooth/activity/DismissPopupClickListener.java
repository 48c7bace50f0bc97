/*
 * Closes the menu popup when clicked and sets the window alpha back to 1, so the activity is drawn
 * at full opacity again.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class DismissPopupClickListener implements View.OnClickListener {

    final QuitActivity activity;
    DismissPopupClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.menuPopup.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
