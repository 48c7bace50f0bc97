/*
 * Minimal activity that only shows the activity_gigi layout; it has no fields, listeners or
 * network calls.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Bundle;

import keren.bodyguards.myapplication2.R;

public class TeseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gigi);

        
    }
}
