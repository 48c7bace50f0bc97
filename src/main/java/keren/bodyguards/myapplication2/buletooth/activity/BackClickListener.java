package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * 返回按钮：关闭故障申报页
 */
class BackClickListener implements View.OnClickListener {
    final FailureReportingActivity activity;

    BackClickListener(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
