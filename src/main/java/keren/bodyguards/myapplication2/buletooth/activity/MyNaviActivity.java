package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import keren.bodyguards.myapplication2.R;

/**
 * Shows where the vehicle was last seen: the latitude and longitude passed as the extras "la" and
 * "lo" (0 when absent).
 */
public class MyNaviActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_navi);
        ((TextView) findViewById(R.id.title)).setText("车辆位置");
        double latitude = getIntent().getDoubleExtra("la", 0.0d);
        double longitude = getIntent().getDoubleExtra("lo", 0.0d);
        ((TextView) findViewById(R.id.navi_position)).setText("纬度：" + latitude + "\n经度：" + longitude);
        findViewById(R.id.back_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
