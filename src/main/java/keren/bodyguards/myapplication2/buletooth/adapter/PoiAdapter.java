package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import keren.bodyguards.myapplication2.R;

/**
 * POI列表：名称和地址
 */
public class PoiAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> items;

    public PoiAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        }
        PoiItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.poi_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.poi_snippet)).setText(item.getSnippet());
        return convertView;
    }
}
