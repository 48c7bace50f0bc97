package keren.bodyguards.myapplication2.buletooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.CarInfo;

/**
 * 车辆选项列表；mode：0 品牌，1 型号，2 颜色，3 电池容量，4 电机功率，5 极速
 */
public class CarOptionAdapter extends BaseAdapter {
    private Context context;
    private List<CarInfo> items;
    private int mode;

    public CarOptionAdapter(Context context, List<CarInfo> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_option, parent, false);
        }
        CarInfo item = items.get(position);
        String text;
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
        ((TextView) convertView.findViewById(R.id.option_text)).setText(text);
        return convertView;
    }
}
