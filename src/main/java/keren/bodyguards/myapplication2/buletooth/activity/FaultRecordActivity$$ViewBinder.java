/*
 * Binds FaultRecordActivity's fault list and delete button for ButterKnife, looking each up by
 * integer id, and routes clicks on the button to setBotton; unbind clears both fields.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class FaultRecordActivity$$ViewBinder<T extends keren.bodyguards.myapplication2.buletooth.activity.FaultRecordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493082, "field 'mHistoryListView'");
    target.mHistoryListView = finder.castView(view, 2131493082, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, 2131493083, "field 'mButton' and method 'setBotton'");
    target.mButton = finder.castView(view, 2131493083, "field 'mButton'");
    // Clicks pass through DebouncingOnClickListener, so a quick double tap opens the confirmation
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBotton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHistoryListView = null;
    target.mButton = null;
  }
}
