/*
 * Prepares CarSettingModifyActivity's frame-number field with only a hint; unlike
 * FrameNumberInputSetup, it sets no numeric input type and no input filter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class ModifyInputSetup implements DialogViewInitializer {
   final ModifyInputDialogClick clickListener;

   ModifyInputSetup(ModifyInputDialogClick clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void initView(View view) {
      EditText editText = (EditText)view.findViewById(2131493290);
      editText.setHint("您的车架号");
   }
}
