/*
 * Sends message 1 to FailureReportingActivity's handler, leaving the thumbnail refresh to that
 * handler's thread.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

/**
 * 选好图片后通知界面刷新缩略图
 */
class RefreshImagesRunnable implements Runnable {
    final FailureReportingActivity activity;

    RefreshImagesRunnable(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
