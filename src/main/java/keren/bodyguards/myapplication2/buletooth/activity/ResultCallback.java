package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP response callback (releases resources when the server reports -1)
 */
class ResultCallback extends com.a.a.a.f {
    final SettingActivity activity;

    ResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        super.a(response);
        System.out.println(":" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            // Resources are released only when result is "-1"; "1" and other values do nothing. A
            // missing result key ends in the JSON catch.
            if (!result.equals("1") && result.equals("-1")) {
                activity.releaseResources();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable t, String strMsg) {
        super.a(t, strMsg);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", 0).show();
    }
}
