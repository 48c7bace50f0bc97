package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Cancel handler with no action; closing the dialog is left to the default button behaviour.
 */
class NoopCancelListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    NoopCancelListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally empty – no action required for this dialog branch.
    }
}
