/*
 * Callback for a tap on a swipe menu button, given its view, the menu and the button index.
 */
package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

public interface OnMenuItemClickListener {
    void onMenuItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
