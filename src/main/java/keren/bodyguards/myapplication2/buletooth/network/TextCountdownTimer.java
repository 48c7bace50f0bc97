/*
 * Counts down on a TextView, showing the whole seconds left and keeping it clickable; when time
 * runs out it clears the text, tags it with 1 and clicks it programmatically.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountdownTimer extends CountDownTimer {

    private TextView textView;

    public TextCountdownTimer(long millisInFuture,
                              long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        this.textView.setText("");
        this.textView.setClickable(true);
        this.textView.setTag(1);
        this.textView.performClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.textView.setClickable(true);
        // Integer division: 4999 ms shows "4".
        this.textView.setText(millisUntilFinished / 1000 + "");
    }

}
