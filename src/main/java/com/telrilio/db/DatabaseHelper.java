/*
 * Opens the Ishow.db database that both CourseDao and ScoreDao use, and creates its two tables:
 * ishow_localcourse keyed by cid and ishow_localscore keyed by an integer id.
 */
package com.telrilio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库打开帮助类<br/>
 * 
 * 本地课程和本地成绩都使用同一个数据库
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	
	private static final String DATABASE_NAME = "Ishow.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
	 * database.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public DatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String table_local_course = "ishow_localcourse";
		String table_score = "ishow_localscore";
		
		// 本地保存课程
		db.execSQL("Create TABLE " + table_local_course
				+ "([cid]   int  \t\t\tUNIQUE NOT NULL DEFAULT 0, "
				+ " [level] int  \t\t\tNOT NULL, "
				+ "[name]  varchar(32)   NOT NULL, "
				+ "[value] text \t\t\tNOT NULL, "
				+ " Primary Key(cid))");
		
		// 本地保存成绩
		db.execSQL("Create TABLE "
				+ table_score
				+ "([id]\t   INTEGER PRIMARY KEY, "
				+ " [userid] varchar(32)  NOT NULL, "
				+ "[date]  varchar(32)   NOT NULL, "
				+ "[timelong] varchar(32) \tNOT NULL)");
		// Only the course table name is logged, after both tables are created.
		Log.i("ishow", String.format("Create Table[%s] succeed", table_local_course));
	}

	/**
	 * Ignores oldVersion and newVersion and only creates ishow_localscore; the course table is
	 * left as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String table_score = "ishow_localscore";
		// 本地保存成绩
		db.execSQL("Create TABLE "
				+ table_score
				+ "([id]\t   INTEGER PRIMARY KEY, "
				+ " [userid] varchar(32)  NOT NULL, "
				+ "[date]  varchar(32)   NOT NULL, "
				+ "[timelong] varchar(32) \tNOT NULL)");
	}

}
