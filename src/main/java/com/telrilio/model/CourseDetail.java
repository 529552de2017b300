package com.telrilio.model;

import java.io.Serializable;

/**
 * Fields are public, so the setters are optional. Only courseTitle and filename have getters. fileSize is kept
 * as text, not a number.
 */
public class CourseDetail implements Serializable
{
	public String version;
	public String remark;
	public String courseId;
	public String courseTitle;
	public String courseUnit;
	public String filename;
	
	public String fileSize;
	public String savePath;

	public String getCourseTitle()
	{
		return courseTitle;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setCourseId(String courseId)
	{
		this.courseId = courseId;
	}

	public void setCourseTitle(String courseTitle)
	{
		this.courseTitle = courseTitle;
	}

	public void setCourseUnit(String courseUnit)
	{
		this.courseUnit = courseUnit;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}

	public void setSavePath(String savePath)
	{
		this.savePath = savePath;
	}
	
	
}
