/*
 * Opens MyNaviActivity from the home activity on each click, using an explicit intent that carries
 * no extras or flags.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class NaviOpenListener implements View.OnClickListener{
    final HomePageActivity activity;

    NaviOpenListener(HomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MyNaviActivity.class);
        activity.startActivity(intent);
    }
}
