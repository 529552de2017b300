/*
 * One row of ishow_localcourse held as four strings. CourseDao builds it from the cursor columns
 * cid, level, name and value, and reads it back through the getters when inserting.
 */
package com.telrilio.model;

public class LocalCourse
{
	private String courseId;
	/**
	 * Held as text although the table column is int; CourseDao reads it with getString.
	 */
	private String level;
	private String title;
	private String value;

	/**
	 * Leaves every field null until the setters run.
	 */
	public LocalCourse()
	{
	}

	public LocalCourse(String id, String level, String title, String value)
	{
		this.courseId = id;
		this.level = level;
		this.title = title;
		this.value = value;
	}

	public String getCourseId()
	{
		return this.courseId;
	}

	public void setCourseId(String id)
	{
		this.courseId = id;
	}

	public String getLevel()
	{
		return this.level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
	
	

	@Override
	public String toString()
	{
		return "IshowCourseLocalFromDB [id=" + courseId + ", level=" + level + ", title=" + title + ", values=" + value
				+ "]";
	}
	
	
}
