/*
 * Launch screen that routes by the stored login. With no memberId in loginInfo it opens either
 * GuideActivity or StartActivity and finishes. With a memberId it posts VEHICLE_ID to the logo
 * endpoint and leaves the next step to LogoRequestCallback.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;

public class SplashActivity extends Activity {

  private SharedPreferences prefs;
  String memberId; // 用户ID
  String vehicleId; // 车辆ID
  String logoUrl; // logo的url
  
  /**
   * Uses vehicleId, which onCreate loads before calling this. The splash does not finish itself on
   * this path.
   */
  private void loadVehicleInfo() {
    new com.loopj.android.http.AsyncHttpClient().post(AppUrls.getLogoUrl, new com.loopj.android.http.RequestParams("VEHICLE_ID",
        vehicleId), new LogoRequestCallback(this));
  }
  
  /**
   * classname only has to be non-empty; the answer comes from the "guide" key. An unset key reads
   * as "" and so returns true, which shows the guide. "false" in any letter case, such as "FALSE",
   * returns false.
   */
  private boolean shouldShowGuide(Context context, String classname) {
    if (context == null || classname == null || "".equalsIgnoreCase(classname)) {
      return false;
    }
    SharedPreferences preferences = context.getSharedPreferences("loginInfo",
        Context.MODE_PRIVATE);
    String guide = preferences.getString("guide", "");
    if (guide.equalsIgnoreCase("false")) {
      return false;
    } else {
      return true;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_splash);
    
    prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    memberId = prefs.getString("memberId", "");
    vehicleId = prefs.getString("VEHICLE_ID", "");
    System.out.println("VEHICLE_ID=" + vehicleId);

    // An empty memberId, including the default when none is stored, is treated as not logged in.
    if (memberId.equals("")) {
      if (shouldShowGuide(SplashActivity.this, this.getClass().getName())) {
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        intent.putExtra("whereActivity", "install");
        startActivity(intent);
        finish();
      } else {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, StartActivity.class);
        Bundle bundle = new Bundle();
        // StartActivity receives the stored LOGO_URL, empty if unset, and an empty memberId.
        logoUrl = prefs.getString("LOGO_URL", "");
        bundle.putString("logo", logoUrl);
        bundle.putString("memberId", "");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
      }
    } else {
      loadVehicleInfo();
    }
  }
}
