/*
 * Negative dialog button whose one action is to cancel the activity's quitTimer; the dialog itself
 * closes through the default button behaviour.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelScanClickListener implements DialogInterface.OnClickListener {
    final  QuitActivityHandler handler;
    CancelScanClickListener(QuitActivityHandler handler){
        this.handler=handler;
    }
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.quitTimer.cancel();
    }
}
