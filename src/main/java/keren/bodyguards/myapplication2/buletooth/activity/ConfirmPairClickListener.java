/*
 * Positive dialog button that opens the activity's OAD dialog for the held device id; any
 * exception from that call is printed and does not propagate out of the click.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ConfirmPairClickListener implements DialogInterface.OnClickListener {
    final QuitActivityHandler handler;
    final String deviceId;

    ConfirmPairClickListener(QuitActivityHandler handler,String deviceId){
        this.handler=handler;
        this.deviceId=deviceId;
    }
    public void onClick(DialogInterface dialog, int which) {
        try {
            handler.activity.showOadDialog(deviceId, true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
