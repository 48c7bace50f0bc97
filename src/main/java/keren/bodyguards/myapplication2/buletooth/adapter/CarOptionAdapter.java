/*
 * Shows one CarInfo field per row, so the same adapter serves the brand, model, colour, battery,
 * motor and top-speed pickers. The mode, fixed at construction, picks which field is shown.
 */
package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

/**
 * 车辆选项列表；mode：0 品牌，1 型号，2 颜色，3 电池容量，4 电机功率，5 极速
 */
public class CarOptionAdapter extends ItemAdapter {
    private int mode;

    public CarOptionAdapter(Context context, List<CarInfo> items, int mode) {
        super(context, items, R.layout.item_car_option);
        this.mode = mode;
    }

    @Override
    void bind(View row, Object option) {
        CarInfo item = (CarInfo) option;
        String text;
        // Any mode outside 0 to 4, including 5 and any unexpected value, shows the maximum speed.
        switch (mode) {
            case 0:
                text = item.getBrandName();
                break;
            case 1:
                text = item.getModelName();
                break;
            case 2:
                text = item.getColor();
                break;
            case 3:
                text = item.getBatteryCapacity();
                break;
            case 4:
                text = item.getMotorPower();
                break;
            default:
                text = item.getMaxSpeed();
                break;
        }
        ((TextView) row.findViewById(R.id.option_text)).setText(text);
    }
}
