/*
 * View click handler that opens HomePageActivity from the QuitActivity with a plain explicit
 * intent carrying no extras.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class HomePageClickListener implements View.OnClickListener {
    final QuitActivity activity;
    HomePageClickListener(QuitActivity activity){
        this.activity=activity;
    }
    public void onClick(View v) {
        Intent intent=new Intent(activity,HomePageActivity.class);

        activity.startActivity(intent);
    }
}
