/*
 * Runs Activity_SelectStore against a local HTTP store service started before each test on the
 * port of getStoresBaseURL and stopped after it. The store list and the row icons arrive through
 * AsyncTask downloads, so setup runs them inline and the tests idle the main looper to let their
 * results reach the views. The tests cover the fifteen listed stores, a down or slow service, the
 * search box filter, the letter buttons, choosing stores, the speech button, and the title and
 * action bar icon taken from a saved current store.
 */
package com.torteno.aislelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.StoreService;

@RunWith(RobolectricTestRunner.class)
public class SelectStoreTest {

	private HttpServer service;

	@Before
	public void startService() throws Exception {
		// Only the port of the configured base URL is used, so the app's own URL reaches this
		// local server without changing the settings.
		service = StoreService.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.getStoresBaseURL)).getPort());
		// Downloads run at once; the main looper hands their results to the screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopService() {
		// stop(0) closes the server without waiting for open exchanges.
		service.stop(0);
	}

	private Activity_SelectStore open() {
		// setup() runs the activity up to visible, and the tests read the filled store list
		// straight after it returns.
		return Robolectric.buildActivity(Activity_SelectStore.class).setup().get();
	}

	private static String storeAt(ListView list, int position) {
		// Reads the adapter's item rather than a fixed array, so it gives the right store on a
		// filtered list as well as the full one.
		return ((DO_Address) list.getItemAtPosition(position)).getStoreName();
	}

	@Test
	public void listsTheStoresOfTheServiceWithTheirIcons() {
		Activity_SelectStore activity = open();
		ListView list = activity.findViewById(R.id.lstStores);
		assertEquals("Select Store", activity.getTitle());
		// Fifteen stores from the service; in the unfiltered order Home Depot is at position 5.
		assertEquals(15, list.getCount());
		View row = list.getAdapter().getView(5, null, list);
		// Idling after getView lets the row's icon download post its drawable to the ImageView
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home Depot", ((TextView) row.findViewById(R.id.tvStoreName)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.storeicon)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void opensWithNoStoresWhenTheServiceIsDown() {
		saveCostcoInMarietta();
		// Stopping the server before the activity opens makes the list download fail, while the
		// title still comes from the saved branch's city, Marietta.
		service.stop(0);
		Activity_SelectStore activity = open();
		assertEquals("Marietta", activity.getTitle());
		// A failed download gives an empty JSON array, not an error, so the screen opens with zero
		// rows.
		assertEquals(0, ((ListView) activity.findViewById(R.id.lstStores)).getCount());
	}

	@Test
	public void opensBeforeTheStoreListArrives() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		// Each download waits for the answer, as on a slow network, at most five seconds.
		ShadowPausedAsyncTask.overrideExecutor(download -> new Thread(() -> {
			// await gives up after five seconds, so the worker ends even if the test never counts
			// down; an interrupt just skips the wait.
			try {
				answer.await(5, TimeUnit.SECONDS);
			}
			catch (InterruptedException e) {
			}
			// The download then runs on that worker thread, and its result reaches the list only
			// when the main looper is idled below.
			download.run();
		}).start());
		ListView list = open().findViewById(R.id.lstStores);
		assertEquals(0, list.getCount());
		answer.countDown();
		// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
		// the posted result can fill the list.
		for (int i = 0; i < 100 && list.getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(15, list.getCount());
	}

	@Test
	public void searchBoxFiltersTheListAsTheUserTypes() {
		Activity_SelectStore activity = open();
		ListView list = activity.findViewById(R.id.lstStores);
		((EditText) activity.findViewById(R.id.resultStores)).setText("DEP");
		// DEP matches Home Depot and Office Depot regardless of case, kept in list order.
		assertEquals(2, list.getCount());
		assertEquals("Home Depot", storeAt(list, 0));
		assertEquals("Office Depot", storeAt(list, 1));
		((EditText) activity.findViewById(R.id.resultStores)).setText("");
		// Clearing the box brings back all fifteen stores.
		assertEquals(15, list.getCount());
	}

	@Test
	public void choosingAFoundStoreSavesItsId() {
		Activity_SelectStore activity = open();
		((EditText) activity.findViewById(R.id.resultStores)).setText("DEP");
		((ListView) activity.findViewById(R.id.lstStores)).performItemClick(null, 0, 0);
		// Position 0 of the filtered list is Home Depot and its id "6" is saved, so the click
		// reads the filtered item, not position 0 of the full list.
		assertEquals("6", new cls_StoreManagement().getCurrentStore(new FeedReaderDbHelper(activity).getReadableDatabase()).getStore_id());
	}

	@Test
	public void letterScrollsToTheFirstStoreWithIt() {
		Activity_SelectStore activity = open();
		ListView list = activity.findViewById(R.id.lstStores);
		// The H button scrolls so the first visible row is the first store starting with H; after
		// Q the first visible position is 0.
		activity.findViewById(R.id.H).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home Depot", storeAt(list, list.getFirstVisiblePosition()));
		activity.findViewById(R.id.Q).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
	}

	@Test
	public void choosingHomeDepotSavesItAndOpensTheStoreLocations() {
		Activity_SelectStore activity = open();
		ListView list = activity.findViewById(R.id.lstStores);
		// Clicks position 5, Home Depot, of the full list; the screen saves it with its icon,
		// starts Activity_StoreLocation and finishes itself.
		list.performItemClick(null, 5, 5);
		SQLiteDatabase db = new FeedReaderDbHelper(activity).getReadableDatabase();
		DO_Address current = new cls_StoreManagement().getCurrentStore(db);
		assertEquals("Home Depot", current.getStoreName());
		assertEquals("homedepot.png", current.getStoreIconName());
		assertEquals(Activity_StoreLocation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void choosingAnotherStoreShowsThatItsDataIsMissing() {
		Activity_SelectStore activity = open();
		((ListView) activity.findViewById(R.id.lstStores)).performItemClick(null, 1, 1);
		// Aldi at position 1 is refused: the message names it and Home Depot, no activity starts
		// and currentstore stays empty, so getCurrentStore returns null.
		assertEquals("Aldi data not available yet.\nOnly Home Depot data available.", ((TextView) activity.findViewById(R.id.errormessage)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(new cls_StoreManagement().getCurrentStore(new FeedReaderDbHelper(activity).getReadableDatabase()));
	}

	private static Intent matches(String... words) {
		// Builds the result a speech recognizer returns, its matches under EXTRA_RESULTS.
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(words)));
	}

	@Test
	public void spokenWordsFillTheSearchBox() {
		Activity_SelectStore activity = open();
		activity.findViewById(R.id.btSpeak).performClick();
		Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		// A plain spoken word goes into the search box and filters the list to the single store
		// matching it.
		shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, matches("costco"));
		assertEquals("costco", ((EditText) activity.findViewById(R.id.resultStores)).getText().toString());
		assertEquals(1, ((ListView) activity.findViewById(R.id.lstStores)).getCount());
	}

	@Test
	public void spokenSearchStartsAWebSearchAndErrorsAreToasted() {
		Activity_SelectStore activity = open();
		activity.findViewById(R.id.btSpeak).performClick();
		Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, matches("search paint"));
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		// The query keeps the text after the word search, leading space included.
		assertEquals(" paint", search.getStringExtra(SearchManager.QUERY));
		// A recognizer error code passed as the result code is shown as a toast, here Network
		// Error for RESULT_NETWORK_ERROR.
		shadowOf(activity).receiveResult(speech, RecognizerIntent.RESULT_NETWORK_ERROR, null);
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Saves Costco and then replaces it with a branch whose city is Marietta, as choosing a branch
	 * does, so the screen title shows that city.
	 */
	private static void saveCostcoInMarietta() {
		SQLiteDatabase db = new FeedReaderDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		cls_StoreManagement clsSM = new cls_StoreManagement();
		clsSM.setCurrentStore(RuntimeEnvironment.getApplication(), "Costco", "4", "costco.png", db);
		DO_Address branch = new DO_Address();
		branch.setCity("Marietta");
		branch.setStoreIconName("costco.png");
		clsSM.updateCurrentStore(branch, db);
	}

	@Test
	public void savedStoreGivesTheTitleAndTheActionBarIcon() {
		saveCostcoInMarietta();
		Activity_SelectStore activity = open();
		assertEquals("Marietta", activity.getTitle());
		ImageView icon = activity.getWindow().getDecorView().findViewById(android.R.id.home);
		// The icon named by the saved store, costco.png, is shown in the action bar as a bitmap 90
		// pixels wide.
		assertEquals(90, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
	}
}
