/*
 * Registration screen: the user enters a phone number, a password, its confirmation and a captcha,
 * can ask the server to send a captcha, and submits the form. The title-bar action button,
 * getCodeButton and getCodeText all share clickListener. register checks every field with
 * validateForm and, if all checks pass, posts them through requestHelper with a progress message.
 * requestCaptcha checks only the phone and sends a GET. Replies and errors go to listener objects
 * built with this, and onDestroy releases requestHelper.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.network.ActivityHelper;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.PhoneValidator;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;
import keren.bodyguards.myapplication2.buletooth.network.ResponseCallback;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

/**
 * 注册的页面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Created first in initViews, before any click listener is attached, since both register and
     * requestCaptcha use it. It stays null if initViews never ran, which onDestroy checks for.
     */
    RequestHelper requestHelper;

    private Button submitButton, hiddenButton;
    private TextView titleText;
    private EditText phoneEdit, passwordEdit, confirmEdit,  captchaEdit;
    TextView getCodeText;
    Button getCodeButton;
    String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Holds a RegisterCountDownTimer built in initViews with a 30000 ms span and a 1000 ms
     * interval, giving one tick per second for thirty seconds. Setup does not start it.
     */
    CountDownTimer timer;

    /**
     * 发送验证码的按钮 和 提交注册的按钮 的点击监听
     *
     */
    View.OnClickListener clickListener = new RegisterClickListener(this);



    final ResponseCallback responseCallback = new RegisterCallback(this);

    /**
     * One shared object for the activity's lifetime, passed to postWithProgress as the request's
     * tag.
     */
    Object tag = new Object();

    /**
     * 校验手机号码的格式和信息是否都完整
     * @param phone 手机号码
     * @param password 密码
     * @param comfirm 确认密码
     * @param captcha 验证码
     * @return 是否通过校验
     */
    private boolean validateForm(String phone, String password, String comfirm, String captcha) {
        // Checks run in a fixed order, and the first failure shows its toast and returns false, so
        // only one message appears per attempt. Example: a valid phone, password "abc" and confirm
        // "abd" show differrent_password even when the captcha is also empty, because the captcha
        // is checked last.
        if (phone == null || phone.length() == 0) {
            showToastResource(R.string.empty_phone);
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            showToastResource(R.string.wrong_phone);
            return false;
        }
        if (password == null || password.length() == 0) {
            showToastResource(R.string.empty_password);
            return false;
        }
        if (comfirm == null || comfirm.length() == 0) {
            showToastResource(R.string.empty_confirm);
            return false;
        }
        if (!password.equals(comfirm)) {
            showToastResource(R.string.differrent_password);
            // Only the confirmation field is emptied. The password field keeps its text.
            confirmEdit.setText("");
            return false;
        }
        if (captcha == null || captcha.length() == 0) {
            showToastResource(R.string.empty_captcha);
            return false;
        }
        return true;
    }



    android.os.Handler handler =new RegisterHandler(this);

    private void initViews() {
        requestHelper = new RequestHelper(this);


        submitButton = (Button) findViewById(R.id.action_icon);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(clickListener);
        titleText = (TextView) findViewById(R.id.title_action_bar);
        titleText.setText(R.string.base_info);
        phoneEdit = (EditText) findViewById(R.id.input_phoneNumber);
        passwordEdit = (EditText) findViewById(R.id.input_password);
        confirmEdit = (EditText) findViewById(R.id.input_confirm);
        hiddenButton = (Button) findViewById(R.id.weixin_login);
        hiddenButton.setVisibility(View.GONE);

        getCodeButton = (Button) findViewById(R.id.get_code_button);
        getCodeButton.setOnClickListener(clickListener);
        captchaEdit = (EditText) findViewById(R.id.input_captcha);
        getCodeText = (TextView) findViewById(R.id.get_code_text);
        getCodeText.setOnClickListener(clickListener);


        timer =new RegisterCountDownTimer(this,30000, 1000);


 }

    /**
     * 判断信息，并发送注册请求
     */
    final void register() {
        // 跳到这里注册
        UserInfo user = UserStore.loadUser(this);
        ActivityHelper.hideSoftInput(this);

        // Each field is trimmed before validation, so input made only of spaces counts as empty.
        // The user loaded above goes to the response listener together with phone and password.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        String captcha = captchaEdit.getText().toString().trim();
        if (validateForm(phone, password, confirm, captcha)) {
            ActivityHelper.hideSoftInput(this);
            // mobile and member_name both carry the phone number, so the account name sent is the
            // phone.
            Map<String, String> values = new HashMap<String, String>();
            values.put("product_key", "YOUR_PRODUCT_KEY");
            values.put("mobile", phone);
            values.put("member_pass", password);
            values.put("captcha", captcha);
            values.put("member_name", phone);
            // setMessage is called before postWithProgress so the progress shown for this post
            // carries the submitting text.
            requestHelper.setMessage(getString(R.string.submiting));
            requestHelper.postWithProgress(tag, AppUrls.route("https://server.example/index.php?g=Api&m=User&a=Register&"),
                    new RegisterResponseListener(this, phone, password, user),
                    new RegisterErrorListener(this), values);
        }
    }

    /**
     * 发送 验证码请求
     */
    final void requestCaptcha() {
        // 获取验证码
        String phone = phoneEdit.getText().toString().trim();
        // These are the first two checks of validateForm. Password, confirmation and captcha are
        // not needed to request a captcha.
        if (phone == null || phone.length() == 0) {
            showToastResource(R.string.empty_phone);
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            showToastResource(R.string.wrong_phone);
            return;
        }
        // The string given to AppUrls.route ends with '&'. The format appends product_key, mobile
        // and captcha_type=1 directly after whatever route returns.
        String url = String.format("%sproduct_key=%s&mobile=%s&captcha_type=%d",
                AppUrls.route("https://server.example/index.php?g=Api&m=User&a=Captcha&"), "YOUR_PRODUCT_KEY", phone, 1);
        requestHelper.get(url, new CaptchaResponseListener(this),
                new CaptchaErrorListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and up, the status bar is made translucent before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_register);
        // initViews must follow setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy()");
        ActivityHelper.hideSoftInput(this);
        // release is skipped when initViews never created requestHelper. It runs before
        // super.onDestroy.
        if (requestHelper != null)
            requestHelper.release();
        super.onDestroy();
    }
}
