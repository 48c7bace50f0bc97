/*
 * Shows map search results one per row, filling the title and snippet views from each PoiItem.
 */
package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import keren.bodyguards.myapplication2.R;

/**
 * POI列表：名称和地址
 */
public class PoiAdapter extends ItemAdapter {

    public PoiAdapter(Context context, List<PoiItem> items) {
        // The list is kept as passed in, so items added to it later appear only after
        // notifyDataSetChanged.
        super(context, items, R.layout.item_poi);
    }

    @Override
    void bind(View row, Object poi) {
        PoiItem item = (PoiItem) poi;
        ((TextView) row.findViewById(R.id.poi_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.poi_snippet)).setText(item.getSnippet());
    }
}
