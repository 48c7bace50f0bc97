/*
 * Caches fault records in a SQLite table, returns them oldest first for upload, and deletes them
 * by record date once they are uploaded. Each method opens the database, does one operation and
 * then closes the helper, so no call keeps an open handle.
 */
package keren.bodyguards.myapplication2.buletooth.data.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import keren.bodyguards.myapplication2.buletooth.entity.BreakdownRecord;
import keren.bodyguards.myapplication2.buletooth.network.StringCodec;

/**
 * 无网络时缓存的故障记录，联网后上传，上传成功即删除
 */
public class BreakdownDao extends SQLiteOpenHelper {

    public BreakdownDao(Context context) {
        // This is version 1. onCreate runs only when the file does not exist yet, so editing the
        // CREATE statement does not change a table already on a device.
        super(context, "breakdown.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE breakdown (_id INTEGER PRIMARY KEY AUTOINCREMENT, cause TEXT, mac TEXT, imei TEXT, record_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BreakdownRecord> loadAll() {
        List<BreakdownRecord> records = new ArrayList<BreakdownRecord>();
        // imei is stored but not selected, so column 1 is mac. Ordering by _id gives insertion
        // order, oldest first.
        Cursor cursor = getReadableDatabase().query("breakdown", new String[]{"cause", "mac", "record_date"},
                null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            records.add(new BreakdownRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        close();
        return records;
    }

    /** 缓存一条故障，缓存的时间即其 record_date */
    public void save(String cause, String mac, String imei) {
        ContentValues values = new ContentValues();
        values.put("cause", cause);
        values.put("mac", mac);
        values.put("imei", imei);
        values.put("record_date", StringCodec.currentDate());
        getWritableDatabase().insert("breakdown", null, values);
        close();
    }

    /** 该时间的记录已上传，删除 */
    public void delete(String date) {
        // Removes every row with that exact record_date text, so two faults cached with the same
        // date text are deleted together.
        getWritableDatabase().delete("breakdown", "record_date = ?", new String[]{date});
        close();
    }
}
