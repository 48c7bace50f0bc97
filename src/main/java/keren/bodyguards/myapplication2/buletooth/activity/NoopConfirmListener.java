package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * Button handler that does nothing, so pressing it only dismisses the dialog.
 */
class NoopConfirmListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    NoopConfirmListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Intentionally empty – no action required for this dialog branch.
    }
}
