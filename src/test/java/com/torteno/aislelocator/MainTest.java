/*
 * Drives Activity_Main under Robolectric with Home Depot saved as the current store before each
 * test, so onCreate fills the homedepot item table from its XML resource on the first start. The
 * tests check the names offered in the search box, the rows and views shown after choosing a name,
 * and that a second start reuses the filled table instead of reading the resource again.
 */
package com.torteno.aislelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		// Shares StoreLocationTest's setup, so currentstore names Home Depot and the open handle
		// is kept for the delete in loadsTheStoreDataOnlyOnce.
		db = StoreLocationTest.chooseHomeDepot(app);
	}

	private static ListAdapter suggestions(Activity_Main activity) {
		return ((AutoCompleteTextView) activity.findViewById(R.id.inputItem)).getAdapter();
	}

	@Test
	public void suggestsTheItemNamesOfTheStore() {
		ListAdapter names = suggestions(Robolectric.buildActivity(Activity_Main.class).setup().get());
		// Six names in the order loadItemSuggestions returns them, Claw Hammer first and Wood
		// Screws last.
		assertEquals(6, names.getCount());
		assertEquals("Claw Hammer", names.getItem(0));
		assertEquals("Wood Screws", names.getItem(5));
	}

	@Test
	public void choosingAnItemShowsItsAisleDetails() {
		Activity_Main activity = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AutoCompleteTextView input = activity.findViewById(R.id.inputItem);
		input.setText("Paint");
		input.showDropDown();
		// Idling the main looper delivers the adapter's filter result for Paint before the popup
		// is clicked, so position 0 is the first matching name.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
		ListView list = activity.findViewById(R.id.resultAisles);
		// showItems lists every row with the chosen name, and two rows of the table share it.
		assertEquals(2, list.getCount());
		View roller = list.getAdapter().getView(0, null, list);
		assertEquals("ProCoat - Paint Roller", StoreLocationTest.text(roller, R.id.brand) + StoreLocationTest.text(roller, R.id.itemname));
		assertEquals("Aisle 28 - Paint Sundries", StoreLocationTest.text(roller, R.id.aisle) + StoreLocationTest.text(roller, R.id.aisletitle));
		assertEquals("$7.47\n", StoreLocationTest.text(roller, R.id.price));
		assertTrue(((ImageView) roller.findViewById(R.id.itempicturedetail)).getDrawable() instanceof BitmapDrawable);
		View mini = list.getAdapter().getView(1, null, list);
		assertEquals("Aisle 28", StoreLocationTest.text(mini, R.id.aisle) + StoreLocationTest.text(mini, R.id.aisletitle));
		// The second row has no picture, so its ImageView is left without a drawable, while the
		// first shows a decoded bitmap.
		assertNull(((ImageView) mini.findViewById(R.id.itempicturedetail)).getDrawable());
	}

	@Test
	public void loadsTheStoreDataOnlyOnce() {
		Robolectric.buildActivity(Activity_Main.class).setup();
		// Deletes one row after the first start has filled the table; the second start then offers
		// five names, which shows tableExists stopped the reload.
		db.delete("homedepot", "itemname = ?", new String[] {"Garden Hose"});
		assertEquals(5, suggestions(Robolectric.buildActivity(Activity_Main.class).setup().get()).getCount());
	}
}
