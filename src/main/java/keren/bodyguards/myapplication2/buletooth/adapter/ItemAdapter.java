/*
 * Base for the list adapters: it holds the item list and the row layout and answers count, item
 * and id from that list. It inflates a row only when no recycled view is offered, then lets the
 * subclass's bind fill it.
 */
package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共同部分：条目和每行的布局，子类在 bind 中填写一行
 */
public abstract class ItemAdapter extends BaseAdapter {
    Context context;
    List items;
    private int layout;

    ItemAdapter(Context context, List items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false for attach leaves it to the list view to add the row itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, items.get(position));
        return convertView;
    }

    abstract void bind(View row, Object item);
}
