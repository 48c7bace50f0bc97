/*
 * Ignores single clicks. On a double click it sends the command from
 * CommandBuilder.buildSeatLockCommand(true) through the activity's sendRawBytes, with no check of
 * connection state here.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.util.Log;
import android.view.View;

import keren.bodyguards.myapplication2.buletooth.network.ClickListener;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;

class DoubleClickLockListener implements ClickListener {
    final HomePageActivity activity;

    DoubleClickLockListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick() {
    }

    @Override
    public void onDoubleClick(View v) {
        Log.i("HomePageActivity", "双击！！开坐垫锁");
        activity.sendRawBytes(CommandBuilder.buildSeatLockCommand(true));
    }
}
