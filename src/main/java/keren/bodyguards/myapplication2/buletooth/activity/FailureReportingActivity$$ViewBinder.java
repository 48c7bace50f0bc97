/*
 * Wires FailureReportingActivity's views and click handlers for ButterKnife. bind looks up each
 * view in the source by integer id, casts it into the target's field, and attaches debounced click
 * listeners that call setData and Address2x. unbind clears the same seven fields so the activity
 * stops holding its views.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class FailureReportingActivity$$ViewBinder<T extends keren.bodyguards.myapplication2.buletooth.activity.FailureReportingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the layout has no view
    // with this id, so a layout change that drops a view shows up at bind time rather than as a
    // later null.
    view = finder.findRequiredView(source, 2131493075, "field 'mPhone'");
    target.mPhone = finder.castView(view, 2131493075, "field 'mPhone'");
    view = finder.findRequiredView(source, 2131493077, "field 'mAddress'");
    target.mAddress = finder.castView(view, 2131493077, "field 'mAddress'");
    view = finder.findRequiredView(source, 2131493078, "field 'descript'");
    target.descript = finder.castView(view, 2131493078, "field 'descript'");
    view = finder.findRequiredView(source, 2131493081, "field 'ly' and method 'setData'");
    target.ly = finder.castView(view, 2131493081, "field 'ly'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a quick double tap on the report button starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setData();
      }
    });
    view = finder.findRequiredView(source, 2131493079, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, 2131493079, "field 'linearLayout'");
    view = finder.findRequiredView(source, 2131493080, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, 2131493080, "field 'linearLayout1'");
    view = finder.findRequiredView(source, 2131493076, "field 'mAddress2x' and method 'Address2x'");
    target.mAddress2x = finder.castView(view, 2131493076, "field 'mAddress2x'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Address2x();
      }
    });
  }

  /**
   * Sets every field that bind filled back to null; the two click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mAddress = null;
    target.descript = null;
    target.ly = null;
    target.linearLayout = null;
    target.linearLayout1 = null;
    target.mAddress2x = null;
  }
}
