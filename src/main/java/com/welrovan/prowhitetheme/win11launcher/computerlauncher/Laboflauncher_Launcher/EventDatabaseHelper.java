/*
 * Opens or creates the SQLite file events.db through SQLiteOpenHelper, which calls onCreate once,
 * the first time the database is opened, to build the events table.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calendar's event database: one table "events", read by the main activity's calendar cells.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "events.db";

    public EventDatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising this number makes the helper
        // call onUpgrade on devices that already have the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // eve_id is assigned by SQLite on insert, so rows are written without it.
        db.execSQL("create table events (eve_id integer primary key autoincrement, eve_cat_id integer, eve_subject text, eve_repeat_type integer, eve_time integer, eve_date text, eve_days text, eve_months text, eve_end_date text, eve_remind integer, eve_remind_type integer, eve_remind_time integer, eve_dismissed integer, eve_tone text, eve_vibration integer, eve_number text, eve_message text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
