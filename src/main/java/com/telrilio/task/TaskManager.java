/*
 * A lazily made singleton that collects threads under a lock; nothing here starts, removes or
 * reads them, so the list only grows.
 */
package com.telrilio.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running download/convert threads.
 */
public class TaskManager {

	private static TaskManager instance;
	private final List<Thread> tasks = new ArrayList<Thread>();

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public synchronized void addTask(Thread thread) {
		tasks.add(thread);
	}
}
