/*
 * Sets up the dialog opened after tapping the "其他" brand item: the brand hint, with
 * addressInputFilter as the field's only input filter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class BrandItemInputSetup implements DialogViewInitializer {
   final CarBrandItemClickListener itemListener;

   BrandItemInputSetup(CarBrandItemClickListener itemListener) {
      this.itemListener = itemListener;
   }

   @Override
   public void initView(View view) {
      // The same view ID that BrandItemDialogConfirm reads the text back from.
      EditText editText = (EditText)view.findViewById(2131493290);
      editText.setHint("您的品牌");
      editText.setFilters(new InputFilter[]{this.itemListener.activity.addressInputFilter});
   }
}
