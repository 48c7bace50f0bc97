/*
 * Screen with eight tappable slots, rss0 to rss7, and a button that prints the values stored under
 * keys a0 to a7. ButterKnife.bind in onCreate routes slot taps to rssi0 to rssi7. Each of those
 * starts countDownTimer and rssiReader and resets buffer, count and selectedIndex. countDownTimer
 * is created later in the same onCreate, so it exists before any tap can be handled. dataReceiver
 * is registered for ACTION_DATA in onCreate and unregistered in onDestroy. onDestroy also drops
 * pending rssiReader runs from handler.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sunday.common.util.ButtonCountDownTimer;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.constants.BroadcastActions;
import keren.bodyguards.myapplication2.buletooth.network.PreferenceManager;

/**
 * 获取信号的强度
 */
public  class RSSIActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Built in onCreate from rssiButton with the arguments 5000 and 1000. Every rssN handler calls
     * start on it.
     */
    private ButtonCountDownTimer countDownTimer;
    private Button  rssiButton;


    /**
     * These three fields are reset together by every rssN tap. selectedIndex stays 0 until a slot
     * is picked, and returns to 0 after a dump.
     */
    String buffer = "";
    int  selectedIndex=0;
    int count=0;




    @Bind(R.id.rss1)
    TextView rss1;


    @Bind(R.id.rss2)
    TextView rss2;

    @Bind(R.id.rss3)
    TextView rss3;


    @Bind(R.id.rss4)
    TextView rss4;

    @Bind(R.id.rss5)
    TextView rss5;
    @Bind(R.id.rss6)
    TextView rss6;


    @Bind(R.id.rss7)
    TextView rss7;

    @Bind(R.id.rss0)
    TextView rss0;

    /**
     * Created in a field initializer with this, before onCreate runs. onDestroy uses it to remove
     * any queued rssiReader runs.
     */
    android.os.Handler handler = new RssiHandler(this);

    /**
     * rssiReader is a Runnable, since handler.removeCallbacks accepts it. The rssN handlers call
     * its start, and onDestroy removes it from handler.
     */
    private final RssiReadTask rssiReader = new RssiReadTask(this);



    /**
     * Registered in onCreate with createDataFilter and unregistered in onDestroy. The two calls
     * must stay paired, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private final BroadcastReceiver dataReceiver = new RssiReceiver(this);

    /**
     * Only ACTION_DATA broadcasts reach dataReceiver.
     */
    private IntentFilter createDataFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_DATA);
        return intentFilter;
    }

    /**
     * Each rssN handler restarts the 5000 ms countdown and the RSSI readings that run with it,
     * clears buffer and count, and picks a slot in selectedIndex. rss0 picks 10, not 0. Only
     * rssiButton sets selectedIndex back to 0.
     */
    @OnClick(R.id.rss0)
    void rssi0() {

      // Tapping another slot while one is running calls start again and switches selectedIndex.
      // The buffer and count gathered for the previous slot are thrown away.
      countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=10;
        count=0;
    }

    @OnClick(R.id.rss1)
    void rssi1(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=1;
        count=0;
    }

    @OnClick(R.id.rss2)
    void rssi2(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=2;
        count=0;
    }

    @OnClick(R.id.rss3)
    void  rssi3(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=3;
        count=0;
    }

    @OnClick(R.id.rss4)
    void rssi4(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=4;
        count=0;
    }

    @OnClick(R.id.rss5)
    void  rssi5(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=5;
        count=0;
    }
    @OnClick(R.id.rss6)
    void  rssi6(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=6;
        count=0;
    }

    @OnClick(R.id.rss7)
    void  rssi7(){

        countDownTimer.start();
        rssiReader.start();
        buffer="";
        selectedIndex=7;
        count=0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rssiButton:

                // Each key is read with default "", so a slot with nothing stored prints an empty
                // value. The dump only writes to standard output and changes no stored data.
                System.out.println("得到的rssi的值0 "+PreferenceManager.getInstance().getString("a0", ""));
                System.out.println("得到的rssi的值1 "+PreferenceManager.getInstance().getString("a1", ""));
                System.out.println("得到的rssi的值2 "+PreferenceManager.getInstance().getString("a2", ""));
                System.out.println("得到的rssi的值3 "+PreferenceManager.getInstance().getString("a3", ""));
                System.out.println("得到的rssi的值4 "+PreferenceManager.getInstance().getString("a4", ""));
                System.out.println("得到的rssi的值5 "+PreferenceManager.getInstance().getString("a5", ""));
                System.out.println("得到的rssi的值6 "+PreferenceManager.getInstance().getString("a6", ""));
                System.out.println("得到的rssi的值7 "+PreferenceManager.getInstance().getString("a7", ""));

                // Resets selectedIndex after the dump, so it can't match any slot picked by rss0
                // to rss7 (10, 1 to 7).
                selectedIndex=0;



                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rssi);
        // bind must follow setContentView because it looks up the rss views in the inflated
        // layout. It wires their taps to rssi0 through rssi7.
        ButterKnife.bind( this);
        registerReceiver(dataReceiver, createDataFilter());
        rssiButton = (Button) findViewById(R.id.rssiButton);
        rssiButton.setOnClickListener(this);
        // Created last in onCreate. rssiButton is both the button handed to this timer and the
        // button whose click prints a0 to a7.
        countDownTimer=new ButtonCountDownTimer(5000, 1000,rssiButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any rssiReader runs still queued on handler, so none fires after the activity is
        // destroyed.
        handler.removeCallbacks(rssiReader);
        unregisterReceiver(dataReceiver);
    }




}
