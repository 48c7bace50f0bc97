// Stand-in for com.sunday.common.imageselector.MultiImageSelectorActivity (an image picker from a
// helper library that is not served). It lists the image files under the shared Pictures and DCIM
// folders (plus the paths passed in "default_list"), lets the user tick up to "max_select_count"
// of them ("select_count_mode" 0 = one, 1 = several) and returns the chosen paths as the
// ArrayList<String> extra "select_result" with RESULT_OK. No camera entry is offered.
// The list is android.R.id.list and the confirm button android.R.id.button1, so a test can drive it.
package com.sunday.common.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Builds its list in onCreate from the preset paths first, then the found images with the most
 * recently modified first, and lists each path once. The preset paths start ticked until maxCount
 * of them are ticked. A tap that pushes the ticked count above maxCount is undone and a toast is
 * shown. The confirm button gathers the ticked positions in list order.
 */
public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<String>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        boolean multi = intent.getIntExtra("select_count_mode", 1) == 1;
        if (!multi) {
            maxCount = 1;
        }
        ArrayList<String> preset = intent.getStringArrayListExtra("default_list");

        List<File> found = new ArrayList<File>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        if (preset != null) {
            for (String p : preset) {
                if (!paths.contains(p)) {
                    paths.add(p);
                }
            }
        }
        for (File f : found) {
            if (!paths.contains(f.getAbsolutePath())) {
                paths.add(f.getAbsolutePath());
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                multi ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this,
                            "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (preset != null) {
            for (String p : preset) {
                if (listView.getCheckedItemCount() < maxCount) {
                    listView.setItemChecked(paths.indexOf(p), true);
                }
            }
        }
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<String>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                    out.add(f);
                }
            }
        }
    }
}
