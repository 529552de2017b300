package com.telrilio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a course listing and its download status. It keeps identifiers, the
 * cover image URL, title, description, unit and filename, plus the list of files to download, a
 * progress value and a state value. The accessors only store and return the fields, with no checks
 * on progress or state ranges.
 */
public class Course implements Serializable
{
	private String courseId;
	private String imageUrl;
	private String courseTitle;
	private String description;
	private String courseUnit;
	private String filename;
	// 下载文件列表
	private ArrayList downloadFiles;
	// 下载进度
	private int downProgress;
	// 当前下载状态
	private int downloadState;

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setDownloadState(int downloadState)
	{
		this.downloadState = downloadState;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	/**
	 * The list is stored as passed, not copied.
	 */
	public void setDownloadFiles(ArrayList downloadFiles)
	{
		this.downloadFiles = downloadFiles;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDownProgress(int downProgress)
	{
		this.downProgress = downProgress;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getCourseId()
	{
		return courseId;
	}

	public void setCourseTitle(String courseTitle)
	{
		this.courseTitle = courseTitle;
	}

	public String getCourseTitle()
	{
		return courseTitle;
	}

	public void setCourseId(String courseId)
	{
		this.courseId = courseId;
	}

	public String getCourseUnit()
	{
		return this.courseUnit;
	}

	public void setCourseUnit(String courseUnit)
	{
		this.courseUnit = courseUnit;
	}

	public String getFilename()
	{
		return this.filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	/**
	 * Returns 0 until setDownloadState is called.
	 */
	public int getDownloadState()
	{
		return downloadState;
	}
	
	public int getDownProgress()
	{
		return downProgress;
	}

	public ArrayList getDownloadFiles()
	{
		return downloadFiles;
	}
	
	/**
	 * The output starts with 'IshowCourse' and labels downloadFiles as course_down_files; imageUrl
	 * and description are left out.
	 */
	@Override
	public String toString()
	{
		return "IshowCourse [courseId=" + courseId + ", courseTitle=" + courseTitle + ", courseUnit=" + courseUnit
				+ ", filename=" + filename + ", downloadState=" + downloadState + ", downProgress=" + downProgress
				+ ", course_down_files=" + downloadFiles + "]";
	}
}
