/*
 * Checks the schema FeedReaderDbHelper gives a database under Robolectric: an empty currentstore
 * table, an _id column that numbers the first saved store 1, and a rebuild when the stored version
 * differs from DATABASE_VERSION. Each test opens its own helper on the application context, and
 * the rebuild test expects both the saved row and an extra table to be gone.
 */
package com.torteno.aislelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedReaderDbHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * One COUNT query, read as a single long by simpleQueryForLong, so an empty table gives 0
	 * rather than no result.
	 */
	private static long currentStoreRows(SQLiteDatabase db) {
		return db.compileStatement("SELECT COUNT(*) FROM currentstore").simpleQueryForLong();
	}

	@Test
	public void newDatabaseHasAnEmptyCurrentStoreTable() {
		assertEquals(0, currentStoreRows(new FeedReaderDbHelper(app).getReadableDatabase()));
	}

	@Test
	public void currentStoreTableHasTheStandardIdColumn() {
		SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
		assertEquals(0, db.compileStatement("SELECT COUNT(_id) FROM currentstore").simpleQueryForLong());
		new cls_StoreManagement().setCurrentStore(app, "Costco", "4", "costco.png", db);
		assertEquals(1, db.compileStatement("SELECT _id FROM currentstore").simpleQueryForLong());
	}

	@Test
	public void databaseAtAnotherVersionIsDroppedAndRebuilt() {
		FeedReaderDbHelper helper = new FeedReaderDbHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("storename", "Costco");
		db.insert("currentstore", null, row);
		db.execSQL("CREATE TABLE stores (storename TEXT)");
		// Setting a version above DATABASE_VERSION makes the next helper find a mismatch, which
		// the test expects to drop every table and rebuild at DATABASE_VERSION.
		db.setVersion(FeedReaderDbHelper.DATABASE_VERSION + 1);
		// Closing makes the next helper reopen the file and compare versions again.
		helper.close();

		db = new FeedReaderDbHelper(app).getWritableDatabase();
		assertEquals(FeedReaderDbHelper.DATABASE_VERSION, db.getVersion());
		assertEquals(0, currentStoreRows(db));
		assertFalse(new cls_StoreManagement().tableExists(db, "stores"));
	}
}
