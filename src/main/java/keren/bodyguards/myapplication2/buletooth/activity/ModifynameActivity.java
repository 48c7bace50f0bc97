/*
 * Name editor opened for a result. onCreate prefills the field from the "name" extra and routes
 * the save button to onClick. onClick packs the text into an intent and finishes.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import keren.bodyguards.myapplication2.R;

/**
 * 修改车辆名称: shows the name passed under "name" and returns the edited one under "modifyname"
 * with result code 1.
 */
public class ModifynameActivity extends Activity implements View.OnClickListener {

    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyname);
        nameEdit = (EditText) findViewById(R.id.modifyname_edit);
        // A missing "name" extra gives null, which setText shows as an empty field.
        nameEdit.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.modifyname_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("modifyname", nameEdit.getText().toString());
        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK, so the caller must test for 1.
        setResult(1, intent);
        finish();
    }
}
