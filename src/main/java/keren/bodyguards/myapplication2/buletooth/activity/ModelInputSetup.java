/*
 * Prepares the hand-entry model dialog: it sets the model hint and makes addressInputFilter the
 * field's only input filter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class ModelInputSetup implements DialogViewInitializer {
   final ModelConfirmListener clickListener;

   ModelInputSetup(ModelConfirmListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void initView(View view) {
      // Uses the same view ID that ModelDialogConfirm reads the text back from.
      EditText editText = (EditText)view.findViewById(2131493290);
      editText.setHint("您的款式");
      editText.setFilters(new InputFilter[]{this.clickListener.activity.addressInputFilter});
   }
}
