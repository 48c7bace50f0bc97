/*
 * Draws a bar with a light-grey fill over the whole view, then a green rectangle from the left
 * edge whose width is progress / max of the view width. setProgress stores both values and
 * requests a redraw.
 */
package keren.bodyguards.myapplication2.buletooth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 升级进度条：灰色底，绿色部分为 progress / max
 */
public class ProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;
    private int max = 100;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // A max of zero or less draws only the grey background, which avoids dividing by zero.
        if (max > 0) {
            paint.setColor(Color.rgb(0x2E, 0x9E, 0x4F));
            // Multiplying before dividing keeps integer precision: a 300-pixel view at 45 of 100
            // gives 300 * 45 / 100 = 135 pixels.
            canvas.drawRect(0, 0, getWidth() * progress / max, getHeight(), paint);
        }
    }
}
