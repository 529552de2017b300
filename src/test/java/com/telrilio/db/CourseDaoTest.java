/*
 * Checks CourseDao against the Robolectric application's database: insert, a second insert under
 * the same two ids, listing, lookup by id, and delete. resetDaos and clearCourses run first, so
 * neither a helper nor rows from an earlier test leak in.
 */
package com.telrilio.db;

import static org.junit.Assert.assertEquals;

import com.example.ishow.TestUtil;
import com.telrilio.model.LocalCourse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseDaoTest
{
	@Test
	public void storesListsFindsRefusesDuplicateAndDeletes()
	{
		TestUtil.resetDaos();
		CourseDao dao = CourseDao.getInstance(RuntimeEnvironment.getApplication());
		dao.clearCourses();
		LocalCourse course = new LocalCourse("7", "39", "Lesson 7", "{\"path\":\"a.mp3\"}");
		dao.insertCourse(course);
		// Same first two arguments, but a different title and value. The count of 1 and the first
		// title together show that the first insert was kept and this one dropped.
		dao.insertCourse(new LocalCourse("7", "39", "Copy", "{}"));

		ArrayList all = dao.getAllCourses();
		assertEquals(1, all.size());
		assertEquals("Lesson 7", ((LocalCourse) all.get(0)).getTitle());
		assertEquals("{\"path\":\"a.mp3\"}", dao.getValueById("7"));

		dao.deleteCourse(course);
		assertEquals(0, dao.getAllCourses().size());
		// After the delete, looking up the id no longer returns the stored value.
		assertEquals("", dao.getValueById("7"));
	}
}
