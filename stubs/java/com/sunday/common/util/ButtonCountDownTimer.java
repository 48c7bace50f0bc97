// Stand-in for com.sunday.common.util.ButtonCountDownTimer (a helper library that is not served):
// a countdown that keeps a button disabled and shows the seconds left, then restores it.
package com.sunday.common.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class ButtonCountDownTimer extends CountDownTimer {
    private final Button button;
    private CharSequence idleText;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (idleText == null) {
            idleText = button.getText();
        }
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (idleText != null) {
            button.setText(idleText);
            idleText = null;
        }
        button.setEnabled(true);
    }
}
