/*
 * Shows the usage instructions page. It sets a translucent status bar on KitKat and later, sets
 * the title and loads AppUrls.explainUrl into the WebView; the back icon finishes the activity
 * through FinishClickListener.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;

public class InstructionsActivity extends BaseActivity {
    private WebView webView;

    private TextView titleView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.explain);
        webView = (WebView) findViewById(R.id.explain);
        titleView = (TextView) findViewById(R.id.b0_t);
        backView = (ImageView)findViewById(R.id.back_action);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("使用说明");
        // The page loads with the WebView's default settings, since nothing here changes them.
        webView.loadUrl(AppUrls.explainUrl);
        backView.setOnClickListener(new FinishClickListener(this));
    }
}
