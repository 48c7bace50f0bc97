/*
 * Worker thread that disconnects the app-wide BLE client off the calling thread. Any exception
 * thrown during the disconnect is only printed.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class BleClientDisconnectThread extends Thread {
    final QuitActivity activity;
    BleClientDisconnectThread(QuitActivity activity){
        this.activity=activity;
    }
    public void run() {
        try{
            MyApp.getBleClient().disconnect();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
