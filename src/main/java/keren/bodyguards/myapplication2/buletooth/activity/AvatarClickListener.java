package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

/**
 * The avatar carries the unread-message badge; a tap opens the message page.
 */
class AvatarClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    AvatarClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UnderchargingActivity.class));
    }
}
