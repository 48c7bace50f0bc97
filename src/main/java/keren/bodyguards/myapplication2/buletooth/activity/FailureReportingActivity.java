/*
 * Lets a user report a vehicle fault. It pre-fills the phone and description, takes one location
 * fix that fills the address and coordinates, and lets the user pick up to three photos, which are
 * compressed and uploaded one by one. It then posts the report form with the location and
 * pictureName. onCreate must run first, since it binds views, reads memberId and vehicleId from
 * the loginInfo preferences and starts location updates; LocationCallback later hands the fix to
 * onLocated, which stops them. Photo picking goes from onClick to the selector under request code
 * 3 and back through onActivityResult to uploadPicture, while setData validates the form before
 * submitReport; each batch and each submission gets a 10 s TimeoutTask.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.sunday.common.imageselector.MultiImageSelectorActivity;
import com.sunday.common.utils.DisplayUtils;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;
import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.network.AppUrls;
import keren.bodyguards.myapplication2.buletooth.network.ImageCompressor;
import keren.bodyguards.myapplication2.buletooth.network.LoadingDialog;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 故障申报
 *
 */
public class FailureReportingActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private final String tag = FailureReportingActivity.class.getSimpleName();

    @Bind(R.id.phone)
    EditText mPhone;

    @Bind(R.id.address)
    EditText mAddress;

    @Bind(R.id.description)
    EditText descript;

    @Bind(R.id.repairbutton)
    Button ly;

    @Bind(R.id.a_grid)
    LinearLayout linearLayout;

    @Bind(R.id.a_grid2)
    LinearLayout linearLayout1;

    @Bind(R.id.local)
    TextView mAddress2x;//重新定位
    Handler handler = new FailureReportHandler(this);
    LoadingDialog progressHelper;
    // 定位
    private LocationManagerProxy locationManager;
    private LocationCallback locationListener;
    /**
     * Side in pixels of each square thumbnail and of the add button, set once in onCreate.
     */
    int imageSize;
    private boolean uploading = false;
    Intent intent;
    /**
     * Paths returned by the image selector, replaced on each successful pick and sent back to the
     * selector as default_list; null until the first pick.
     */
    ArrayList selectedImages;
    // 添加图片按钮
    ImageView addImageView;
    protected com.sunday.common.widgets.loadingdialog.CommonLoadingDialog loadingDialog;
    private Gson gson = new Gson();
    private String activityIndex;
    /**
     * Reset to an empty string before each upload batch and sent as PICTURE_NAME with the report,
     * as it stands at sending time.
     */
    String pictureName = "";
    private String content;
    private List pictureList = new ArrayList();
    private String memberId;
    private String vehicleId;
    /**
     * Both stay 0.0 until onLocated runs, so a report sent before a fix carries LON and LAT of
     * "0.0".
     */
    double longitude;// 经度
    double latitude;// 纬度
    /**
     * One LayoutParams object is shared by the add button and every thumbnail, so all of them get
     * the same size and margins.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * Holds the Timer for the current upload batch or submission; a new batch or submission
     * replaces it to schedule a TimeoutTask 10 s later.
     */
    Timer timer;

    private TextView titleView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.baoba);

        // Both ids fall back to an empty string when missing from loginInfo, and are then sent
        // empty.
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        memberId = preferences.getString("memberId", "");
        vehicleId = preferences.getString("VEHICLE_ID", "");
        activityIndex = PreferenceManager.getInstance().getString("activityindex", "");
        // Binding has to come before any use of mPhone, linearLayout or the other bound fields
        // below, which are null until then.
        ButterKnife.bind(this);

        locationListener = new LocationCallback(this);
        locationManager = LocationManagerProxy.getInstance(this);
        // Asks the AMap proxy for "lbs" updates with a 5000 ms interval and a 10 m minimum
        // distance; the fix reaches onLocated through locationListener.
        locationManager.requestLocationUpdates("lbs", 5000, 10,
                locationListener);

        progressHelper = new LoadingDialog(this);

        intent = new Intent();
        titleView = (TextView) findViewById(R.id.b0_t);
        backView = (ImageView) findViewById(R.id.back_action);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("故障申报");
        backView.setOnClickListener(new FinishClickListener(this));
        // The add button is built in code and given the addimage id so onClick can recognise it.
        // It is kept in a field because refreshImageViews moves it between the two rows.
        addImageView = new ImageView(context);
        addImageView.setId(R.id.addimage);
        int windowWidth = DisplayUtils.getDisplayMetrics(context).widthPixels;
        // Sized so four squares plus margins fit across the screen: on a 1080 px wide display,
        // (1080 - 100) / 4 = 245 px per side, with a 20 px left margin and a 10 px top margin.
        imageSize = (windowWidth - 100) / 4;
        layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(20, 10, 0, 0);
        addImageView.setImageDrawable(getResources().getDrawable(R.drawable.addimage));
        addImageView.setLayoutParams(layoutParams);
        addImageView.setOnClickListener(this);
        linearLayout.addView(addImageView);
        // The phone field starts with the stored activityindex value and the description with the
        // "connent" extra; a missing extra leaves the field empty.
        mPhone.setText(activityIndex);

        Intent i = getIntent();
        content = i.getStringExtra("connent");
        descript.setText(content);
        //过滤特殊字符
        mPhone.setFilters(new InputFilter[]{inputFilter});
        // The filters are set after the prefill, so they apply only to later edits, not to text
        // already placed in the fields.
        mAddress.setFilters(new InputFilter[]{inputFilter});
        descript.setFilters(new InputFilter[]{inputFilter});
        descript.addTextChangedListener(new DescriptWatcher(this,descript));
    }

    /**
     * Both location callbacks are empty: the fix comes through LocationCallback to onLocated.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * 去除输入的emoji字符
     */
    private InputFilter inputFilter = new InputFilter() {
        // Returning a non-null value replaces the typed or pasted text with the kept characters,
        // so any spans on it are lost; when nothing survives, the empty string drops the whole
        // insertion.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String content = removeInvalidChars(source);
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
            return "";
        }
    };

    /**
     * Copies the characters that isInvalidChar accepts, in order. For "a" followed by an emoji
     * stored as a surrogate pair, both surrogate halves are rejected and the result is "a".
     */
    private String removeInvalidChars(CharSequence input) {
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            char data = input.charAt(i);
            if (!isInvalidChar(data)) {
                result = result + data;
                continue;
            }
        }
        return result;
    }

    /**
     * Accepts 0x0, tab, line feed, carriage return, and the ranges 0x20–0xD7FF and 0xE000–0xFFFD,
     * except 0x263A. Every other char counts as invalid, including other control characters and
     * UTF-16 surrogate halves.
     */
    public static boolean isInvalidChar(char data) {
        return !((data == 0x0) ||
                (data == 0x9) ||
                (data == 0xA) ||
                (data == 0xD) ||
                ((data >= 0x20) && (data <= 0xD7FF) && (data != 0x263a)) ||
                ((data >= 0xE000) && (data <= 0xFFFD)) ||
                ((data >= 0x10000) && (data <= 0x10FFFF)));
    }

    /**
     * Stops at the first invalid character; an empty input gives false.
     */
    boolean containsInvalidChar(CharSequence input) {
        boolean result = false;
        for (int i = 0; i < input.length(); i++) {
            char data = input.charAt(i);
            if (isInvalidChar(data)) {
                result = true;
                break;
            }
        }
        return result;
    }

    final void showToast(String text) {
        Toast.makeText(FailureReportingActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // Uses the device's default time zone and locale; the result is sent as RECORD_DATE.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = formatter.format(new Date(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * 上传选中的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns another result code and changes nothing, so the previous
        // selection and its uploads stand.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code that onClick starts the selector with.
                case 3: {
                    selectedImages = data
                            .getStringArrayListExtra("select_result");
                    if (selectedImages != null) {
                        // Cleared before the new batch is uploaded.
                        pictureName = "";
                        for (int i = 0; i < selectedImages.size(); i++) {
                            // For each path, the previous timer and loading dialog are cancelled
                            // and opened again before that path's upload starts. The uploads run
                            // asynchronously, so the loop does not wait for them.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                progressHelper.cancel();
                            }
                            timer = new Timer();
                            progressHelper.showLoading(context, "", true, null);
                            uploadPicture((String) selectedImages.get(i));
                        }
                        // Only the Timer from the last iteration remains, and it fires TimeoutTask
                        // 10 s after the last upload was started.
                        timer.schedule(new TimeoutTask(FailureReportingActivity.this), 10000L);
                    }
                    // Runs even when the selector returned no list; the work goes to a new
                    // background thread through RefreshImagesRunnable.
                    refreshImagesInBackground();
                    break;
                }

            }

        }
    }

    private void refreshImagesInBackground() {
        new Thread(new RefreshImagesRunnable(FailureReportingActivity.this)).start();
    }

    /**
     * 添加图片
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addimage:
                // Asks for at most three images with the camera shown; an earlier selection is
                // passed along as default_list.
                intent = new Intent(context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 3);
                intent.putExtra("select_count_mode", 1);
                if (selectedImages != null && selectedImages.size() > 0)
                    intent.putExtra("default_list", selectedImages);
                // The result comes back to onActivityResult under request code 3.
                startActivityForResult(intent, 3);
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds both rows from selectedImages, which must be non-null, and changes views, so it has
     * to run on the main thread. With one or two images, the thumbnails and then the add button go
     * in the first row. With three or more, the second row is shown, the first four thumbnails go
     * in the first row and any beyond in the second, and the add button is not added back.
     */
    final void refreshImageViews() {
        linearLayout.removeAllViews();
        linearLayout1.removeAllViews();
        if(selectedImages.size()<3){
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageView thumb = new ImageView(context);
                linearLayout.addView(thumb, layoutParams);
                final File imgFile = new File((String) selectedImages.get(i));
                // Picasso loads each file with a placeholder and centre-crops it to the imageSize
                // square.
                com.squareup.picasso.Picasso.with(context).load(imgFile).placeholder(R.drawable.place_holder)
                        .resize(imageSize, imageSize).centerCrop().
                        into(thumb);
            }
            if (selectedImages.size() < 4) {
                linearLayout.addView(addImageView, layoutParams);
            } else {
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout1.addView(addImageView, layoutParams);
            }
        }else{
            linearLayout1.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageView thumb = new ImageView(context);
                if(i<4){
                    linearLayout.addView(thumb,layoutParams);
                }else{
                    linearLayout1.addView(thumb,layoutParams);
                }

                final File imgFile = new File((String) selectedImages.get(i));
                com.squareup.picasso.Picasso.with(context).load(imgFile).placeholder(R.drawable.place_holder)
                        .resize(imageSize, imageSize).centerCrop().
                        into(thumb);
            }
            if(selectedImages.size()<3){
                linearLayout1.addView(addImageView, layoutParams);
            }
        }
    }

    /**
     * Ends a request still running, then re-requests updates with the same listener; getInstance
     * replaces the field, which stopLocation may have nulled.
     */
    @OnClick(R.id.local)
    void Address2x(){
        if (locationManager != null) {
            stopLocation();
        }
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationUpdates("lbs", 5000, 10,
                locationListener);
    }

    /**
     * Posts the compressed file to saveImageUrl with a new client per call; UploadCallback gets
     * false here, where submitReport passes true.
     */
    public void uploadPicture(final String filePath) {
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.saveImageUrl, buildPictureParams(filePath), new UploadCallback(this, false));
    }

    public com.loopj.android.http.RequestParams buildPictureParams(String filePath) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        String pathSrc = filePath;
        // Compression quality 30, written to a copy in the cache folder so the picked image stays as
        // it is, and the returned path is the one uploaded.
        int imgRate = 30;
        // The cache copy keeps the source file name, so two picks with the same name from
        // different folders share one cache path.
        String pathDst = new File(getCacheDir(), new File(filePath).getName()).getPath();
        String outPath = ImageCompressor.compressImage(pathSrc, pathDst, imgRate);
        File file = new File(outPath);
        try {
            System.out.println("file=" + file);
            // A missing or empty output leaves the params empty, and the request then goes out
            // without file or userPhoneId.
            if (file.exists() && file.length() > 0) {
                params.put("file", file);
                params.put("userPhoneId", memberId);
            }

        } catch (FileNotFoundException e) {
            // RequestParams.put for a File declares FileNotFoundException; here it is only
            // printed, and the params are returned as built so far.
            e.printStackTrace();
        }

        return params;
    }


    public void submitReport(){
        new com.loopj.android.http.AsyncHttpClient().post(AppUrls.saveBreakUrl, buildReportParams(), new UploadCallback(this, true));
    }

    public com.loopj.android.http.RequestParams buildReportParams() {
        // TYPE is always "1", LON and LAT come from the last fix, and RECORD_DATE is taken at the
        // moment the params are built.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("MEMBER_ID", memberId);
        params.put("VEHICLE_ID", vehicleId);
        params.put("PHONE", mPhone.getText().toString());
        params.put("CONTENT", descript.getText().toString());
        params.put("LOCATION", mAddress.getText().toString());
        params.put("LON", String.valueOf(longitude));
        params.put("LAT", String.valueOf(latitude));
        params.put("TYPE", "1");
        System.out.println("图片是否上传3 =" + pictureName);
        params.put("PICTURE_NAME", pictureName);
        params.put("RECORD_DATE", getCurrentTime());

        System.out.println("电话" + mPhone.getText().toString() + "故障 " + descript.getText().toString()
                + "地址 " + mAddress.getText().toString() + "经度"
                + String.valueOf(longitude) + "纬度" + String.valueOf(latitude));
        return params;
    }

    /**
     * Only touches loadingDialog; the upload and submit dialog is progressHelper, which this
     * method leaves open.
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The checks run in order phone, address, description, so only the first failing one shows a
     * toast. The phone must be exactly 11 characters, while the address and description only need
     * non-blank text after trimming.
     */
    @OnClick(R.id.repairbutton)
    void setData() {
        HashMap<String, String> filemap;
        filemap = new HashMap<>();
        //输入框非空验证
        if (TextUtils.isEmpty(mPhone.getText().toString()) == false && mPhone.getText().length() == 11 && mPhone.getText().toString() !="") {
            if (TextUtils.isEmpty(mAddress.getText().toString().trim())) {
                ToastUtil.show(this, "请输入地址");
            } else if (TextUtils.isEmpty(descript.getText().toString().trim())) {
                ToastUtil.show(this, "请描述故障现象");
            } else {
                if (timer != null) {
                    timer.cancel();
                    titleView = null;
                }
                // The submission gets its own 10 s TimeoutTask, scheduled before the loading
                // dialog opens and the request is sent.
                timer = new Timer();
                timer.schedule(new TimeoutTask(FailureReportingActivity.this), 10000L);
                progressHelper.showLoading(context, "", true, null);
                submitReport();
            }
        } else {
            ToastUtil.show(this, "请输入正确手机号");
        }

    }

    /**
     * 取到一次位置后填入经纬度和地址，并停止定位
     */
    @Override
    void onLocated(AMapLocation aMapLocation) {
        // The coordinates are kept for the report's LON and LAT, and the located address
        // overwrites whatever the user typed.
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        mAddress.setText(aMapLocation.getAddress());
        // Only one fix is used, because updates stop here; Address2x starts a new request.
        stopLocation();
    }

    /**
     * 该方法用来释放资源
     */
    public void stopLocation() {
        // locationManager must be non-null here, and the other callers check this first. The
        // checks and Address2x rely on the field being nulled afterwards.
        locationManager.removeUpdates(locationListener);
        locationManager.destory();
        locationManager = null;
    }

    @Override
    protected void onDestroy() {
        // Location updates are released before the activity is torn down, unless onLocated has
        // already done so.
        if (locationManager != null) {
            stopLocation();
        }
        super.onDestroy();
    }

    /**
     * 提示已被车主移出用车人名单
     */
    void showBlacklistDialog() {
        // The dialog is not cancelable, so back or an outside tap cannot close it; only the
        // button, handled by BlacklistDismissListener, does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您已被车主移出用车人名单，不能使用该车，如需继续使用，请联系车主。");
        builder.setPositiveButton("知道了", new BlacklistDismissListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
