/*
 * Opens the detail screen for a tapped fault record.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;

/**
 * 点击故障记录，打开故障详情（extra "i" 为故障内容）
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final FaultRecordActivity activity;

    HistoryItemClickListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into faultRecords, so the adapter must show that
        // list in the same order. The cast assumes every entry is a BreakdownRecord.
        BreakdownRecord record = (BreakdownRecord) activity.faultRecords.get(position);
        Intent intent = new Intent(activity, BreakdownDetailsActivity.class);
        intent.putExtra("i", record.getCause());
        activity.startActivity(intent);
    }
}
