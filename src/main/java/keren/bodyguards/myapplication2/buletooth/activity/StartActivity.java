/*
 * Splash screen shown at launch. It reads the member and vehicle ids from the loginInfo
 * preferences, optionally loads a logo passed in the intent, and schedules ShowLogoRunnable. When
 * both ids are stored, it posts an auto-login check. navigateNext then picks the next screen from
 * memberId, the guide flag, vehicleStatus and quitEnabled.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.PhoneValidator;
import keren.bodyguards.myapplication2.buletooth.network.TextCountdownTimer;

public class StartActivity extends Activity {

	private String vehicleId;
	private String memberId;
	private SharedPreferences loginPrefs;
	
	/**
	 * Declared volatile so that a write from another thread is seen by the UI thread that reads
	 * it.
	 */
	volatile Bitmap splashBitmap;
	TextCountdownTimer countdownTimer;
	
	ImageView splashImageView, adImageView;
	Button enterButton;
	
	String emptyText = "";
	
	/**
	 * Starts empty; navigateNext opens HomePageActivity only when this has become "0" by the time
	 * it runs.
	 */
	String vehicleStatus = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_starter_pages_2);
		
		// 被重新带到前台时直接关闭，不再重复启动
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			// Returning here skips all further setup, so no timer, logo thread or auto-login
			// starts for the closing instance.
			return;
		}
		
		// Worked out once at creation, so later changes to the stored "guide" value do not affect
		// this instance.
		guideEnabled = isGuideNeeded(StartActivity.this, getClass().getName());
		
		System.out.println("身份证" + PhoneValidator.checkIdCard("111111111111111111"));
		splashImageView = (ImageView) this.findViewById(R.id.imageView_splash);
		adImageView = (ImageView) this.findViewById(R.id.imageView_ad);
		enterButton = (Button) this.findViewById(R.id.button_enter);
		/** 获取车辆ID号VehicleId **/
		loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		memberId = loginPrefs.getString("memberId", "");
		vehicleId = loginPrefs.getString("VEHICLE_IDTest", "");

		String logo = getIntent().getStringExtra("logo");
		if (logo != null && !logo.equals("")) {
			new LogoLoadThread(this, logo).start();
		}

		// Posted on the main thread's looper to run 4000 ms (4 s) later, whether or not auto-login
		// was started.
		new Handler().postDelayed(new ShowLogoRunnable(this), 4000L);
		
		/** 如果之前登陆过 自动登陆 **/
		if (!memberId.equals("") && !vehicleId.equals("")) {
			autoLogin();
		}
			
		enterButton.setOnClickListener(new CountdownSkipClickListener(this));
	}
	
	/**
	 * Returns true unless the stored "guide" value equals "false", ignoring case. A missing value
	 * counts as "", which gives true. A null context, or a null or empty name, gives false.
	 */
	private boolean isGuideNeeded(Context context, String activityName){
		boolean guide = false;
		if (null != context && null != activityName && !("".equalsIgnoreCase(activityName))){
			SharedPreferences preferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			guide = !(preferences.getString("guide", "").equalsIgnoreCase("false"));
		}
		return guide;
	}
	
	boolean guideEnabled;
	/**
	 * Starts true; when false, navigateNext opens no screen on any branch that checks it, so the
	 * splash stays up.
	 */
	boolean quitEnabled = true;
	
	/**
	 * Example: memberId set, guide off, vehicleId set and vehicleStatus "0" opens
	 * HomePageActivity. The same case with vehicleStatus "" falls through to QuitActivity. With no
	 * memberId, a guide-on user goes to GuideActivity with "install", otherwise to LoginActivity.
	 * Only the member guide branch ignores quitEnabled.
	 */
	final void navigateNext(){
		//判断引导页//
		if (!memberId.equals("")) {
			if (guideEnabled) {
				Intent intent = new Intent();
				intent.setClass(StartActivity.this, GuideActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("whereActivity", "update");
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else if (!vehicleId.equals("")
					&& vehicleStatus.equals("0")) {
				Intent intent = new Intent();
				intent.setClass(StartActivity.this, HomePageActivity.class);
				startActivity(intent);
				finish();
			} else if (quitEnabled) {
				Intent intent = new Intent();
				intent.setClass(StartActivity.this, QuitActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			if (guideEnabled) {
				if (quitEnabled) {
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, GuideActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("whereActivity", "install");
					intent.putExtras(bundle);
					startActivity(intent);		
					finish();
				}
			} else {
				if (quitEnabled) {
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}
	
	private void autoLogin() {
		// A new client is made per call, and the reply goes to VehicleCheckCallback with this
		// activity.
		new com.loopj.android.http.AsyncHttpClient().post(AppUrls.checkVehicleUrl, buildParams(), new VehicleCheckCallback(this));
	}
	
	/**
	 * The body carries both ids read in onCreate; empty strings are sent as they are if called
	 * before they are set.
	 */
	public com.loopj.android.http.RequestParams buildParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("MEMBER_ID", memberId);
		params.put("VEHICLE_ID", vehicleId);
		return params;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume in onResume so that JPush sees each pause and resume
		// of this screen.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}


}
