/*
 * Lists the branches of the store chosen on the Select Store screen, each with its distance from
 * the device's last known location. onCreate reads the current store, loads its branches from
 * res/xml/<store>addresses.xml into the <store>addresses table and reads them back. A click on a
 * branch saves it as the current store and opens the item search screen.
 */
package com.torteno.aislelocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Activity_StoreLocation extends Activity {

	private ListView list;
	private SQLiteDatabase dbWritable;
	private cls_StoreManagement clsSM = new cls_StoreManagement();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_store_location);

		dbWritable = new FeedReaderDbHelper(getBaseContext()).getWritableDatabase();
		// Also sets the static table and file names of the chosen store.
		DO_Address oCurrentStore = clsSM.getCurrentStore(dbWritable);
		String strAddressTable = cls_StoreManagement.getStrStoreAddressTableName();
		clsSM.loadStoreAddresses(dbWritable, getResources().getXml(clsSM.getResourceByName(this, strAddressTable, "xml")));

		// The passive provider keeps the last location that any provider found.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location oLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

		ArrayList<DO_Address> addressList = new ArrayList<DO_Address>();
		if (oLocation == null) {
			Toast.makeText(this, R.string.no_location_available, Toast.LENGTH_LONG).show();
		}
		else {
			Cursor cur = dbWritable.query(strAddressTable, null, null, null, null, null, null);
			float[] distance = new float[1];
			while (cur.moveToNext()) {
				DO_Address oAddress = new DO_Address();
				oAddress.setStoreName(cur.getString(cur.getColumnIndexOrThrow("storename")));
				oAddress.setStoreNumber(cur.getString(cur.getColumnIndexOrThrow("storenumber")));
				oAddress.setAddress(cur.getString(cur.getColumnIndexOrThrow("address")));
				oAddress.setStreetAddress(cur.getString(cur.getColumnIndexOrThrow("streetaddress")));
				oAddress.setCity(cur.getString(cur.getColumnIndexOrThrow("city")));
				oAddress.setState(cur.getString(cur.getColumnIndexOrThrow("state")));
				oAddress.setZipCode(cur.getString(cur.getColumnIndexOrThrow("zipcode")));
				// Keeps the store's icon when the branch replaces it as the current store.
				oAddress.setStoreIconName(oCurrentStore.getStoreIconName());
				Location.distanceBetween(oLocation.getLatitude(), oLocation.getLongitude(),
						cur.getDouble(cur.getColumnIndexOrThrow("latitude")),
						cur.getDouble(cur.getColumnIndexOrThrow("longitude")), distance);
				oAddress.setDistanceToStore(distance[0]);
				addressList.add(oAddress);
			}
			cur.close();
		}

		list = (ListView) findViewById(R.id.lstStoreAdd);
		list.setAdapter(new storelocation_ListAdapter(this, addressList));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				clsSM.updateCurrentStore((DO_Address) list.getItemAtPosition(pos), dbWritable);
				startActivity(new Intent(getApplicationContext(), Activity_Main.class));
				finish();
			}
		});
	}

	protected void onDestroy() {
		dbWritable.close();
		super.onDestroy();
	}
}
