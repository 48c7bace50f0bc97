/*
 * Dialog button handler on QuitActivity that opens HomePageActivity and closes QuitActivity. The
 * dialog and button index are ignored, so any button wired to it acts the same way.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BackToHomeClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;
    BackToHomeClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent homepageIntent = new Intent(activity, HomePageActivity.class);
        // QuitActivity finishes after HomePageActivity starts, so back does not return to it.
        activity.startActivity(homepageIntent);
        activity.finish();
    }
}
