package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;

/**
 * 故障记录列表：故障内容和时间
 */
public class FaultRecordAdapter extends BaseAdapter {
    private List records;
    private Context context;
    private int rightViewWidth;

    public FaultRecordAdapter(List records, Context context, int rightViewWidth) {
        this.records = records;
        this.context = context;
        this.rightViewWidth = rightViewWidth;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fault_record, parent, false);
        }
        BreakdownRecord record = (BreakdownRecord) records.get(position);
        ((TextView) convertView.findViewById(R.id.fault_text)).setText(record.getCause());
        ((TextView) convertView.findViewById(R.id.fault_time)).setText(record.getRecordDate());
        return convertView;
    }
}
