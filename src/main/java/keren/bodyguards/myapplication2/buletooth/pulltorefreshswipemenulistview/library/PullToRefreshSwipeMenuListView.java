/*
 * A ListView subclass that only supplies the code and XML-inflation constructors, so it behaves
 * exactly like a plain ListView.
 */
package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshSwipeMenuListView extends ListView {

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
