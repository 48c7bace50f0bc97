/*
 * Connects RSSIActivity's eight rss TextViews to their fields and routes each view's taps to the
 * matching rssi method, then clears those fields on unbind. bind runs the same three steps for
 * rss1 through rss7 and then rss0. It finds the view in source, casts it and stores it on target,
 * and attaches a debounced click listener that calls target.rssiN(). unbind only nulls the eight
 * fields.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class RSSIActivity$$ViewBinder<T extends RSSIActivity> implements ViewBinder<T> {
  // findRequiredView fails with the quoted description if source has no view with that id, so all
  // eight ids must exist when this runs. The local view is reassigned for each lookup. Each
  // listener calls through target rather than view, so the reuse does not change which method a
  // tap reaches.
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rss1, "field 'rss1' and method 'rssi1'");
    target.rss1 = finder.castView(view, R.id.rss1, "field 'rss1'");
    // DebouncingOnClickListener ignores a second tap that lands before the first tap's re-enable
    // post has run, so a quick double tap on rss1 reaches rssi1 once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi1();
        }
      });
    view = finder.findRequiredView(source, R.id.rss2, "field 'rss2' and method 'rssi2'");
    target.rss2 = finder.castView(view, R.id.rss2, "field 'rss2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi2();
        }
      });
    view = finder.findRequiredView(source, R.id.rss3, "field 'rss3' and method 'rssi3'");
    target.rss3 = finder.castView(view, R.id.rss3, "field 'rss3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi3();
        }
      });
    view = finder.findRequiredView(source, R.id.rss4, "field 'rss4' and method 'rssi4'");
    target.rss4 = finder.castView(view, R.id.rss4, "field 'rss4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi4();
        }
      });
    view = finder.findRequiredView(source, R.id.rss5, "field 'rss5' and method 'rssi5'");
    target.rss5 = finder.castView(view, R.id.rss5, "field 'rss5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi5();
        }
      });
    view = finder.findRequiredView(source, R.id.rss6, "field 'rss6' and method 'rssi6'");
    target.rss6 = finder.castView(view, R.id.rss6, "field 'rss6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi6();
        }
      });
    view = finder.findRequiredView(source, R.id.rss7, "field 'rss7' and method 'rssi7'");
    target.rss7 = finder.castView(view, R.id.rss7, "field 'rss7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi7();
        }
      });
    view = finder.findRequiredView(source, R.id.rss0, "field 'rss0' and method 'rssi0'");
    target.rss0 = finder.castView(view, R.id.rss0, "field 'rss0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rssi0();
        }
      });
  }

  // Only the field references are cleared. The click listeners set in bind stay on the views and
  // still hold target, so a tap after unbind would still call rssiN.
  @Override public void unbind(T target) {
    target.rss1 = null;
    target.rss2 = null;
    target.rss3 = null;
    target.rss4 = null;
    target.rss5 = null;
    target.rss6 = null;
    target.rss7 = null;
    target.rss0 = null;
  }
}
