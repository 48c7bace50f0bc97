/*
 * Pairs a Context with a list of SwipeMenuItem buttons that starts empty. getMenuItems returns the
 * list itself, not a copy, so callers add items by changing it directly.
 */
package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu.
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

}
