/*
 * Stores schedules in one SQLite table with an autoincrement id. insertSchedule and getSchedules
 * each open the database and close it before returning. Rows come back sorted by id, that is, in
 * insertion order.
 */
package com.dalbelia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbelia.model.Schedule;

import java.util.ArrayList;

/**
 * Keeps the recording schedules in one table, in the order they were stored.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {

    /**
     * DATABASE_VERSION is 1 and onUpgrade does nothing, so raising the version keeps the old table
     * as it is.
     */
    private static final String DATABASE_NAME = "schedules.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SCHEDULES = "schedules";

    public ScheduleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // duration is kept as TEXT, like date and time, and only the start time as an INTEGER.
        db.execSQL("CREATE TABLE " + TABLE_SCHEDULES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT, time TEXT, duration TEXT, time_long INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id, or -1 when the schedule was not stored.
     */
    public long insertSchedule(Schedule schedule) {
        ContentValues values = new ContentValues();
        values.put("date", schedule.getDate());
        values.put("time", schedule.getTime());
        values.put("duration", schedule.getDuration());
        values.put("time_long", schedule.getTimeLong());
        // try-with-resources closes the database right after the insert. SQLiteDatabase.insert
        // reports a failed insert by returning -1, not by throwing.
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.insert(TABLE_SCHEDULES, null, values);
        }
    }

    public ArrayList<Schedule> getSchedules() {
        ArrayList<Schedule> schedules = new ArrayList<>();
        // The projection order fixes the cursor indexes 0 to 3 used below, and ordering by "id"
        // returns rows oldest first.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE_SCHEDULES, new String[]{"date", "time", "duration",
                     "time_long"}, null, null, null, null, "id")) {
            // The cursor starts before the first row, so an empty table gives an empty list.
            while (cursor.moveToNext()) {
                Schedule schedule = new Schedule();
                schedule.setDate(cursor.getString(0));
                schedule.setTime(cursor.getString(1));
                schedule.setDuration(cursor.getString(2));
                schedule.setTimeLong(cursor.getLong(3));
                schedules.add(schedule);
            }
        }
        return schedules;
    }
}
