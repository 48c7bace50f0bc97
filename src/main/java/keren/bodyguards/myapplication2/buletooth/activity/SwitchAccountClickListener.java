/*
 * Asks for confirmation before switching accounts. The dialog's cancel button goes to
 * CancelSwitchClickListener, which does nothing. Its confirm button goes to
 * ConfirmSwitchClickListener, which opens the login screen and finishes the activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {

    final QuitActivity activity;
    SwitchAccountClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("是否切换账号");
        builder.setNegativeButton("取消", new CancelSwitchClickListener(this));
        builder.setPositiveButton("确定", new ConfirmSwitchClickListener(this));
        builder.show();
    }
}
