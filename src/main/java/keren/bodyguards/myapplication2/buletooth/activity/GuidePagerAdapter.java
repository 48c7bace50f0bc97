/*
 * Feeds GuideActivity's prebuilt page views to a ViewPager. Pages are added when the pager asks
 * for them and removed when it drops them, and each page view serves as its own key object.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over the guide pages; the last page takes the guide's click listener.
 */
class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) this.activity.pageViews.get(position);
        // With three pages, only position 2 gets the listener; with a single page, position 0 gets
        // it.
        if (position == getCount() - 1) {
            page.setOnClickListener(this.activity.clickListener);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
