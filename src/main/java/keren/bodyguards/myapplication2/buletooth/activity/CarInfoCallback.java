/*
 * Receives the server reply that loads an existing car's settings into CarSettingModifyActivity.
 * On success it parses the JSON, copies thirteen named fields into the activity and shows them in
 * the matching views, adding unit suffixes. It also seeds carInfo with voltage, tire size,
 * capacity and motor power. A result other than "1" shows the server's message instead. On network
 * failure it shows a toast, sets loadFailed and closes the loading dialog.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import keren.bodyguards.myapplication2.buletooth.network.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CarInfoCallback extends AsyncHttpResponseHandler {
   final CarSettingModifyActivity activity;

   CarInfoCallback(CarSettingModifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(String t) {
      super.onSuccess(t);
      System.out.println("获得车辆设置信息接口" + t);

      try {
         // The loading dialog is cancelled before parsing, so it closes even when the reply is not
         // valid JSON.
         this.activity.loadingDialog.cancel();
         JSONObject json = new JSONObject(t);
         // getString throws JSONException when a key is missing, which jumps to the catch and
         // leaves every later field and view unset.
         if(json.getString("result").equals("1")) {
            this.activity.brandName = json.getString("BRAND_NAME");
            this.activity.modelName = json.getString("MODEL_NAME");
            this.activity.frameNumber = json.getString("FRAMENUM");
            this.activity.color = json.getString("COLOR");
            this.activity.voltage = json.getString("VOLTAGE");
            this.activity.tireSize = json.getString("TIRE_SIZE");
            this.activity.capacity = json.getString("CAPACITY");
            this.activity.motorPower = json.getString("MOTOR_POWER");
            // maxSpeed is stored but is not shown or copied into carInfo here.
            this.activity.maxSpeed = json.getString("MAX_SPEED");
            this.activity.location = json.getString("LOCATION");
            this.activity.dealer = json.getString("DEALER");
            this.activity.dealerPhone = json.getString("DEALER_PHONE");
            this.activity.buyTime = json.getString("BUY_TIME");
            this.activity.brandText.setText(this.activity.brandName);
            this.activity.frameNumberText.setText(this.activity.frameNumber);
            this.activity.modelText.setText(this.activity.modelName);
            // Units are added only for display: a VOLTAGE of "48" shows as "48V", while carInfo
            // below keeps the bare "48".
            this.activity.voltageText.setText(this.activity.voltage + "V");
            this.activity.tireSizeText.setText(this.activity.tireSize + "寸");
            this.activity.colorText.setText(this.activity.color);
            this.activity.dateText.setText(this.activity.buyTime);
            this.activity.batteryCapacityText.setText(this.activity.capacity + "HA");
            this.activity.motorPowerText.setText(this.activity.motorPower + "W");
            this.activity.dealerPhoneText.setText(this.activity.dealerPhone);
            this.activity.dealerNameText.setText(this.activity.dealer);
            this.activity.locationText.setText(this.activity.location);
            // Only these four values go into carInfo; the other fields stay in the activity and
            // its views.
            this.activity.carInfo.setVoltage(this.activity.voltage);
            this.activity.carInfo.setTireSize(this.activity.tireSize);
            this.activity.carInfo.setBatteryCapacity(this.activity.capacity);
            this.activity.carInfo.setMotorPower(this.activity.motorPower);
         } else {
            ToastUtil.show(this.activity.context, json.getString("message"));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(Throwable t, String strMsg) {
      super.onFailure(t, strMsg);
      // loadFailed stays true after this.
      Toast.makeText(this.activity.context, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
      this.activity.loadFailed = true;
      this.activity.loadingDialog.cancel();
   }
}
