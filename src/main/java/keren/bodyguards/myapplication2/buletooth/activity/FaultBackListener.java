package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * 返回按钮：关闭故障记录页
 */
class FaultBackListener implements View.OnClickListener {
    final FaultRecordActivity activity;

    FaultBackListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
