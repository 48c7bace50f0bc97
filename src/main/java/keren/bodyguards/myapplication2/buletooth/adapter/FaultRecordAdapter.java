/*
 * Shows one BreakdownRecord per row, filling the row with the record's cause and its record date.
 */
package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;

/**
 * 故障记录列表：故障内容和时间
 */
public class FaultRecordAdapter extends ItemAdapter {

    /**
     * The records list is held as given, so its elements must be BreakdownRecord or bind throws a
     * cast error when rows are drawn.
     */
    public FaultRecordAdapter(List records, Context context, int rightViewWidth) {
        super(context, records, R.layout.item_fault_record);
    }

    @Override
    void bind(View row, Object item) {
        BreakdownRecord record = (BreakdownRecord) item;
        ((TextView) row.findViewById(R.id.fault_text)).setText(record.getCause());
        ((TextView) row.findViewById(R.id.fault_time)).setText(record.getRecordDate());
    }
}
