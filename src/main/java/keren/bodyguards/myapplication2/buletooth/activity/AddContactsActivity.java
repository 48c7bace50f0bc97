/*
 * Collects a name and phone number for an additional vehicle user and posts them to the server,
 * along with the member and vehicle ids saved in the "loginInfo" preferences. onCreate reads those
 * ids and wires the back and submit views to onClick. A submit click runs validateAndSubmit, which
 * shows a toast for the first failing check. When all checks pass it calls submitAddContact, which
 * sends the form from buildRequestParams and hands the response to AddContactsCallback.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.PhoneValidator;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

public class AddContactsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回键Button
	 */
	private ImageView backButton;

	/**
	 * 姓名输入框
	 */
	private EditText nameEdit;

	/**
	 * 手机号输入框
	 */
	private EditText phoneEdit;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * Filled in onCreate from the "loginInfo" preferences; a missing key leaves an empty string,
	 * which is still sent with the request. These private fields are separate from BaseActivity's
	 * own vehicleId and memberId.
	 */
	private String vehicleId;
	private String memberId;

	private final String tag = "ContactsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's setup of the receiver, toast and version info runs before this layout is
		// set.
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// Translucent status bar
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_add_contacts);
		SharedPreferences preferences = getSharedPreferences("loginInfo",MODE_PRIVATE);

		vehicleId=preferences.getString("VEHICLE_ID","");

		memberId=preferences.getString("memberId","");

		backButton = (ImageView) findViewById(R.id.back_left);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);

		titleView = (TextView) findViewById(R.id.title);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		// 显示标题布局
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("添加用车人");

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit and back views register this listener, so any other id falls through to
		// default.
		switch (v.getId()) {

		case R.id.submit:
			validateAndSubmit();
			break;
		case R.id.back_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交接口
	 */
	private void submitAddContact() {
		// The post is asynchronous and a new client is made for each submit, so the result is seen
		// only in AddContactsCallback.
		new com.loopj.android.http.AsyncHttpClient().post(AppUrls.masterPullUrl, buildRequestParams(), new AddContactsCallback(this));
	}

	/**
	 * 组装请求参数
	 */
	private com.loopj.android.http.RequestParams buildRequestParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("MEMBER_ID", memberId);
		params.put("VEHICLE_ID", vehicleId);
		// The text is read when the request is built, after validateAndSubmit has checked it, and
		// is sent unchanged.
		params.put("PHONE", phoneEdit.getText().toString());
		params.put("NICKNAME", nameEdit.getText().toString());
		Log.e(tag, "测试接口参数： " + memberId + " " + vehicleId);
		return params;
	}

	/**
	 * 校验输入并提交
	 */
	void validateAndSubmit() {
		// Checks run in order and stop at the first failure. An empty name with a malformed phone
		// therefore shows only the name message; PhoneValidator alone decides the phone format.
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			ToastUtil.show(this, "没有填写用户人姓名");
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtil.show(this, "没有填写用户人电话");
		} else if (!PhoneValidator.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastUtil.show(this, "手机号输入有误");
		} else {
			submitAddContact();
		}
	}

}
