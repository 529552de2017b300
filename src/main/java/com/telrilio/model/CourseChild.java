/*
 * Mutable entry for a course child with an int id, title, path and selection flag; toString is
 * labelled 'IshowCourseChild' and leaves out the selection flag.
 */
package com.telrilio.model;

public class CourseChild
{
	/**
	 * Held as an int, unlike the String ids of Course and LocalCourse.
	 */
	private int courseId ;
	private String courseTitle;
	private String coursePath;
	private boolean selected;

	public int getCourseId()
	{
		return courseId;
	}

	public void setCourseId(int courseId)
	{
		this.courseId = courseId;
	}

	public void setCourseTitle(String courseTitle)
	{
		this.courseTitle = courseTitle;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getCourseTitle()
	{
		return courseTitle;
	}

	public void setCoursePath(String coursePath)
	{
		this.coursePath = coursePath;
	}

	public String getCoursePath()
	{
		return coursePath;
	}

	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public String toString()
	{
		return "IshowCourseChild [courseId=" + courseId + ", courseTitle=" + courseTitle + ", coursePath=" + coursePath
				+ "]";
	}

}
