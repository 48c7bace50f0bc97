package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

/**
 * 返回按钮：关闭使用说明页
 */
class InstructionsBackListener implements View.OnClickListener {
    final InstructionsActivity activity;

    InstructionsBackListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
