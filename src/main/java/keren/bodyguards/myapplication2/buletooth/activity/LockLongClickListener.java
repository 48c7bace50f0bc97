package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * A long press on the lock button is not consumed, so the click that follows it still arrives;
 * skipNextLock makes that click skip the lock command.
 */
class LockLongClickListener implements View.OnLongClickListener {
    final HomePageActivity activity;

    LockLongClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.skipNextLock = true;
        return false;
    }
}
