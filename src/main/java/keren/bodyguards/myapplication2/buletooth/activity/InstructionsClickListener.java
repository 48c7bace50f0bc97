/*
 * Opens InstructionsActivity over the current activity when clicked; the activity keeps running,
 * so leaving the instructions screen shows it again.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class InstructionsClickListener implements View.OnClickListener {

    final QuitActivity activity;
    InstructionsClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent instructionsIntent = new Intent(activity, InstructionsActivity.class);
        activity.startActivity(instructionsIntent);
    }
}
