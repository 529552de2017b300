/*
 * Display data for a course item: image URL, cover bitmap, size, title texts and source.
 * setSubtitle and setSource turn the literal text 'null' into an empty string. getSource adds the
 * '来自:' prefix when the source is non-empty.
 */
package com.telrilio.model;

import android.graphics.Bitmap;

public class CourseItem
{

	private String imageUrl;
	private Bitmap cover;
	private int width;
	private int height;

	private String title;
	private String subtitle;
	private String summary;
	private String author;
	private String source;
	private String date;

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setCover(Bitmap cover)
	{
		this.cover = cover;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	/**
	 * 子标题
	 * 
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle)
	{
		// Only the exact lowercase text 'null' is replaced; a real null is stored as is.
		if ("null".equals(subtitle))
		{
			this.subtitle = "";
		}
		else
		{
			this.subtitle = subtitle;
		}

	}

	public String getSource()
	{
		// A source that was never set is null, which does not equal the empty string, so the
		// result is '来自:null'.
		return "".equals(source) ? "" : "来自:" + source;
	}

	/**
	 * 时间字段
	 * 
	 * @param date
	 */
	public void setDate(String date)
	{
		this.date = date;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * 来源字段
	 * 
	 * @param source
	 */
	public void setSource(String source)
	{
		if ("null".equals(source))
		{
			this.source = "";
		}
		else
		{
			this.source = source;
		}
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * summary, author and date have setters but no getters here.
	 */
	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public Bitmap getCover()
	{
		return cover;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

}
