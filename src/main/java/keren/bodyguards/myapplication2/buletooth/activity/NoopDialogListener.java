/*
 * Dialog button listener with an empty click body; pressing the button has no effect besides the
 * dialog closing.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener{
    final HomePageActivity activity;

    NoopDialogListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
