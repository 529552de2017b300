/*
 * A lazily made singleton around one list of activities; callers add through the list
 * getActivities returns, and finishAll or clearSession empties it.
 */
package com.telrilio.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the password flow.
 */
public class SessionManager {

	private static SessionManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public List<Activity> getActivities() {
		// The live list, not a copy, so callers' adds and removes change what finishAll finishes.
		return activities;
	}

	/** Finishes every listed activity, then forgets them. */
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/** Forgets the listed activities without finishing them. */
	public void clearSession() {
		activities.clear();
	}
}
