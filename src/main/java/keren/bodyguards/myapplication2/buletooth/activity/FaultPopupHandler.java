/*
 * Handles messages by calling activity.showPopupWindow() when what is 1 and ignoring any other
 * message code.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

class FaultPopupHandler extends Handler {
    final HomePageActivity activity;
    FaultPopupHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.showPopupWindow();
                break;
        }
    }

}
