/*
 * Handles a tap on a car model in the popup list: it clears the chosen color and takes the tapped
 * CarInfo's name and id. A named model is recorded on the activity's carInfo and model label,
 * while the "其他" entry opens an input dialog whose callbacks in this package fill in a typed name.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;
import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingActivity activity;

    ItemClickListener(CarSettingActivity carSettingActivity) {
        super();
        this.activity = carSettingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Color is cleared on any model pick, so a color must be picked again after changing the
        // model.
        activity.colorText.setText("");
        activity.carInfo.setColor("");
        CarInfo meal = (CarInfo) adapterView.getItemAtPosition(i);
        activity.paymentType = meal.getModelName();
        activity.paymentText = meal.getModelId();
        if (activity.paymentType != null && !activity.paymentType.equals("") && !activity.paymentType.equals("其他")) {
            activity.carInfo.setModelName(activity.paymentType);
            activity.carInfo.setModelId(activity.paymentText);
            activity.modelText.setText(activity.paymentType);
        }
        if (activity.paymentType.equals("其他")) {
            new DialogBuilder(activity).setLayout(R.layout.dialog_address_input)
                    .setViewInitializer(new ItemInputInitCallback(this)).setTitle("请输入").
                    setPositiveListener(new ItemConfirmCallback(this)).
                    setNegativeListener(new ItemCancelCallback(this)).
                    setWidth(600).create().show();
        }
        // The popup closes in every case, including when the input dialog has just been opened.
        activity.popupWindow.dismiss();
    }
}
