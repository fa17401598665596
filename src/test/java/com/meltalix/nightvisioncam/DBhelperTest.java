/*
 * Checks the database helper end to end on one open instance: it inserts three rows, reads them
 * back, resets and closes.
 */
package com.meltalix.nightvisioncam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

	@Test
	public void storesReadsSkipsRepeatedNamesAndResets() {
		Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// One blue pixel makes the sameAs checks below sensitive to pixel layout, not just to a
		// uniform colour.
		photo.setPixel(1, 1, Color.BLUE);
		Bitmap bg = Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888);
		bg.eraseColor(Color.GREEN);
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication()).open();
		db.insertEmpDetails(new Employee(photo, bg, "one", "21", "http://one", "yes", "1 MB"));
		db.insertEmpDetails(new Employee(bg, photo, "two", "22", "http://two", "no", "2 MB"));
		// Repeats the name "one" with other values; the expected count of 2 and age 21 show this
		// later duplicate is dropped, not merged or overwritten.
		db.insertEmpDetails(new Employee(photo, bg, "one", "99", "http://other", "no", "9 MB"));

		Vector<Employee> rows = db.retriveEmpDetails();
		assertEquals(2, rows.size());
		// Row order is not assumed, so the row is picked by its name.
		Employee one = rows.get(0).getName().equals("one") ? rows.get(0) : rows.get(1);
		assertEquals("21", one.getAge());
		assertEquals("http://one", one.getLINK());
		assertEquals("yes", one.getInstall());
		assertEquals("1 MB", one.getSize());
		assertTrue(one.getBitmap().sameAs(photo));
		assertTrue(one.getBg1().sameAs(bg));

		db.Reset();
		assertEquals(0, db.retriveEmpDetails().size());
		db.close();
	}
}
