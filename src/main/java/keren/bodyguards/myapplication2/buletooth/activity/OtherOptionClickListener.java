/*
 * Applies the color held in activity.colorValue when the option is tapped. A plain color is
 * written to carInfo and the color label, while "其他" opens an input dialog for a typed color.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.DialogBuilder;

class OtherOptionClickListener implements View.OnClickListener {
    final CarSettingActivity activity;
    OtherOptionClickListener(CarSettingActivity carSettingActivity) {
        super();
        this.activity = carSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // A null or empty value changes nothing here.
        if (activity.colorValue != null && !activity.colorValue.equals("") && !activity.colorValue.equals("其他")) {
            activity.carInfo.setColor(activity.colorValue);
            activity.colorText.setText(activity.colorValue);
        }
        if (activity.colorValue.equals("其他")) {
            new DialogBuilder(activity).setLayout(R.layout.dialog_address_input)
                    .setViewInitializer(new ColorInputInitializer(this)).setTitle("请输入").
                    setPositiveListener(new ColorInputConfirmListener(this)).
                    setNegativeListener(new OtherCancelCallback(this)).
                    setWidth(600).create().show();
        }
        // The popup is dismissed whether or not the dialog opened.
        activity.popupWindow.dismiss();
    }
}
