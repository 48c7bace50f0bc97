/*
 * A NumberPicker subclass with only the code and XML-inflation constructors, adding no behaviour
 * of its own.
 */
package keren.bodyguards.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
