package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click on the last guide page: the guide counts as seen and StartActivity routes on.
 */
class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        this.activity.markGuideShown();
        this.activity.startActivity(new Intent(this.activity, StartActivity.class));
        this.activity.finish();
    }
}
