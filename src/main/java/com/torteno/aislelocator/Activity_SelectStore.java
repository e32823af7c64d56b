/*
 * Lets the user pick a store from a list fetched from a web service, then records that choice and
 * moves on to the store location screen. onCreate does all setup in order: it opens the database,
 * shows the saved current store in the title and starts the download of its action bar icon,
 * starts the store list download, which fills the list when it arrives, and wires up the search
 * box, the A to Z letter links and a voice recognizer check. storeList holds the full downloaded
 * list, while the ListView adapter is swapped for filtered copies as the user types. quickScroll
 * and the click handler read from whichever adapter is current.
 */
package com.torteno.aislelocator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torteno.aislelocator.util.BitmapWorkerTask;
import com.torteno.aislelocator.util.BlowupServiceCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SelectStore extends Activity implements TextWatcher{

	/**
	 * Full, unfiltered list from the web service; the search filter builds new lists from it and
	 * leaves it unchanged, and quickScroll searches it.
	 */
	ArrayList<DO_Address> storeList = new ArrayList<DO_Address>();
	/**
	 * Scratch reference shared by the download loop and the filter loop; each loop assigns a new
	 * object before use, so its value between calls carries no meaning.
	 */
	DO_Address oStore = null;
	private ListView list;
	private EditText inputSearch;
	private String strCurrentStore;
	/**
	 * Both handles come from the same helper: the writable one is passed to setCurrentStore when a
	 * store is chosen, and the read-only one loads the saved store.
	 */
	private SQLiteDatabase dbWritable;
	private SQLiteDatabase dbReadOnly;
	private cls_StoreManagement clsSM = new cls_StoreManagement();
	/**
	 * Request code that speak passes to startActivityForResult and onActivityResult checks, so
	 * results from other requests are left alone.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1001;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_store);

		FeedReaderDbHelper mDbHelper = new FeedReaderDbHelper(getBaseContext());

		dbWritable = mDbHelper.getWritableDatabase();
		dbReadOnly = mDbHelper.getReadableDatabase();
		
		// A null result means no store has been saved yet, so a generic title is shown and no icon
		// is loaded.
		DO_Address oCurrentStore = clsSM.getCurrentStore(dbReadOnly);
		if (oCurrentStore ==  null) {
			setTitle("Select Store");
		}
		else {
			setTitle(oCurrentStore.getCity());
	        if (oCurrentStore.getStoreIconName() != null) {
	        BitmapWorkerTask task = new BitmapWorkerTask() {
	        	// Runs on the UI thread once the download finishes, so onCreate does not wait for it.
	        	protected void onPostExecute(Drawable icon) {
	        		// A failed download gives null and leaves the default icon; the drawable is cast
	        		// to BitmapDrawable to reach the raw bitmap.
	        		if (icon != null) {
	        			Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();

	        			// Scales to a fixed 90 by 90 pixels with filtering before it becomes the
	        			// action bar icon.
	        			Drawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, 90, 90, true));
	        			getActionBar().setIcon(d);
	        		}
	        	}
	        };
	        // The icon URL is the base URL from resources with the saved icon name appended.
	        task.execute(getResources().getString(R.string.storeIconBaseURL) + oCurrentStore.getStoreIconName());
	        }		
		}
		


		BlowupServiceCall task = new BlowupServiceCall() {
			// Runs on the UI thread with the downloaded JSON array, so the screen opens without
			// waiting for the network and the list fills when the array arrives.
			protected void onPostExecute(JSONArray jArray) {
				try {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);

						// Each element needs StoreName, StoreId and StoreIconName; getString throws
						// JSONException on a missing key, which ends the loop and keeps only the
						// stores parsed before it.
						String StoreName = jObject.getString("StoreName");

						oStore = new DO_Address();
						oStore.setStore_id(jObject.getString("StoreId"));
						oStore.setStoreName(StoreName);
						oStore.setStoreIconName(jObject.getString("StoreIconName"));

						storeList.add(oStore);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A failed download gives an empty array, and a store without its keys cuts the
				// list short; either way the user is told.
				if (storeList.isEmpty() || storeList.size() < jArray.length()) {
					((TextView) findViewById(R.id.errormessage)).setText("Store list could not be loaded.");
				}
				// Runs the search box watcher again, keeping the cursor, so the list shows the
				// stores that match whatever the user typed while the download ran.
				inputSearch.setTextKeepState(inputSearch.getText());
			}
		};

		// Downloads the store list in the background.
		task.execute(getResources().getString(R.string.getStoresBaseURL));


		list = (ListView) findViewById(R.id.lstStores);
		inputSearch = (EditText) findViewById(R.id.resultStores);
		// The first adapter shows the full list; the search watcher later swaps in new adapters.
		list.setAdapter(new select_store_ListAdapter(this, storeList));
	
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos,	long id) {
				
				TextView errormessage = (TextView) findViewById(R.id.errormessage);
				// Reads from the list's current adapter, so pos refers to the filtered rows when a
				// search is active.
				String strStoreName = ((DO_Address) list.getItemAtPosition(pos)).getStoreName();
				String strStoreId = ((DO_Address) list.getItemAtPosition(pos)).getStore_id();
				String strStoreIconName = ((DO_Address) list.getItemAtPosition(pos)).getStoreIconName();
				
				// Only two store names, matched case-insensitively, lead on; any other store shows
				// a message and the user stays on this screen.
				if (strStoreName.equalsIgnoreCase("home depot") || strStoreName.equalsIgnoreCase("costco")) {
					// Saves the choice through the writable database before the next screen is
					// started.
					clsSM.setCurrentStore(Activity_SelectStore.this, strStoreName, strStoreId, strStoreIconName, dbWritable);
					Intent intent = new Intent(getApplicationContext(),	Activity_StoreLocation.class);
					startActivity(intent);
					errormessage.setText("");
					// finish removes this screen from the back stack, so Back from the location
					// screen does not return here.
					finish();
				}
				else {
					errormessage.setText(strStoreName + " data not available yet.\nOnly Home Depot data available.");
					
				}

			}
		});
	
		
		
		inputSearch.addTextChangedListener(new TextWatcher() {
	
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
	
				// Reads the box's text rather than cs; both hold the same text during this
				// callback.
				int textlength = inputSearch.getText().length();
				ArrayList<DO_Address> filteredList = new ArrayList<DO_Address>();
				for (int i = 0; i < storeList.size(); i++) {
					oStore = new DO_Address();
					// Names shorter than the query cannot contain it, so they are skipped before
					// the case-insensitive contains test. Example: query "ma" matches "Main Street
					// Market" because the lowercase name contains "ma".
					if (textlength <= storeList.get(i).getStoreName().length()) {
						if (storeList.get(i).getStoreName().toLowerCase().contains(
								inputSearch.getText().toString().toLowerCase())) {
							// Filtered entries get the id, name and icon name from the full list
							// entry.
							oStore.setStore_id(storeList.get(i).getStore_id());
							oStore.setStoreName(storeList.get(i)
									.getStoreName());
							oStore.setStoreIconName(storeList.get(i)
									.getStoreIconName());
							filteredList.add(oStore);
						}
					}
	
				}
				// A new adapter replaces the old one on every keystroke; an empty query matches
				// every name, so clearing the box restores the full list.
				list.setAdapter(new select_store_ListAdapter(Activity_SelectStore.this, filteredList));
			}
	
			public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {}
	
			public void afterTextChanged(Editable arg0) {
	
			}
	
		});

		// The Alphabetical quick scroll links
		TextView tvA = (TextView) findViewById(R.id.A);
		// All 26 letter views share one handler; quickScroll takes the letter prefix from each
		// view's tag.
		TextView tvB = (TextView) findViewById(R.id.B);
		TextView tvC = (TextView) findViewById(R.id.C);
		TextView tvD = (TextView) findViewById(R.id.D);
		TextView tvE = (TextView) findViewById(R.id.E);
		TextView tvF = (TextView) findViewById(R.id.F);
		TextView tvG = (TextView) findViewById(R.id.G);
		TextView tvH = (TextView) findViewById(R.id.H);
		TextView tvI = (TextView) findViewById(R.id.I);
		TextView tvJ = (TextView) findViewById(R.id.J);
		TextView tvK = (TextView) findViewById(R.id.K);
		TextView tvL = (TextView) findViewById(R.id.L);
		TextView tvM = (TextView) findViewById(R.id.M);
		TextView tvN = (TextView) findViewById(R.id.N);
		TextView tvO = (TextView) findViewById(R.id.O);
		TextView tvP = (TextView) findViewById(R.id.P);
		TextView tvQ = (TextView) findViewById(R.id.Q);
		TextView tvR = (TextView) findViewById(R.id.R);
		TextView tvS = (TextView) findViewById(R.id.S);
		TextView tvT = (TextView) findViewById(R.id.T);
		TextView tvU = (TextView) findViewById(R.id.U);
		TextView tvV = (TextView) findViewById(R.id.V);
		TextView tvW = (TextView) findViewById(R.id.W);
		TextView tvX = (TextView) findViewById(R.id.X);
		TextView tvY = (TextView) findViewById(R.id.Y);
		TextView tvZ = (TextView) findViewById(R.id.Z);

		tvA.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);
			}
		});

		tvB.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				quickScroll(v);
			}
		});

		tvC.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvD.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvE.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvF.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvG.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvH.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvI.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvJ.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvK.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvL.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvM.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvN.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvO.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvP.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvQ.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvR.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvS.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvT.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvU.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvV.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvW.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvX.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvY.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});

		tvZ.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				quickScroll(v);

			}
		});
		// Runs last, and only to show a toast when no speech recognizer is installed; the rest of
		// the screen works either way.
		checkVoiceRecognition();
	}

	protected void onDestroy() {
		// Both handles are the helper's one database, so closing the writable one closes both.
		dbWritable.close();
		super.onDestroy();
	}

	/**
	 * Scrolls to the first store whose name starts with the clicked view's tag. The prefix search
	 * runs over the full storeList in its stored order and is case-sensitive; the matched name is
	 * then looked up in the current adapter. If no store has the prefix, or the adapter lacks it,
	 * index stays 0 and the list jumps to the top. Example: tag "B" with stores [Acme, Best, Bolt]
	 * picks Best and scrolls to its adapter position.
	 */
	public void quickScroll(View v) {
		String firstLetter = (String) v.getTag(); 

		int index = 0;
		
		int i;
		if (storeList != null) {
			for (int cnt = 0; cnt < storeList.size(); cnt++) {
				String strStore = storeList.get(cnt).getStoreName();
				if (strStore.startsWith(firstLetter)) {
					for (i = 0; i < list.getCount(); i++) {
						// Compares String references with ==, not contents, so only the same name
						// object counts as a match.
						if (strStore == ((DO_Address) list.getAdapter().getItem(i)).getStoreName()) {
							index = i;
							break;
						}
					}
					// Stops after the first store with the prefix, whether or not it was found in
					// the adapter.
					break;
				}

			}
		}
		list.setSelectionFromTop(index, 0);
	}

	/**
	 * Empty callbacks needed because the class declares TextWatcher; the search box uses its own
	 * anonymous watcher.
	 */
	public void afterTextChanged(Editable arg0) {
	}

	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public void checkVoiceRecognition() {
		// Check if voice recognition is present
		PackageManager pm = getPackageManager();
		// Asks the package manager for activities that handle the speech intent; an empty list
		// means speak would have nothing to start.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			Toast.makeText(this, "Voice recognizer not present",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called from a view; asks for a single result with the web search language model, delivered
	 * to onActivityResult under the request code.
	 */
	public void speak(View view) {
		// Starts voice recognition
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Merchandise Name");
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If voice recognition is successful then it returns RESULT_OK
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Only the first match is used, in line with the single result requested in speak.
				ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (!textMatchList.isEmpty()) {
					// If first Match contains the 'search' word
					// Then start web search.
					if (textMatchList.get(0).contains("search")) {
						// Removes every occurrence of "search", so "search paint" becomes " paint"
						// with its leading space kept.
						String searchQuery = textMatchList.get(0).replace("search","");
						Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
						search.putExtra(SearchManager.QUERY, searchQuery);
						startActivity(search);
					} 
					else {
						// populate the Matches
						EditText etStoreName = (EditText) findViewById(R.id.resultStores);
						// Setting the text fires the search box watcher, so the list is filtered
						// by the spoken words.
						etStoreName.setText(textMatchList.get(0));
						etStoreName.setSelected(true);
					}
				}
				//Result code for various error.
			} else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
				// Each recognizer failure code gets its own toast; any other code, such as a
				// cancelled result, shows nothing.
				showToastMessage("Audio Error");
			} else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
				showToastMessage("Client Error");
			} else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
				showToastMessage("Network Error");
			} else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
				showToastMessage("No Match");
			} else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
				showToastMessage("Server Error");
			}
		}
		// Called for every result, including those not started by speak.
		super.onActivityResult(requestCode, resultCode, data); 
	}
	/**
	 * Helper method to show the toast message
	 **/
	void showToastMessage(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show(); 
	}
}
