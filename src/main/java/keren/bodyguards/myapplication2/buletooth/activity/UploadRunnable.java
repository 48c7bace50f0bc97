package keren.bodyguards.myapplication2.buletooth.activity;

/**
 * 选好图片后通知界面刷新缩略图
 */
class UploadRunnable implements Runnable {
    final FailureReportingActivity activity;

    UploadRunnable(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
