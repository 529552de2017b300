/*
 * Reads and writes rows of ishow_localscore through one shared instance. It is built like
 * CourseDao, with a static DatabaseHelper made on the first getInstance call. Scores are
 * identified by their date column, not by the id key. insertScore skips a record whose date is
 * already stored, and deleteScore removes every row with that date.
 */
package com.telrilio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrilio.model.ScoreRecord;

import java.util.ArrayList;

public class ScoreDao
{
	private static ScoreDao instance;
	private static DatabaseHelper helper;
	private static String tableName;

	private ScoreDao()
	{
	}

	public static ScoreDao getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ScoreDao();
		}

		if (helper == null)
		{
			helper = new DatabaseHelper(context);
		}
		
		if (tableName == null)
		{
			tableName = "ishow_localscore";
		}

		return instance;
	}

	public ArrayList getAllScores()
	{
		ArrayList scoreArrayList = new ArrayList();
		SQLiteDatabase database = helper.getReadableDatabase();
		// The id column is not read; userid, date and timelong are passed to ScoreRecord in that
		// order as strings.
		Cursor cursor = database.rawQuery("select " + "userid, date, timelong " + " from " + tableName,
				new String[] {});
		while (cursor.moveToNext())
		{
			scoreArrayList.add(new ScoreRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		database.close();
		return scoreArrayList;
	}

	public void insertScore(ScoreRecord scoreRecord)
	{
		// Two scores with the same date but different users keep only the first.
		if (!existsScore(scoreRecord))
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues dataContentValues = new ContentValues();
			dataContentValues.put("userid", scoreRecord.getUserId());
			dataContentValues.put("date", scoreRecord.getDate());
			dataContentValues.put("timelong", scoreRecord.getTimeLong());
			db.insert(tableName, null, dataContentValues);
			db.close();
		}
	}

	public void deleteScore(ScoreRecord scoreRecord)
	{
		SQLiteDatabase database = helper.getWritableDatabase();
		// Every row sharing this date is deleted, whatever its userid.
		database.delete(tableName, "date=?", new String[] { String.valueOf(scoreRecord.getDate()) });
		database.close();
	}

	public boolean existsScore(ScoreRecord scoreRecord)
	{
		boolean exists = false;
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.query(tableName, new String[] { "date" }, "date=?", new String[] { String
				.valueOf(scoreRecord.getDate()) }, new String(), new String(), new String());
		exists = cursor.moveToNext();
		database.close();
		return exists;
	}

}
