/*
 * Runs on the Timer's thread and only posts message 2, leaving all timeout handling to the
 * activity's handler.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

/**
 * 上传或申报 10 秒未完成：通知界面超时
 */
class TimeoutTask extends TimerTask {
    final FailureReportingActivity activity;

    TimeoutTask(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
