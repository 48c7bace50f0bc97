package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

/**
 * A drawer entry of the home screen: a tap opens the screen it names and leaves the home screen
 * on the back stack.
 */
class DrawerItemClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final Class<?> screen;

    DrawerItemClickListener(HomePageActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, screen));
    }
}
