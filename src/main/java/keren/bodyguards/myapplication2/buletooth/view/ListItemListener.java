package keren.bodyguards.myapplication2.buletooth.view;

/**
 * Told by MyListView when the user pulls the list down from its top.
 */
public interface ListItemListener {
    void onRefresh();
}
