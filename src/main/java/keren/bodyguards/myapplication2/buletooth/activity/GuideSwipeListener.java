/*
 * Updates GuideActivity's dot indicators on each page change. Scroll progress and scroll state are
 * ignored.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.support.v4.view.ViewPager;

import keren.bodyguards.myapplication2.R;

/**
 * Marks the dot of the page shown.
 */
class GuideSwipeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuideSwipeListener(GuideActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset, and only the dot whose index equals the new position is selected.
        // For example, selecting page 1 of three leaves dots 0 and 2 unselected, and a position
        // past the last dot selects none.
        for (int i = 0; i < this.activity.dotImages.length; i += 1) {
            this.activity.dotImages[i].setBackgroundResource(R.drawable.selector_indicator);
            this.activity.dotImages[i].setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
