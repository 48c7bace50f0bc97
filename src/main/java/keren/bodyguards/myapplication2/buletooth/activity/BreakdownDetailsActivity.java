/*
 * Shows one breakdown: the text passed in the "i" extra becomes the description and chooses the
 * image. The submit button hands the same text to FailureReportingActivity under the "connent"
 * key, then closes this screen. Views and clicks are wired by ButterKnife through the generated
 * ViewBinder.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import keren.bodyguards.myapplication2.R;

public class BreakdownDetailsActivity extends BaseActivity {

	/**
	 * 故障图片
	 */
	@Bind(R.id.iv_animation)
	ImageView mImage;
	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.desc)
	TextView mDesc;

	/**
	 * 故障类别
	 */
	String breakdownType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// Translucent status bar
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_breakdown_details);
		// Must follow setContentView so the views exist to be bound.
		ButterKnife.bind(this);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("故障详情");

		breakdownType = getIntent().getStringExtra("i");
		mDesc.setText(breakdownType);

		// Runs the base frame handling with the 7-byte text "connect", which passes its length
		// check when no alarm is active.
		connectionListener.handleIncomingData("connect".getBytes());

		showBreakdownImage();
	}

	@OnClick(R.id.back_left)
	void setFinish() {
		finish();
	}

	@OnClick(R.id.submit)
	void setSubmit() {
		Intent intent = new Intent(BreakdownDetailsActivity.this,FailureReportingActivity.class);
		intent.putExtra("connent",breakdownType);
		startActivity(intent);
		// Finishing here means going back from the report screen does not return to this one.
		finish();
	}

	/**
	 * 根据故障类别显示图片
	 */
	void showBreakdownImage() {
		// Matches by exact string against resources. The first two categories share one image, and
		// text that matches none leaves the layout's default image.
		if (breakdownType.equals(getResources().getString(R.string.tire_pressure_alarm))
				){
			mImage.setImageResource(R.drawable.tire_trouble_);
		}else if (breakdownType.equals(getResources().getString(R.string.tire_failure))) {
			mImage.setImageResource(R.drawable.tire_trouble_);
		}else if (breakdownType.equals(getResources().getString(R.string.motorcycle_fault))){
			mImage.setImageResource(R.drawable.motorcycle_trouble);
		}
	}
}
