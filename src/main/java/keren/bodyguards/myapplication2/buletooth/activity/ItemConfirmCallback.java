package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogButtonListener;

class ItemConfirmCallback implements DialogButtonListener {
    final ItemClickListener parent;

    @Override
    public void onButtonClick(View inputDialog, View dialog) {
        EditText inputAddress = (EditText) dialog.findViewById(R.id.et_input_address);
        // The typed text becomes the model name and the model id is blanked. Empty input
        // stores an empty name.
        parent.activity.carInfo.setModelName(inputAddress.getText().toString());
        parent.activity.carInfo.setModelId("");
        parent.activity.modelText.setText(inputAddress.getText().toString());
    }

    ItemConfirmCallback(ItemClickListener itemClickListener) {
        super();
        this.parent = itemClickListener;
    }
}
