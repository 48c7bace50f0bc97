/*
 * Main-thread message handler for FailureReportingActivity. Other threads post codes here so that
 * views are touched on the handler's looper.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 故障申报页的界面消息：1 刷新已选图片，2 请求超时
 */
class FailureReportHandler extends Handler {
    final FailureReportingActivity activity;

    FailureReportHandler(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshImageViews();
                break;
            case 2:
                // The progress indicator is cancelled before the toast, so the screen is usable
                // again after a timeout. Unknown codes are ignored.
                activity.progressHelper.cancel();
                activity.showToast("网络超时，请稍后重试");
                break;
            default:
                break;
        }
    }
}
