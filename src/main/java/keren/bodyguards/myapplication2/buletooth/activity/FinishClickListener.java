/*
 * Closes the BaseActivity it was built with by calling finish on it.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BaseActivity activity;
    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
