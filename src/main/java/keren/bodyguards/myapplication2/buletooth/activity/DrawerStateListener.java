/*
 * Watches the home screen's drawer layout and reacts only to a drawer closing. Slide, open and
 * state-change events are ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Locks the right drawer again once it closes, so only OpenRightMenu opens it.
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {
    final HomePageActivity activity;

    DrawerStateListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The right drawer is locked whichever drawer closed. LOCKED_CLOSED blocks edge swipes
        // until code changes the lock mode again.
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
