/*
 * A dialog click listener whose onClick does nothing. It keeps the activity reference but never
 * reads it.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    NoOpDialogClickListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
