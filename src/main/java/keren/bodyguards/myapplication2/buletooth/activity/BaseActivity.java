/*
 * Acts as the common base for the app's screens. It registers a local broadcast receiver for
 * Bluetooth state and data, keeps one shared toast and loading dialog, and routes incoming device
 * frames through handleIncomingData, replying via deviceWriter, which onCreate points at this
 * activity. It uploads breakdown and error reports over HTTP, logging in first when loginAndReport
 * is used. It also runs an update flow in which a version-check thread, an update dialog and a
 * download thread report back through Handler messages. Most state is set in onCreate, so the
 * reporting, toast and dialog methods rely on it having run first.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.app.MyApp;
import keren.bodyguards.myapplication2.buletooth.data.db.dao.BreakdownDao;
import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;
import keren.bodyguards.myapplication2.buletooth.entity.UserInfo;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothDataListener;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothStateListener;
import keren.bodyguards.myapplication2.buletooth.network.AlarmPlayer;
import keren.bodyguards.myapplication2.buletooth.network.AppSettings;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.AsciiCaseConverter;
import keren.bodyguards.myapplication2.buletooth.network.CommandBuilder;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.NetworkChecker;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;
import keren.bodyguards.myapplication2.buletooth.network.ReceiveMessage;
import keren.bodyguards.myapplication2.buletooth.network.RequestHelper;
import keren.bodyguards.myapplication2.buletooth.network.StringCodec;
import keren.bodyguards.myapplication2.buletooth.network.UserStore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements
		BluetoothDataListener, BluetoothStateListener {
	final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Static, so one value is shared by every instance of this class and its subclasses.
	 */
	public static int downloadProgress = 0;
	/**
	 * Set in onCreate from getVersionCode just before VersionCheckThread starts; stays 0 when the
	 * check is skipped.
	 */
	int appVersionCode = 0;
	int serverVersionCode = 0;
	/**
	 * 更新进度显示条
	 */
	ProgressBar progressBar;

	/**
	 * 更新进度
	 */
	TextView progressText;

	JSONObject jsonResult;

	/**
	 *版本号名称
	 */
	String versionName;

	/**
	 *版本号
	 */
	int versionCode;

	Dialog updateDialog;

	AlarmPlayer alarmPlayer;

	/**
	 * 定位结果，由 LocationCallback 交来
	 */
	void onLocated(AMapLocation location) {
	}

	/**
	 * 默认更新说明
	 */
	String updateMessage = "新版本更新内容";

	String updateNotes = "";

	String apkUrl = "";

	Handler updateHandler = new UpdateHandler(this);

	/**
	 * Each handler is built with this activity; breakdownHandler gets message 1 when
	 * handleIncomingData sees a type B frame.
	 */
	Handler breakdownHandler = new BreakdownHandler(this);

	/**
	 * 下载进度消息处理
	 */
	private Handler downloadHandler = new ApkDownloadHandler(this);

	protected QuitActivity quitActivity;

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * 蓝牙数据接收器
	 */
	protected BluetoothReceiver receiver;

	/**
	 * 操作提示对象
	 */
	protected Toast toast;

	LoadingDialog dataHelper;

	/**
	 * 是否已应答设备
	 */
	private boolean deviceAnswered;

	/**
	 * 异常发生时间
	 */
	private String errorTime;

	/**
	 * 车辆Id
	 */
	private String vehicleId;

	/**
	 * 用户ID
	 */
	private String memberId;

	/**
	 * 发送下载进度消息
	 */
	private void sendHandlerMessage(int what, int progress) {
		// downloadApk uses three what codes: 1 carries the percent done in arg1, 2 marks the end
		// of the download, and -1 marks a failure.
		Message message = new Message();
		message.what = what;
		message.arg1 = progress;
		downloadHandler.sendMessage(message);
	}

	/**
	 * 发送故障给服务器
	 *
	 * @param cause           故障原因
	 * @param macAddress      MAC地址
	 * @param currentDateTime 当前时间
	 * @param dao             故障记录对象
	 */
	private void reportBreakdown(final String cause,
								 final String macAddress, final String currentDateTime,
								 final BreakdownDao dao) {
		// A fresh helper and tag object are made for each call and passed to both callbacks, so
		// each callback gets those of its own request.
		final RequestHelper volley = new RequestHelper(this);
		final Object requestTag = new Object();

		// 加载用户信息
		UserInfo user = UserStore.loadUser(BaseActivity.this);

		// With no stored user or an id of 0, nothing is sent and the dao is not touched.
		if (user == null || user.getId() == 0) {
			return;
		}

		HashMap params = new HashMap();
		String userId = "" + user.getId();
		String productKey = "YOUR_PRODUCT_KEY";
		String mobile = user.getMobile();
		String framenum = user.getFrameNum();

		params.put("user_id", userId);
		params.put("product_key", productKey);
		params.put("framenum", framenum);
		params.put("mobile", mobile);
		params.put("content", "");
		params.put("cause", cause);
		params.put("mac", macAddress);
		// Position fields are sent as fixed values; no location is looked up here.
		params.put("lat", "0.0");
		params.put("lon", "0.0");
		params.put("location", "");
		params.put("record_date", currentDateTime);
		// The signature is "smartphone" followed by the user's sign key, encoded by StringCodec
		// and then turned into upper-case ASCII.
		String code = "smartphone" + user.getSignKey();
		params.put("sign", AsciiCaseConverter
				.toUpperAscii(StringCodec.encode(code)));

		// StatusResponseListener gets the dao, the record date, the user, cause and mac along with
		// the request's helper and tag; VolleyCallbackAdapter gets the error side.
		volley.post(requestTag, AppUrls.route("https://api.service.example/index.php?g=Api&m=User&a=Breakdowns&"), new StatusResponseListener(this, dao, currentDateTime, user, cause, macAddress, volley, requestTag), new VolleyCallbackAdapter(this, volley, requestTag), params);
	}

	/**
	 * Static package-level entry to the private reportBreakdown, so code in this package that
	 * holds a BaseActivity can start an upload.
	 */
	static void accessReportBreakdown(BaseActivity activity, String cause,
									  String macAddress, String currentDateTime,
									  BreakdownDao dao) {
		activity.reportBreakdown(cause, macAddress, currentDateTime, dao);
	}

	/**
	 * 登录并上传故障
	 *
	 * @param user            用户信息对象
	 * @param cause           故障原因
	 * @param macAddress      MAC地址
	 * @param currentDateTime 当前时间时间
	 * @param dao             故障记录对象
	 */
	final void loginAndReport(UserInfo user, final String cause,
							  final String macAddress, final String currentDateTime,
							  final BreakdownDao dao) {
		final Object requestTag = new Object();

		String passWord = user.getPassword();
		String mobile = user.getMobile();

		// Login is tried only for a user with a positive id while NetworkChecker reports a
		// network; otherwise the method sends nothing.
		boolean canLogin = user != null && user.getId() > 0 && NetworkChecker.isNetworkAvailable(BaseActivity.this); // 可以登录

		if (canLogin) {
			final RequestHelper helper = new RequestHelper(this);

			final String userPass = user.getPassword();

			HashMap params = new HashMap();
			params.put("product_key", "YOUR_PRODUCT_KEY");
			params.put("mobile", user.getMobile());
			params.put("member_pass", userPass);

			// Posts the product key, mobile and password. LoginRequestCallback receives the
			// breakdown details, the credentials and this request's helper and tag, and
			// ErrorCallbackWrapper handles failures.
			helper.post(requestTag, AppUrls.route("https://api.service.example/index.php?g=Api&m=User&a=Login&"), new LoginRequestCallback(this, cause, macAddress, currentDateTime, dao,
					userPass, passWord, mobile, helper, requestTag), new ErrorCallbackWrapper(this, helper, requestTag), params);
		}
	}

	/**
	 * 蓝牙数据处理对象
	 */
	protected BluetoothDataListener deviceWriter;

	/**
	 * 接收数据处理对象
	 */
	protected BluetoothStateListener connectionListener;

	protected View.OnClickListener clickListener = new FinishClickListener(this);

	protected Map dataMap = new HashMap();
	protected Map extraMap = new HashMap();
	protected Map infoMap = new HashMap();
	protected String dataText = "";
	protected String extraText = "";

	/**
	 * 获取版本号
	 */
	public int getVersionCode(Context context, String packageName) {
		// Returns -1 when the package is not found; onCreate stores the result in appVersionCode.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 组装请求参数
	 */
	public com.loopj.android.http.RequestParams buildErrorParams(String errorType, String errorContent,
                                          String deviceID) {
		// memberId comes from onCreate, errorTime from recordErrorTime and versionCode from
		// loadVersionInfo, so the values are filled only after those have run; reportError calls
		// recordErrorTime first for this reason.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("MEMBER_ID", memberId);// 用户ID
		params.put("DEVICE_ID", deviceID);// 设备ID
		params.put("ERROR_TYPE", errorType);// 异常类型
		params.put("ERROR_CONTENT", errorContent);// 异常内容
		params.put("ERROR_TIME", errorTime);// 异常信息添加时间
		params.put("PHONE_TYPE", Build.MODEL);// 手机型号
		params.put("PHONE_OS_VERSION", Build.VERSION.RELEASE);// 手机操作系统版本
		params.put("APP_NAME", "守护助手");// App名称
		params.put("APP_VERSION", versionCode + "");// App版本号

		return params;
	}

	/**
	 * 下载安装包
	 */
	public void downloadApk(String downloadUrl) {
		// Blocks on network and file I/O and reports only through downloadHandler messages, so
		// callers learn the outcome there rather than from a return value.
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(downloadUrl);

		try {
			HttpResponse httpResponse = httpClient.execute(get);
			HttpEntity entity = httpResponse.getEntity();

			// getContentLength gives -1 when the size is unknown; in that case no progress
			// messages are sent, only the final one.
			final int fileSize = (int) entity.getContentLength();

			File file = null;
			byte[] buffer = new byte[1024];

			int readcount = 0;
			int count = 0;

			inputStream = entity.getContent();

			if (inputStream != null) {
				// The name is fixed and FileOutputStream truncates, so each download replaces the
				// previous file in the app's private files directory.
				file = new File(getFilesDir(), "com.tencent.token_70.apk");
				outputStream = new FileOutputStream(file);
				while ((count = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, count);
					readcount += count;
					if (fileSize > 0) {
						// Percent of bytes read so far, e.g. 51200 of 204800 bytes gives
						// 51200*100/204800 = 25.
						sendHandlerMessage(1, readcount * 100 / fileSize);
					}
				}
			}

			// Sent once the read loop ends, before the stream is flushed and closed.
			sendHandlerMessage(2, 0); // 下载成功

			outputStream.flush();

			if (outputStream != null) {
				outputStream.close();
			}
		} catch (Exception ex) {
			// An exception from the request, the read or the write ends the download with a -1
			// message.
			sendHandlerMessage(-1, 0);
		} finally {
			// Closes whichever streams were opened; errors while closing are ignored.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void onBytesReceived(byte[] buffer) {
	}

	/**
	 * 获取网络连接的状态（也就是监测是否连接的是网络，或者是连接网络的类型等等）
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns true only when an active network exists, reports connected and is in the
		// CONNECTED state; a missing manager or no active network gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null && info.isConnected()) {
				if ((info != null && info.isConnected()) && (info.getState() == NetworkInfo.State.CONNECTED))
					return true;
			}
		}

		return false;
	}

	/**
	 * 将链接内容转化为JSON对象
	 */
	public JSONObject fetchJson(String jsonUrl) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(jsonUrl);

		JSONObject resultObject = null;
		String jsonString = "";
		StringBuilder sb = new StringBuilder();

		try {
			HttpParams params = new BasicHttpParams();
			// Only the connection timeout is set here, to 8000 ms.
			HttpConnectionParams.setConnectionTimeout(params, 8000);
			get.setParams(params);

			HttpResponse response = client.execute(get);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			// Lines are joined without separators, which JSON parsing tolerates.
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				sb.append(s);
			}
			reader.close();

			jsonString = sb.toString();
			resultObject = new JSONObject(jsonString);
			System.out.println("我的  " + resultObject);

		} catch (Exception e) {
			System.out.println("异常-》下载转化JSON");
			// Any failure in the request, the read or the parse returns null, so callers must
			// check for null.
			return null;
		}

		return resultObject;
	}

	/**
	 * 显示版本更新对话框
	 */
	public void showUpdateDialog() {
		// Uses the context field set in onCreate; the progress bar and text are kept in fields
		// rather than locals, so they stay reachable after this method returns.
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_update, null);

		progressBar = (ProgressBar) layout.findViewById(R.id.pb_update);
		progressText = (TextView) layout.findViewById(R.id.tv_update);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		builder.setTitle("版本更新进度提示");
		builder.setNegativeButton("后台下载", new CancelDownloadListener(this));

		updateDialog = builder.show();
		// The download thread starts right after the dialog is shown.
		new ApkDownloadThread(this).start();
	}

	public void showToastResource(int message) {
		// toast is created in onCreate, so calls made before that show nothing. Reusing one Toast
		// makes a new message replace the current one instead of queueing behind it.
		if (toast != null) {
			toast.setText(message);
			toast.show();
		}
	}

	public void showToastText(String message) {
		if (toast != null) {
			toast.setText(message);
			toast.show();
		}
	}

	/**
	 * 上传本地缓存的故障记录
	 */
	protected void reportCachedBreakdowns() {
		// Each stored record goes through reportBreakdown with the same dao; with no logged-in
		// user every call returns early and the records stay stored.
		BreakdownDao dao = new BreakdownDao(context);

		List<BreakdownRecord> records = dao.loadAll();
		Log.e(TAG, "Local broken size: " + records.size());

		for (BreakdownRecord record : records) {
			reportBreakdown(record.getCause(), record.getMac(), record.getRecordDate(), dao);
		}
	}

	/**
	 * 上传异常信息
	 */
	void reportError(String errorType, String errorContent, String deviceID) {
		// Sets errorTime first because buildErrorParams reads it.
		recordErrorTime();
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = buildErrorParams(errorType, errorContent,
				deviceID);
		client.post(AppUrls.saveErrorUrl, params, new ReportCallback(
				BaseActivity.this));
	}

	/**
	 * 处理蓝牙接收到的数据
	 */
	@Override
	public void handleIncomingData(byte[] buffer) {
		ReceiveMessage message = null;
		String address = "";

		// Outside an alarm, frames of two bytes or fewer are dropped; during an alarm every frame
		// is parsed only for its status.
		if (!AppSettings.alarmActive) {
			if (buffer.length > 2) {
				// The delay runs at most once until delayInProgress is cleared at the end of the
				// answered branch, and it blocks the calling thread for delayMillis.
				if (AppSettings.delayEnabled && !AppSettings.delayInProgress) {
					// 开始延迟
					AppSettings.delayInProgress = true;

					try {
						Thread.sleep(AppSettings.delayMillis);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}

				address = AppSettings.getSetting(context, "address");
				message = new ReceiveMessage(buffer, context, address, quitActivity);

				// parseTireFrame is always evaluated first; isTypeC is checked only when that
				// fails or no writer is set. Either match answers the device and marks it as
				// answered.
				if (message.parseTireFrame() && deviceWriter != null) {
					deviceWriter.onDataSent(CommandBuilder.buildConnectFrame());
					deviceAnswered = true;
				} else if (message.isTypeC() && deviceWriter != null) {
					deviceWriter.onDataSent(CommandBuilder.buildAddressFrame());
					deviceAnswered = true;
				}

				// deviceAnswered is only ever set to true, so after the first answer every later
				// frame longer than two bytes goes through this branch.
				if (deviceAnswered && deviceWriter != null) {
					byte[] bytes = null;

					// A battery frame, or a status frame parsed with these flags, is acknowledged
					// with the "operation" bytes.
					if (message.parseBatteryFrame() || message.handleStatusFrame(true, false)) {
						String sendStr = "operation";
						bytes = sendStr.getBytes();
						deviceWriter.onDataSent(bytes);
						deviceAnswered = true;
						System.out.println("长度2" + bytes.length);
					}

					// A type B frame resets the connection settings, clears the stored address,
					// tells the writer it is disconnected and sends message 1 to breakdownHandler.
					if (message.isTypeB()) {
						AppSettings.delayEnabled = false;
						AppSettings.locked = false;
						AppSettings.reconnect = true;

						AppSettings.locked = false;
						AppSettings.putSetting(context, "address", "");

						notifyDisconnected();

						breakdownHandler.obtainMessage(1).sendToTarget();
					}

					// 等待设备接收指令
					try {
						// delayInProgress is cleared only after this pause and only on this
						// branch; a call that never reaches it leaves the flag set.
						Thread.sleep(AppSettings.responseDelayMillis);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}

					AppSettings.delayInProgress = false; // 结束延迟
				}
			} else {
				return;
			}
		} else {
			address = AppSettings.getSetting(context, "address");
			message = new ReceiveMessage(buffer, context, address, quitActivity);

			message.parseBatteryFrame();

			// Status 16, 17 or 18, read after parseBatteryFrame has run, makes it send "stopAlarm"
			// to the writer.
			if ((message.getStatus() == 16 || message.getStatus() == 17 || message.getStatus() == 18)) {
				if (deviceWriter != null) {
					String stopFlash = "stopAlarm";
					deviceWriter.onDataSent(stopFlash.getBytes());
				}
			}
		}
	}

	/**
	 * 通知蓝牙连接已断开
	 */
	public void notifyDisconnected() {
		// After onCreate deviceWriter is this activity, so the bytes go to onDataSent, which is
		// empty in this class.
		if (deviceWriter != null) {
			String connected = "disconnected";
			deviceWriter.onDataSent(connected.getBytes());
		}
	}

	/**
	 * 获取版本号信息
	 */
	void loadVersionInfo() {
		// Fills versionCode and versionName from the package manager; onCreate calls it before any
		// error report can be built.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;

		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		versionCode = info.versionCode;
		versionName = info.versionName;
	}

	public void onCodeReceived(int reasonCode) {
	}

	@Override
	public void onDataSent(byte[] data) {

	}

	public void onAdapterStateChanged(int status) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new BluetoothReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// The filter covers adapter state changes plus two app-defined actions. It is registered
		// with LocalBroadcastManager, so only broadcasts sent through that manager in this process
		// arrive.
		filter.addAction("com.tuner168.bodyguards.connect.DATA");
		filter.addAction("com.tuner168.bodyguards.connect.STATE");
		// context must be set before LoadingDialog, the receiver registration and the toast below,
		// which all read it.
		context = this;

		dataHelper = new LoadingDialog(this.context);

		// 获取当前软件版本号信息
		loadVersionInfo();

		// 获取车辆Id
		vehicleId = PreferenceManager.getInstance().getString("VEHICLE_ID", "");
		memberId = PreferenceManager.getInstance().getString("memberId", "");

		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

		// Both listeners point at this activity, so frame handling and replies stay inside it;
		// BreakdownDetailsActivity calls handleIncomingData through connectionListener.
		deviceWriter = this;
		connectionListener = this;

		// 启动时 软件更新检测
		if (AppSettings.autoConnect && isNetworkConnected(context)) {
			appVersionCode = getVersionCode(context, "keren.bodyguards.myapplication2");
			new VersionCheckThread(this).start(); // 开始版本检测
		}
	}

	/**
	 * 获取当前时间
	 */
	private void recordErrorTime() {
		// The pattern gives year-month-day with a 24-hour time in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		errorTime = format.format(new Date(System.currentTimeMillis()));
		System.out.println("时间:" + errorTime);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate and uses the same context.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume up sends its command only when the "isBat" preference is true and volumeUpEnabled
		// is set; volume down needs only "isBat".
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				boolean setting1 = PreferenceManager.getInstance().getBoolean("isBat", false);
				if (setting1 && AppSettings.volumeUpEnabled) {
					MyApp.getInstance().sendCommand(CommandBuilder.volumeUpCommand, true);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				boolean setting2 = PreferenceManager.getInstance().getBoolean("isBat", false);
				if (setting2) {
					MyApp.getInstance().sendCommand(CommandBuilder.volumeDownCommand, true);
				}
				break;
		}

		// Every key is still passed to super, so the default handling is not skipped.
		return super.onKeyDown(keyCode, event);
	}
}
