/*
 * Reads and writes rows of the ishow_localcourse table, keyed by cid, through one shared instance.
 * getInstance must be called first because it creates the DatabaseHelper that every method opens a
 * database from. Each method opens the database, runs one query or change, and closes it again.
 * insertCourse calls existsCourse first, so a second insert with the same cid is skipped rather
 * than added.
 */
package com.telrilio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrilio.model.LocalCourse;

import java.util.ArrayList;

/**
 * 本地课程数据库操作类<br/>
 * 
 * 表ishow_localcourse的操作类<br/>
 * 
 */
public class CourseDao
{
	/**
	 * All three are static, so the helper is built from the Context of the first getInstance call
	 * and later Contexts are ignored.
	 */
	private static CourseDao instance;
	private static DatabaseHelper helper;
	private static String tableName;

	private CourseDao()
	{
	}

	public static CourseDao getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CourseDao();
		}

		if (helper == null)
		{
			helper = new DatabaseHelper(context);
		}
		
		if (tableName == null)
		{
			tableName = "ishow_localcourse";
		}

		return instance;
	}

	/**
	 * ishow_localcourse表根据cid(primary key)取得字段值
	 * 
	 * @param cId
	 *            表ishow_localcourse主键
	 * @return 表ishow_localcourse字段'value'的值
	 */
	public String getValueById(String cId)
	{
		// Stays empty when no row has this cid.
		String resultString = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select value from " + tableName + " where cid = ? ", new String[] { cId });
		// If several rows matched, the value of the last one read is returned.
		while (cursor.moveToNext())
		{
			resultString = cursor.getString(0);
		}
		db.close();
		return resultString;
	}

	/**
	 * 清空表ishow_localcourse
	 */
	public void clearCourses()
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		// With no where clause, every row in the table is deleted.
		db.delete(tableName, null, new String[] {});
		db.close();
	}

	/**
	 * 插入一条本地课程数据<br/>
	 * 
	 * 参考表ishow_localcourse结构<br/>
	 * primary key:'cid' <br/>
	 * 
	 * @param course
	 *            记录一行的对象
	 */
	public void insertCourse(LocalCourse course)
	{
		// The check uses cid alone, so a course whose level, name or value changed is not written
		// again.
		if (!existsCourse(course))
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues dataContentValues = new ContentValues();
			dataContentValues.put("cid", course.getCourseId());
			dataContentValues.put("level", course.getLevel());
			dataContentValues.put("name", course.getTitle());
			dataContentValues.put("value", course.getValue());
			db.insert(tableName, null, dataContentValues);
			db.close();
		}
	}

	/**
	 * 取得表ishow_localcourse全部数据
	 * 
	 * @return list每行保存对象格式LocalCourse
	 */
	public ArrayList getAllCourses()
	{
		ArrayList courseArrayList = new ArrayList();
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database
				.rawQuery("select " + "cid, level, name, value " + " from " + tableName, new String[] {});
		while (cursor.moveToNext())
		{
			// Columns come back in select order (cid, level, name, value), all read as strings,
			// matching the four-argument LocalCourse constructor.
			courseArrayList.add(new LocalCourse(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor
					.getString(3)));
		}
		database.close();
		return courseArrayList;
	}

	/**
	 * 删除指定ishow_localcourse表数据<br/>
	 * 主键cid
	 * 
	 * @param course
	 *            对象格式LocalCourse
	 */
	public void deleteCourse(LocalCourse course)
	{
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete(tableName, "cid=?", new String[] { String.valueOf(course.getCourseId()) });
		database.close();
	}

	/**
	 * 根据主键值cid判断当前数据是否存在<br/>
	 * 
	 * @param course
	 *            对象格式LocalCourse
	 * @return true:adding course exists or false:not exists
	 */
	public boolean existsCourse(LocalCourse course)
	{
		boolean exists = false;
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.query(tableName, new String[] { "cid" }, "cid=?", new String[] { String.valueOf(course
				.getCourseId()) }, new String(), new String(), new String());
		// True as soon as one row with this cid exists.
		exists = cursor.moveToNext();
		database.close();
		return exists;
	}
}
