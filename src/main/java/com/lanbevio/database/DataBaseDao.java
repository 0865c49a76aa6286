/*
 * Stores named results, each with an integer result and a type, in the table result of the SQLite
 * database imdevil.db. InsertResult adds one row per call and GetResults returns all rows in the
 * order they were added. The helper creates the table on first open, opens the database lazily
 * through getWritableDatabase and getReadableDatabase, and OnDestroy closes it.
 */
package com.lanbevio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Results kept in SQLite: a name, a result and its type per row.
 */
public class DataBaseDao extends SQLiteOpenHelper {
	public DataBaseDao(Context context) {
		super(context, "imdevil.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id AUTOINCREMENT grows with each insert, so ordering by it gives insertion order.
		db.execSQL("CREATE TABLE result (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, result INTEGER, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void InsertResult(String name, int result, int type) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("result", result);
		values.put("type", type);
		getWritableDatabase().insert("result", null, values);
	}

	/**
	 * The caller owns the returned cursor and closes it. Rows come in ascending _id order.
	 */
	public Cursor GetResults() {
		return getReadableDatabase().query("result", null, null, null, null, null, "_id");
	}

	public void OnDestroy() {
		close();
	}
}
