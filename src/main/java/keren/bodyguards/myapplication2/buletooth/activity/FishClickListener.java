package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced Butter Knife click binding that forwards taps to the activity's setFish.
 */
class FishClickListener extends DebouncingOnClickListener {
    final BreakdownDetailsActivity$$ViewBinder binder;
    final BreakdownDetailsActivity activity;
    FishClickListener(BreakdownDetailsActivity$$ViewBinder vb, BreakdownDetailsActivity activity) {
        super();
        this.binder = vb;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.setFish();
    }
}
