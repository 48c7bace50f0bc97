package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class DisconnectThread2 extends Thread {
    final QuitActivity activity;
    DisconnectThread2(QuitActivity activity){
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
