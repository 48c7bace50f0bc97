/*
 * Prepares the input dialog for typing a brand by hand: it sets the brand hint and the activity's
 * addressInputFilter, as the model and frame-number dialogs also do.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class BrandInputSetup implements DialogViewInitializer {
   final CarBrandClickListener clickListener;

   BrandInputSetup(CarBrandClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void initView(View view) {
      EditText editText = (EditText)view.findViewById(2131493290);
      editText.setHint("您的品牌");
      // setFilters replaces any filters the layout declared, so addressInputFilter is the only one
      // left.
      editText.setFilters(new InputFilter[]{this.clickListener.activity.addressInputFilter});
   }
}
