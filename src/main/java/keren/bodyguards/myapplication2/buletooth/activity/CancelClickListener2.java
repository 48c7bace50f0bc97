package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final  QuitActivityHandler handler;
    CancelClickListener2(QuitActivityHandler handler){
        this.handler=handler;
    }
    public void onClick(DialogInterface dialog, int which) {

    }
}
