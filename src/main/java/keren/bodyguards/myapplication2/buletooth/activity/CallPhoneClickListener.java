/*
 * Dialog button handler that calls the activity's phoneNumber by starting an ACTION_CALL intent
 * built from a tel: URI.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneClickListener implements DialogInterface.OnClickListener {
    final QuitActivityHandler handler;
    CallPhoneClickListener(QuitActivityHandler handler){
        this.handler=handler;
    }
    public void onClick(DialogInterface dialog, int which) {
        Uri uri=Uri.parse("tel:"+handler.activity.phoneNumber);
        // ACTION_CALL dials at once rather than opening the dialer, and needs the CALL_PHONE
        // permission.
        Intent callPhoneIntent=new Intent(Intent.ACTION_CALL,uri);
        handler.activity.startActivity(callPhoneIntent);
    }
}
