/*
 * Login screen. onCreate wires the login and register buttons, LoginClickListener sends the
 * request through requestHelper, and the ResponseCallback methods receive the outcome. Each
 * outcome first dismisses the helper's dialog. On success the page opens StartActivity and closes
 * itself. On failure or a network error it shows a toast and stays open for another try. onDestroy
 * releases the helper.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;
import keren.bodyguards.myapplication2.buletooth.network.ResponseCallback;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * 登录页面：手机号和密码登录，成功后保存用户ID，再由StartActivity决定下一页
 */
public class LoginActivity extends BaseActivity implements ResponseCallback {

	/**
	 * Shared with LoginClickListener, which passes it to UserStore.login.
	 */
	RequestHelper requestHelper;
	EditText phoneEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		requestHelper = new RequestHelper(this);
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.login_register).setOnClickListener(new RegisterOpenListener(this));
	}

	@Override
	public void onSuccess(String response) {
		// 配对页据此显示“返回登录页”
		PreferenceManager.getInstance().putString("loginactivity", "1");
		requestHelper.dismissDialog();
		startActivity(new Intent(this, StartActivity.class));
		// Finishing removes login from the back stack, so Back from the next page does not return
		// here.
		finish();
	}

	@Override
	public void onFailure(String message) {
		requestHelper.dismissDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetError(VolleyError error) {
		requestHelper.dismissDialog();
		Toast.makeText(this, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		requestHelper.release();
		super.onDestroy();
	}
}
