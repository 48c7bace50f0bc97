/*
 * Builds a horizontal row of clickable cells, one per menu item, each a centred vertical
 * LinearLayout holding an optional icon above an optional title. The constructor creates the cells
 * in menu order and gives each its index as view id. onClick hands that id back to the listener
 * together with this view and the menu, but only when a listener is set and the click gate reports
 * enabled. The position field is only stored and returned for callers.
 */
package keren.bodyguards.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private SwipeMenu menu;
    private OnMenuItemClickListener itemClickListener;
    private int position;

    public SwipeMenuView(SwipeMenu menu, PullToRefreshSwipeMenuListView listView) {
        super(menu.getContext());
        this.listView = listView;
        this.menu = menu;
        // Ids start at 0 and follow getMenuItems() order, so the id passed on click is the item's
        // index; e.g. the third item gets id 2.
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addMenuItem(item, id);
            id++;
        }
    }

    /**
     * Must be set through setClickGate before a cell is clicked while a listener is present,
     * because onClick reads it without a null check.
     */
    private ClickGate clickGate;

    private void addMenuItem(SwipeMenuItem item, int id) {
        // Each cell takes the item's own width and fills the full height of the row.
        LayoutParams params = new LayoutParams(item.getWidth(),
                LayoutParams.MATCH_PARENT);

        LinearLayout parent = new LinearLayout(getContext());

        parent.setId(id);
        // text+image
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);

        // The icon is added before the title, so it sits above it in the vertical cell; an item
        // with neither gives a cell showing only its background.
        if (item.getIcon() != null) {
            parent.addView(createIconView(item));
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitleView(item));
        }

    }

    private TextView createTitleView(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    private ImageView createIconView(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    @Override
    public void onClick(View v) {
        // The gate is consulted only after a listener is found, so with no listener set the gate
        // is never touched.
        if (itemClickListener != null && clickGate.isEnabled()) {
            itemClickListener.onMenuItemClick(this, menu, v.getId());
        }
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public void setClickGate(ClickGate clickGate) {
        this.clickGate = clickGate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
