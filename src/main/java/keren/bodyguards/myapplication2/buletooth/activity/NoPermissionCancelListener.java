/*
 * Dialog button listener holding a QuitActivityHandler; its click body is empty, so pressing the
 * button runs no code of its own.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class NoPermissionCancelListener implements DialogInterface.OnClickListener {
    final  QuitActivityHandler handler;
    NoPermissionCancelListener(QuitActivityHandler handler){
        this.handler=handler;
    }
    public void onClick(DialogInterface dialog, int which) {

    }
}
