/*
 * Checks ScoreDao with three records: one kept, one refused because its date string is already
 * stored even though the user differs, and one kept from the same user on another date. It then
 * lists the records and deletes one. resetDaos runs first so the DAO uses this test's application.
 */
package com.telrilio.db;

import static org.junit.Assert.assertEquals;

import com.example.ishow.TestUtil;
import com.telrilio.model.ScoreRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreDaoTest
{
	@Test
	public void storesRefusesSameDateListsAndDeletes()
	{
		TestUtil.resetDaos();
		ScoreDao dao = ScoreDao.getInstance(RuntimeEnvironment.getApplication());
		ScoreRecord first = new ScoreRecord("5", "2024-05-01 10:00:00", "120");
		dao.insertScore(first);
		// The same date string as first, but another user and another time. It is expected to be
		// refused, which leaves 2 records.
		dao.insertScore(new ScoreRecord("6", "2024-05-01 10:00:00", "30"));
		dao.insertScore(new ScoreRecord("5", "2024-05-02 09:30:00", "60"));

		ArrayList all = dao.getAllScores();
		assertEquals(2, all.size());
		// The list order is not relied on: the test picks whichever entry carries first's date.
		ScoreRecord stored = (ScoreRecord) all.get(0);
		if (!first.getDate().equals(stored.getDate()))
		{
			stored = (ScoreRecord) all.get(1);
		}
		assertEquals(first.getDate(), stored.getDate());
		assertEquals("5", stored.getUserId());
		assertEquals("120", stored.getTimeLong());

		// Deleting by first must leave only the third insert, identified by its own date.
		dao.deleteScore(first);
		all = dao.getAllScores();
		assertEquals(1, all.size());
		assertEquals("2024-05-02 09:30:00", ((ScoreRecord) all.get(0)).getDate());
	}
}
