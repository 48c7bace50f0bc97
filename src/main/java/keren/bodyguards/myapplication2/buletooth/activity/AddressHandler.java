package keren.bodyguards.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

/**
 * Shows the address saved by CarLocationListener once it posts message 6666. Any other message code
 * is ignored.
 */
class AddressHandler extends Handler {
   final CarSettingActivity activity;

   AddressHandler(CarSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The text is read from preferences, not from the message. Until a non-empty address has
      // been stored, the field is set to "".
      switch(msg.what) {
      case 6666:
         // Show the address stored by the location listener
         this.activity.addressEdit.setText(PreferenceManager.getInstance().getString("myAddressText", ""));
         return;
      default:
      }
   }
}
