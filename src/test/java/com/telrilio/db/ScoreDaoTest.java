package com.telrilio.db;

import static org.junit.Assert.assertEquals;

import com.telrilio.model.ScoreRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreDaoTest
{
	@Before
	public void dropStaticHelper() throws Exception
	{
		// ScoreDao keeps its DatabaseHelper in a static field; each test needs one on its own app.
		Field helper = ScoreDao.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	@Test
	public void storesRefusesSameDateListsAndDeletes()
	{
		ScoreDao dao = ScoreDao.getInstance(RuntimeEnvironment.getApplication());
		ScoreRecord first = new ScoreRecord("5", "2024-05-01 10:00:00", "120");
		dao.insertScore(first);
		dao.insertScore(new ScoreRecord("6", "2024-05-01 10:00:00", "30"));
		dao.insertScore(new ScoreRecord("5", "2024-05-02 09:30:00", "60"));

		ArrayList all = dao.getAllScores();
		assertEquals(2, all.size());
		ScoreRecord stored = (ScoreRecord) all.get(0);
		if (!first.getDate().equals(stored.getDate()))
		{
			stored = (ScoreRecord) all.get(1);
		}
		assertEquals(first.getDate(), stored.getDate());
		assertEquals("5", stored.getUserId());
		assertEquals("120", stored.getTimeLong());

		dao.deleteScore(first);
		all = dao.getAllScores();
		assertEquals(1, all.size());
		assertEquals("2024-05-02 09:30:00", ((ScoreRecord) all.get(0)).getDate());
	}
}
