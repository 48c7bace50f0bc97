/*
 * Calls finish on the UnderchargingActivity it was built with whenever the view it is attached to
 * is clicked.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * Click listener that closes UnderchargingActivity.
 */
class CloseClickListener implements View.OnClickListener {

    final UnderchargingActivity activity;

    CloseClickListener(UnderchargingActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
