package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

/**
 * Lets SwipeMenuView drop menu clicks.
 */
public interface ClickGate {
    boolean isEnabled();
}
