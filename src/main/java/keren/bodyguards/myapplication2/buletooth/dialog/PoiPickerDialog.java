/*
 * Shows the given POI list through a PoiAdapter in a dialog-themed window and routes clicks
 * through PoiItemClickListener. The list constructor hands the same list to items and to the
 * adapter, so a click position indexes the entry that was shown.
 */
package keren.bodyguards.myapplication2.buletooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import keren.bodyguards.myapplication2.R;
import keren.bodyguards.myapplication2.buletooth.adapter.PoiAdapter;

/**
 * 显示POI列表，点击条目后关闭dialog并回调listener
 */
public class PoiPickerDialog extends Dialog implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Must be set through setListener before any click, since PoiItemClickListener calls it
	 * without a null check.
	 */
	protected PoiSelectedListener listener;
	List items;
	private PoiAdapter adapter;
	private Context context;


	/**
	 * Used on its own, this constructor leaves items and adapter null.
	 */
	public PoiPickerDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public PoiPickerDialog(Context context, List list) {
		this(context, android.R.style.Theme_Dialog);

		items = list;
		this.context = context;
		adapter = new PoiAdapter(context, list);
	}

	public void setListener(PoiSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listview_dialog);
		ListView listView = (ListView) findViewById(R.id.oadtype_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiItemClickListener(this));
	}

	/**
	 * These interface methods are empty; list clicks go to the PoiItemClickListener set in
	 * onCreate.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {}

	@Override
	public void onNothingSelected(AdapterView parent) {}
}
