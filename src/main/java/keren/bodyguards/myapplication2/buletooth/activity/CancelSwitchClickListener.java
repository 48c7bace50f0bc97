/*
 * Handles the cancel button of the switch-account dialog built by SwitchAccountClickListener; the
 * click does nothing, so the dialog closes and the activity stays open.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelSwitchClickListener implements DialogInterface.OnClickListener {

    final SwitchAccountClickListener listener;
    CancelSwitchClickListener(SwitchAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
