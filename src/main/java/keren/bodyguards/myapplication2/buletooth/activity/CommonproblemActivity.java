/*
 * Shows the page at AppUrls.explainUrl in a WebView created in code as the whole content view. No
 * layout, client or settings are applied, so the WebView keeps its defaults.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import keren.bodyguards.myapplication2.buletooth.network.AppUrls;

/**
 * 常见问题：在WebView中显示说明页面
 */
public class CommonproblemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppUrls.explainUrl);
    }
}
