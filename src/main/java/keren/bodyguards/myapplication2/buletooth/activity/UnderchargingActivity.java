/*
 * Shows one web page in a WebView under a title bar reading 消息详情. The back image is wired to
 * CloseClickListener, and the views are injected by ButterKnife after the layout is set.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import keren.bodyguards.myapplication2.R;

public class UnderchargingActivity extends Activity {

	@Bind(R.id.webview)
	WebView mWebview;
	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.back_left)
	ImageView mTitleLift;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status flag is added only on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_underwebview);
		// Must follow setContentView, since binding looks up the views in the inflated layout.
		ButterKnife.bind(this);

		// The page address goes through AppUrls.route before it is loaded.
		mWebview.loadUrl(keren.bodyguards.myapplication2.buletooth.network.AppUrls.route("http://203.0.113.10:8080/MVNFHM/static/news/qian.jsp"));

		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("消息详情");

		mTitleLift.setOnClickListener(new CloseClickListener(this));
	}
}
