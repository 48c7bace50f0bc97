/*
 * Click listener that calls BreakdownDetailsActivity.setSubmit; ButterKnife's
 * DebouncingOnClickListener routes clicks to doClick and ignores further clicks until it
 * re-enables itself on the main thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
    final BreakdownDetailsActivity$$ViewBinder binder;
    final BreakdownDetailsActivity activity;
    SubmitClickListener(BreakdownDetailsActivity$$ViewBinder binder, BreakdownDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.setSubmit();
    }
}
