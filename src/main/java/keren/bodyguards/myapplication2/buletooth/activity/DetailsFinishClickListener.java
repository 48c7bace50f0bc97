/*
 * Connects clicks on a bound view of BreakdownDetailsActivity to its setFinish.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced Butter Knife click binding that forwards taps to the activity's setFinish.
 */
class DetailsFinishClickListener extends DebouncingOnClickListener {
    final BreakdownDetailsActivity$$ViewBinder binder;
    final BreakdownDetailsActivity activity;
    DetailsFinishClickListener(BreakdownDetailsActivity$$ViewBinder binder, BreakdownDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * DebouncingOnClickListener calls doClick only when no other debounced click is pending
     * re-enable on the main thread, so a quick double tap runs setFinish once.
     */
    @Override
    public void doClick(View v) {
        activity.setFinish();
    }
}
