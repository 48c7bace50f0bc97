/*
 * Prepares the text field of the custom model dialog before it shows, setting a hint and the
 * activity's addressInputFilter as its only filter.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogViewInitializer;

class ItemInputInitCallback implements DialogViewInitializer {
    final ItemClickListener parent;

    @Override
    public void initView(View inputDialog) {
        EditText inputAddress = (EditText) inputDialog.findViewById(R.id.et_input_address);
        inputAddress.setHint("您的款式");
        // setFilters replaces any filters the layout gave the field.
        inputAddress.setFilters(new InputFilter[]{parent.activity.addressInputFilter});
    }

    ItemInputInitCallback(ItemClickListener itemClickListener) {
        super();
        this.parent = itemClickListener;
    }
}
