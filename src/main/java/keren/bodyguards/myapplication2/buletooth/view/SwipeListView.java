/*
 * A ListView that carries the width of each row's right-side slide-out area, read through
 * getRightViewWidth.
 */
package keren.bodyguards.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {
    /**
     * 行右侧可滑出区域的宽度；条目没有滑出区域，为0
     */
    private int rightViewWidth;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }
}
