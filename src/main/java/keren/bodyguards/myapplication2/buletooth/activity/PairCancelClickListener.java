/*
 * On every click, reopens the pairing dialog by calling activity.showPairDialog().
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class PairCancelClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    PairCancelClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPairDialog();
    }
}
