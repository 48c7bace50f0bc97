package keren.bodyguards.myapplication2.buletooth.activity;

import java.util.TimerTask;

/**
 * Hands the popup over to the UI thread: message 1 makes popupHandler show it.
 */
class ShowPopupTask extends TimerTask {
    final HomePageActivity activity;

    ShowPopupTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.popupHandler.sendEmptyMessage(1);
    }
}
