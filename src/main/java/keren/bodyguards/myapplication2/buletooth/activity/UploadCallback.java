/*
 * One handler type serves both requests on the fault report screen, and the report flag picks how
 * the reply is read. Every reply, success or failure, first stops the 10 s timeout timer and the
 * progress display, so the timeout message does not follow an answer.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障申报页的回复。图片上传：result "1" 时把服务器保存的图片名加入 PICTURE_NAME（以逗号分隔）；
 * 申报（report）：result "1" 提示并关闭，"-1" 已被移出用车人名单。其他提示 message
 */
class UploadCallback extends AsyncHttpResponseHandler {
    final FailureReportingActivity activity;
    final boolean report;

    UploadCallback(FailureReportingActivity activity, boolean report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        activity.timer.cancel();
        activity.progressHelper.cancel();
        // If the reply is not JSON or lacks a key that is read, the error is only logged; the
        // timer and progress display are already stopped.
        try {
            JSONObject jsonObject = new JSONObject(s);
            String result = jsonObject.getString("result");
            if (result.equals("1") && !report) {
                String name = jsonObject.getString("PICTURE_NAME");
                // Example: with pictureName "" and a reply name of a.jpg, the result is a.jpg; a
                // later upload returning b.jpg gives a.jpg,b.jpg.
                activity.pictureName = activity.pictureName.length() == 0 ? name : activity.pictureName + "," + name;
            } else if (result.equals("1")) {
                // Only a report with result 1 reaches this branch.
                activity.showToast(jsonObject.getString("message"));
                activity.finish();
            } else if (result.equals("-1") && report) {
                activity.showBlacklistDialog();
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
        activity.showToast(report ? "操作失败，请检查网络后重试" : "图片上传失败，请检查网络后重试");
    }
}
