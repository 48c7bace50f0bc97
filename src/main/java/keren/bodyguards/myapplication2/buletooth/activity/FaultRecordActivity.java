/*
 * Shows the locally stored fault records in a swipeable list, with a delete button that asks for
 * confirmation. onCreate binds views, loads every record from TipDao into a new list handed to
 * FaultRecordAdapter, and passes the list's right-view width to the adapter. Item clicks go to
 * HistoryItemClickListener and the back icon to FinishClickListener.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.adapter.FaultRecordAdapter;
import keren.bodyguards.myapplication2.buletooth.db.dao.impl.TipDao;
import keren.bodyguards.myapplication2.buletooth.listener.BluetoothStateListener;
import keren.bodyguards.myapplication2.buletooth.view.SwipeListView;

public class FaultRecordActivity extends BaseActivity {
    @Bind(R.id.list_fault)
    SwipeListView mHistoryListView;//故障列表

    @Bind(R.id.delete_button)
    Button mButton;//删除按钮
    TipDao faultRecordStore;
    List faultRecords;
    FaultRecordAdapter faultAdapter;
    String memberId;//车主id
    private BluetoothStateListener listener;

    String faultDate;
    String faultDescription;
    String faultName;

    private TextView titleView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.fault_record_activity);
        // bind must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        memberId = preferences.getString("memberId", "");
        titleView = (TextView) findViewById(R.id.b0_t);
        backView = (ImageView) findViewById(R.id.back_action);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("故障记录");
        faultRecordStore = new TipDao(context);
        faultRecords = new ArrayList();
        // addAll copies the records into a fresh ArrayList, so later changes to faultRecords do
        // not alter the list that getRecords returned.
        faultRecords.addAll(faultRecordStore.getRecords());
        // The width is read from SwipeListView after binding, so mHistoryListView is already set.
        faultAdapter = new FaultRecordAdapter(faultRecords, context, mHistoryListView.getRightViewWidth());
        mHistoryListView.setAdapter(faultAdapter);
        // The assignment compiles only because this activity, through BaseActivity, is a
        // BluetoothStateListener.
        listener = this;

        mHistoryListView.setOnItemClickListener(new HistoryItemClickListener(this));
        backView.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * 按下返回键返回上一个界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED and finishes, then still passes the key to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                this.setResult(RESULT_CANCELED, intent);
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示框
     */
    @OnClick(R.id.delete_button)
    void setBotton() {
        // Confirming runs DeleteConfirmListener; the cancel button has no listener, so it only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.password_too_long_title));
        builder.setMessage(getResources().getString(R.string.password_delete_info));
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DeleteConfirmListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }

}
