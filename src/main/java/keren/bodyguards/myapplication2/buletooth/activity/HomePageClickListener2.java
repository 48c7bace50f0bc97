package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

class HomePageClickListener2 implements DialogInterface.OnClickListener {

    final QuitActivity activity;
    HomePageClickListener2(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent homepageIntent = new Intent(activity, HomePageActivity.class);
        // QuitActivity finishes after HomePageActivity starts, so back does not return to it.
        activity.startActivity(homepageIntent);
        activity.finish();
    }
}
