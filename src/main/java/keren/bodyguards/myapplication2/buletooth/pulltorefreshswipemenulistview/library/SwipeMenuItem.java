/*
 * Holds the look of one swipe menu button, exposed only through getters: its width, background and
 * icon drawables, and its title text, text size and colour.
 */
package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu, as SwipeMenuView draws it.
 */
public class SwipeMenuItem {

    private int width;
    private Drawable background;
    private Drawable icon;
    private CharSequence title;
    private float titleSize;
    private int titleColor;

    public int getWidth() {
        return width;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

}
