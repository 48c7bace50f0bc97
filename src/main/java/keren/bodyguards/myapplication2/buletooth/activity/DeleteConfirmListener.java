/*
 * Confirm handler for deleting the local fault history.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

/**
 * 确认删除：清空本地故障记录并刷新列表
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FaultRecordActivity activity;

    DeleteConfirmListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null where-clause deletes every row of table tip. Clearing the in-memory list too lets
        // the adapter show an empty list without reloading.
        activity.faultRecordStore.getWritableDatabase().delete("tip", null, null);
        // close releases the database helper once the delete is done.
        activity.faultRecordStore.close();
        activity.faultRecords.clear();
        activity.faultAdapter.notifyDataSetChanged();
    }
}
