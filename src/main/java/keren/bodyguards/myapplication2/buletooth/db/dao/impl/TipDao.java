/*
 * Stores tip texts with their times in a SQLite table and lists them newest first as
 * BreakdownRecord objects, using that type with an empty mac. Each call opens the database and
 * closes the helper afterwards.
 */
package keren.bodyguards.myapplication2.buletooth.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;

/**
 * 故障提示记录：每条提示（语音由 AlarmPlayer 播放）连同时间存入本地，故障记录页列出
 */
public class TipDao extends SQLiteOpenHelper {

    public TipDao(Context context) {
        super(context, "tips.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tip (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String text, String time) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("time", time);
        getWritableDatabase().insert("tip", null, values);
        close();
    }

    /** 记录列表，最新的在前：getCause() 为提示内容，getRecordDate() 为时间 */
    public List<BreakdownRecord> getRecords() {
        List<BreakdownRecord> records = new ArrayList<BreakdownRecord>();
        Cursor cursor = getReadableDatabase().query("tip", new String[]{"text", "time"},
                null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            // text becomes cause and time becomes recordDate; mac is always "" for these records.
            records.add(new BreakdownRecord(cursor.getString(0), "", cursor.getString(1)));
        }
        cursor.close();
        close();
        return records;
    }
}
