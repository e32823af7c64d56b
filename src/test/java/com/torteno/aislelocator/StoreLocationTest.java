/*
 * Drives Activity_StoreLocation under Robolectric with Home Depot saved before each test, so the
 * branch list reads the homedepot address data. A location simulated on the shadow LocationManager
 * becomes the last known location the screen measures from; without one the screen shows a toast
 * and an empty list. Choosing a branch replaces the current store while keeping the store's icon.
 */
package com.torteno.aislelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLocationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;

	/**
	 * Saves Home Depot as the current store, as the Select Store screen does.
	 */
	static SQLiteDatabase chooseHomeDepot(Application app) {
		SQLiteDatabase db = new FeedReaderDbHelper(app).getWritableDatabase();
		// Fills the currentstore row that getCurrentStore reads in both screens, which also sets
		// the static table names they use; the open handle is returned for later checks.
		new cls_StoreManagement().setCurrentStore(app, "Home Depot", "6", "homedepot.png", db);
		return db;
	}

	@Before
	public void setUp() {
		db = chooseHomeDepot(app);
	}

	private void deviceIsAt(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The simulated fix becomes the last known location, so the screen's PASSIVE_PROVIDER
		// lookup finds it although it was made for GPS_PROVIDER.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheBranchesWithTheirDistance() {
		// These coordinates match the first branch closely enough that its distance shows as 0 mi,
		// while the second branch is 8.09 mi away.
		deviceIsAt(33.7880, -84.3840);
		ListView list = Robolectric.buildActivity(Activity_StoreLocation.class).setup().get().findViewById(R.id.lstStoreAdd);
		assertEquals(4, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Home Depot", text(first, R.id.storeName));
		assertEquals("1200 Peachtree Rd NE", text(first, R.id.streetName));
		// City, state and zip are three views whose texts join as Atlanta, GA, 30309 with nothing
		// added between them, so the separators belong to the city and state texts.
		assertEquals("Atlanta, GA, 30309", text(first, R.id.cityName) + text(first, R.id.stateName) + text(first, R.id.zipCode));
		assertEquals("0 mi", text(first, R.id.distanceToStore));
		assertEquals("8.09 mi", text(list.getAdapter().getView(1, null, list), R.id.distanceToStore));
	}

	@Test
	public void choosingABranchSavesItAndOpensTheItemSearch() {
		deviceIsAt(33.7880, -84.3840);
		Activity_StoreLocation activity = Robolectric.buildActivity(Activity_StoreLocation.class).setup().get();
		((ListView) activity.findViewById(R.id.lstStoreAdd)).performItemClick(null, 1, 1);
		DO_Address current = new cls_StoreManagement().getCurrentStore(db);
		// Position 1 is the Smyrna branch; it replaces Home Depot as the current store and keeps
		// homedepot.png, copied from the current store while the list was built.
		assertEquals("Smyrna", current.getCity());
		assertEquals("homedepot.png", current.getStoreIconName());
		assertEquals(Activity_Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutALocationSaysSoAndListsNothing() {
		// No location was simulated, so getLastKnownLocation gives null, the branch query is
		// skipped and the adapter gets an empty list.
		ListView list = Robolectric.buildActivity(Activity_StoreLocation.class).setup().get().findViewById(R.id.lstStoreAdd);
		assertEquals(0, list.getCount());
		assertEquals(app.getString(R.string.no_location_available), ShadowToast.getTextOfLatestToast());
	}
}
