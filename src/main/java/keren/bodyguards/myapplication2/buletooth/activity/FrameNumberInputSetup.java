/*
 * Prepares the frame-number dialog's field with number input, a frame-number hint and the
 * activity's addressInputFilter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class FrameNumberInputSetup implements DialogViewInitializer {
   final FrameNumberClick clickListener;

   FrameNumberInputSetup(FrameNumberClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void initView(View view) {
      EditText editText = (EditText)view.findViewById(2131493290);
      // TYPE_CLASS_NUMBER requests a numeric keyboard for this field.
      editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      editText.setHint("您的车架号");
      // setFilters replaces any filters from the layout, so addressInputFilter becomes the field's
      // only filter.
      editText.setFilters(new InputFilter[]{this.clickListener.activity.addressInputFilter});
   }
}
