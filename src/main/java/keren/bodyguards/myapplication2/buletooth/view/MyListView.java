/*
 * Watches raw touches for a pull-down that begins while the first row is on screen. ACTION_DOWN
 * records the start y only at the top and otherwise stores -1 to mean no pull. ACTION_UP compares
 * the distance with a quarter of the view height and calls the listener. Every event still reaches
 * ListView, so scrolling and clicks work as usual.
 */
package keren.bodyguards.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新列表：在顶部下拉超过一定距离后松手，回调ListItemListener.onRefresh()
 */
public class MyListView extends ListView {
    private ListItemListener listItemListener;
    /**
     * -1 means no pull is being tracked; any value of 0 or more is a y recorded at the top.
     */
    private float startY = -1;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListItemListener(ListItemListener listener) {
        listItemListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 being visible does not mean fully visible, so a pull can start with
                // the first row partly scrolled away.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: in an 800-pixel-tall list the finger must travel more than 200 pixels;
                // getHeight() / 4 uses integer division.
                if (startY >= 0 && ev.getY() - startY > getHeight() / 4 && listItemListener != null) {
                    listItemListener.onRefresh();
                }
                // Reset on every up, so each pull fires at most once.
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 丢弃正在进行的下拉
     */
    public void clear() {
        startY = -1;
    }

    /**
     * 刷新完成，重绘条目
     */
    public void refresh() {
        startY = -1;
        invalidateViews();
    }
}
