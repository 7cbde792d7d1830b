package com.pelretor.supercount.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelretor.supercount.model.LocalListData;

import java.util.ArrayList;
import java.util.List;

/**
 * The local score lists: one table per drill mode, with the columns time and score
 * (e.g. "2024-01-01 12:00:00", "12.345s"). Index 0-17 are the timed tables, 18-35 the untimed
 * ones, in the order of CountActivity.TABLE_INDEX.
 * <p>
 * One helper is shared by the whole app. Screens open and close the links at different times
 * (CountActivity closes in onStop, the list fragments in onDestroy), so every query opens the
 * link again when another screen has closed it.
 */
public class ListDataDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "list_data.db";
    private static final int DB_VERSION = 1;
    /**
     * Rows per page of the local lists.
     */
    private static final int PAGE_SIZE = 13;
    /**
     * Orders the score text as a number: SQLite reads the leading number of "12.345s".
     */
    private static final String ORDER_BY_SCORE = "CAST(score AS REAL) ASC, _id ASC";
    private static final String[] TABLES = {
            "left_one", "left_two", "left_three", "left_four", "left_five", "left_six", "left_seven", "left_eight", "left_nine",
            "right_one", "right_two", "right_three", "right_four", "right_five", "right_six", "right_seven", "right_eight", "right_nine",
            "nt_left_one", "nt_left_two", "nt_left_three", "nt_left_four", "nt_left_five", "nt_left_six", "nt_left_seven", "nt_left_eight", "nt_left_nine",
            "nt_right_one", "nt_right_two", "nt_right_three", "nt_right_four", "nt_right_five", "nt_right_six", "nt_right_seven", "nt_right_eight", "nt_right_nine"};
    private static ListDataDBHelper mHelper = null;
    private SQLiteDatabase mRDB = null;
    private SQLiteDatabase mWDB = null;

    private ListDataDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized ListDataDBHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new ListDataDBHelper(context.getApplicationContext());
        }
        return mHelper;
    }

    public synchronized SQLiteDatabase openReadLink() {
        if (mRDB == null || !mRDB.isOpen()) {
            mRDB = getReadableDatabase();
        }
        return mRDB;
    }

    public synchronized SQLiteDatabase openWriteLink() {
        if (mWDB == null || !mWDB.isOpen()) {
            mWDB = getWritableDatabase();
        }
        return mWDB;
    }

    public synchronized void closeLink() {
        if (mRDB != null && mRDB.isOpen()) {
            mRDB.close();
        }
        mRDB = null;
        if (mWDB != null && mWDB.isOpen()) {
            mWDB.close();
        }
        mWDB = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "time VARCHAR NOT NULL,"
                    + "score VARCHAR NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Later versions only add tables; the existing scores are kept.
        onCreate(db);
    }

    /**
     * Saves one score into the table at index (0-35).
     *
     * @return the new row id, or -1 on failure
     */
    public long insert(LocalListData data, int index) {
        ContentValues values = new ContentValues();
        values.put("time", data.getTime());
        values.put("score", data.getScore());
        return openWriteLink().insert(TABLES[index], null, values);
    }

    /**
     * The best (lowest) score of the table at index, e.g. "9.870s", or "暂无成绩" when the table
     * is empty.
     */
    public String queryMinScore(int index) {
        String score = "暂无成绩";
        Cursor cursor = openReadLink().query(TABLES[index], new String[]{"score"},
                null, null, null, null, ORDER_BY_SCORE, "1");
        if (cursor.moveToFirst()) {
            score = cursor.getString(0);
        }
        cursor.close();
        return score;
    }

    /**
     * One page of 13 scores of the table, best first. page starts at 1. num is set to the rank
     * within the whole table.
     */
    public List<LocalListData> queryByThirteen(String table, int page) {
        List<LocalListData> list = new ArrayList<>();
        long offset = (long) (page - 1) * PAGE_SIZE;
        Cursor cursor = openReadLink().query(table, new String[]{"time", "score"},
                null, null, null, null, ORDER_BY_SCORE, offset + "," + PAGE_SIZE);
        int i = 0;
        while (cursor.moveToNext()) {
            i++;
            list.add(new LocalListData(cursor.getString(0), cursor.getString(1), String.valueOf(offset + i)));
        }
        cursor.close();
        return list;
    }
}
