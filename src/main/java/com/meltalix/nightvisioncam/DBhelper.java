/*
 * Stores records, each holding two images and five text fields, in one SQLite table. Bitmaps
 * become byte blobs through Utility on insert and are turned back into bitmaps on retrieval. The
 * nested DatabaseHelper creates the table on first open and drops and recreates it on upgrade, and
 * Reset reuses that path to empty the table. Callers must call open before insertEmpDetails,
 * retriveEmpDetails or Reset, because mDb stays null until then, and close releases the database
 * afterwards.
 */
package com.meltalix.nightvisioncam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrilia.nightvisioncam.utils.Utility;

import java.util.Vector;

public class DBhelper {

	public static final String EMP_ID = "id";
	public static final String EMP_PHOTO = "photo";
	public static final String EMP_NAME = "name";
	public static final String EMP_AGE = "age";
	/**
	 * The column names "dec" and "bec" are repeated as literals in retriveEmpDetails, so a rename
	 * must change both places.
	 */
	public static final String EMP_LINK = "dec";
	public static final String EMP_INSTALL ="bec";
	public static final String EMP_SIZE = "size";
	public static final String EMP_BG="bg";

	private static final String EMPLOYEES_TABLE = "Employees";

	/**
	 * Database creation sql statement
	 */
	private static final String CREATE_EMPLOYEES_TABLE = "create table "
			+ EMPLOYEES_TABLE + " (" + EMP_ID + " integer primary key autoincrement, " + EMP_PHOTO
			+ " blob not null, " + EMP_NAME + " text not null unique, " + EMP_AGE
			+ " text not null, " + EMP_LINK+ " text not null, " + EMP_INSTALL+ " text not null, " + EMP_SIZE+ " text not null, "+EMP_BG+" blob not null);";

	private static final String DATABASE_NAME = "EmployessDB.db";

	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;

	/**
	 * Needs open first, since mDb is passed straight to the drop-and-create path.
	 */
	public void Reset() {
		// drops and recreates the employees table
		mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);
	}
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_EMPLOYEES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + EMPLOYEES_TABLE);
			onCreate(db);
		}
	}

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	public DBhelper(Context ctx) {
		this.mCtx = ctx;
		mDbHelper = new DatabaseHelper(mCtx);
	}

	/**
	 * @return this helper with a writable database opened
	 * @throws SQLException
	 */
	public DBhelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public void insertEmpDetails(Employee emp) {
		ContentValues cv = new ContentValues();
		cv.put(EMP_PHOTO, Utility.getBytes(emp.getBitmap()));
		cv.put(EMP_NAME, emp.getName());
		cv.put(EMP_AGE, emp.getAge());
		cv.put(EMP_LINK, emp.getLINK());
		cv.put(EMP_INSTALL, emp.getInstall());
		cv.put(EMP_SIZE, emp.getSize());
		cv.put(EMP_BG, Utility.getBytes(emp.getBg1()));
		
		// insert reports a rejected row, such as a duplicate name, by returning -1 rather than
		// throwing.
		mDb.insert(EMPLOYEES_TABLE, null, cv);
	}

	/**
	 * METHOD TO RETRIVE THE EMPLOYEE DETAILS
	 * 
	 * @return all stored employees
	 * @throws SQLException
	 */

	public Vector<Employee> retriveEmpDetails() throws SQLException {
		
		// Null selection, grouping and order return every row in the database's own order.
		// Distinct cannot merge rows because the unique name column is among those selected.
		Cursor cur = mDb.query(true, EMPLOYEES_TABLE, new String[] { EMP_PHOTO,
				 EMP_NAME, EMP_AGE,EMP_LINK,EMP_INSTALL,EMP_BG,EMP_SIZE }, null, null, null,
				null, null, null);
		 Vector<Employee> employees = new Vector<Employee>();
		while(cur.moveToNext())
		{
			// Columns are looked up by literal name, so each string must match the EMP_ constant
			// used when the table was created.
			byte[] blob = cur.getBlob(cur.getColumnIndex("photo"));
			byte[] bg = cur.getBlob(cur.getColumnIndex("bg"));
			String name = cur.getString(cur.getColumnIndex("name"));
			String age = cur.getString(cur.getColumnIndex("age"));
			String link = cur.getString(cur.getColumnIndex("dec"));
			String install = cur.getString(cur.getColumnIndex("bec"));
			String size=cur.getString(cur.getColumnIndex("size"));
			
			// The constructor takes the photo first and the background second, matching Employee's
			// parameter order.
			employees.add(new Employee(Utility.getPhoto(blob),Utility.getPhoto(bg),name,age,link,install,size));
			
		}
		cur.close();
		return employees;

	}
}
