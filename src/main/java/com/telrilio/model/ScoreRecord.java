/*
 * An immutable value of three strings given once to the constructor; the time length is kept as
 * text and never parsed here.
 */
package com.telrilio.model;

/**
 * A practice time waiting in the local queue to be sent.
 */
public class ScoreRecord {

	private String userId;
	private String date;
	private String timeLong;

	public ScoreRecord(String userId, String date, String timeLong) {
		this.userId = userId;
		this.date = date;
		this.timeLong = timeLong;
	}

	public String getUserId() {
		return userId;
	}

	public String getDate() {
		return date;
	}

	public String getTimeLong() {
		return timeLong;
	}
}
