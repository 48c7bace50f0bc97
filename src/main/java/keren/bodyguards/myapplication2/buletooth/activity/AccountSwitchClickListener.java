/*
 * Starts an account switch when the dialog's button is clicked: it shows the activity's loading
 * dialog, then runs AccountSwitchTask on a new thread so the network check and phone query stay
 * off the UI thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class AccountSwitchClickListener implements DialogInterface.OnClickListener {

    final String accountId;
    final QuitActivity activity;

    AccountSwitchClickListener(QuitActivity activity, String accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadingDialog.showLoading(activity.context, "", true, null);
        new Thread(new AccountSwitchTask(AccountSwitchClickListener.this)).start();
    }
}
