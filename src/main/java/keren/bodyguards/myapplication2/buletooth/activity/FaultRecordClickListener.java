/*
 * Opens FaultRecordActivity for a result, with request code 233, when its view is clicked.
 * HomePageHandler attaches it to the signal image on message 14.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class FaultRecordClickListener implements View.OnClickListener {
    final HomePageHandler handler;

    FaultRecordClickListener(HomePageHandler homePageHandler) {
        this.handler = homePageHandler;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.handler.activity, FaultRecordActivity.class);
        this.handler.activity.startActivityForResult(intent, 233);
    }
}
