/*
 * Opens CommonproblemActivity on top of the activity when clicked; the activity is not finished,
 * so pressing Back returns to it.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class CommonProblemClickListener implements View.OnClickListener {

    final QuitActivity activity;
    CommonProblemClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent commonproblemIntent = new Intent(activity, CommonproblemActivity.class);
        activity.startActivity(commonproblemIntent);
    }
}
