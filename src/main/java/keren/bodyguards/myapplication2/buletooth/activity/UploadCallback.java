package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传结果：result "1" 时把服务器保存的图片名加入 PICTURE_NAME（以逗号分隔），否则提示 message
 */
class UploadCallback extends AsyncHttpResponseHandler {
    final FailureReportingActivity activity;

    UploadCallback(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        activity.timer.cancel();
        activity.progressHelper.cancel();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("result").equals("1")) {
                String name = jsonObject.getString("PICTURE_NAME");
                activity.pictureName = activity.pictureName.length() == 0 ? name : activity.pictureName + "," + name;
            } else {
                activity.showToast(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.timer.cancel();
        activity.progressHelper.cancel();
        activity.showToast("图片上传失败，请检查网络后重试");
    }
}
