/*
 * The item search screen of the chosen store branch. onCreate loads the store's items from
 * res/xml/<store>.xml into the store's table the first time, and offers their names as suggestions
 * in the search box. Choosing a name lists every row with that name, with its aisle details.
 */
package com.torteno.aislelocator;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.ArrayList;

public class Activity_Main extends Activity {

	private ListView list;
	private SQLiteDatabase dbWritable;
	private cls_StoreManagement clsSM = new cls_StoreManagement();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		dbWritable = new FeedReaderDbHelper(getBaseContext()).getWritableDatabase();
		// Sets the static table name of the current store.
		clsSM.getCurrentStore(dbWritable);
		String strTable = cls_StoreManagement.getStrStoreTableName();
		if (!clsSM.tableExists(dbWritable, strTable)) {
			clsSM.loadStoreData(dbWritable, getResources().getXml(clsSM.getResourceByName(this, strTable, "xml")));
		}

		final AutoCompleteTextView inputItem = (AutoCompleteTextView) findViewById(R.id.inputItem);
		inputItem.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, clsSM.loadItemSuggestions(dbWritable)));
		list = (ListView) findViewById(R.id.resultAisles);
		inputItem.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				showItems((String) parent.getItemAtPosition(pos));
			}
		});
	}

	protected void onDestroy() {
		dbWritable.close();
		super.onDestroy();
	}

	/**
	 * Lists every row of the current store's table with the given item name.
	 */
	void showItems(String strItemName) {
		ArrayList<DO_Item> itemList = new ArrayList<DO_Item>();
		Cursor cur = dbWritable.rawQuery("SELECT * FROM " + cls_StoreManagement.getStrStoreTableName() + " WHERE itemname = ?", new String[] {strItemName});
		while (cur.moveToNext()) {
			DO_Item oItem = new DO_Item();
			oItem.setItemName(cur.getString(cur.getColumnIndexOrThrow("itemname")));
			oItem.setAisle(cur.getString(cur.getColumnIndexOrThrow("aisle")));
			oItem.setAisleTitle(cur.getString(cur.getColumnIndexOrThrow("aisletitle")));
			oItem.setAisleSubTitle(cur.getString(cur.getColumnIndexOrThrow("aislesubtitle")));
			oItem.setBrand(cur.getString(cur.getColumnIndexOrThrow("brand")));
			oItem.setDescription(cur.getString(cur.getColumnIndexOrThrow("description")));
			oItem.setUnit(cur.getString(cur.getColumnIndexOrThrow("unit")));
			oItem.setCategory(cur.getString(cur.getColumnIndexOrThrow("category")));
			oItem.setSubcategory(cur.getString(cur.getColumnIndexOrThrow("subcategory")));
			oItem.setProducttype(cur.getString(cur.getColumnIndexOrThrow("producttype")));
			oItem.setModel(cur.getString(cur.getColumnIndexOrThrow("model")));
			oItem.setPrice(cur.getString(cur.getColumnIndexOrThrow("price")));
			itemList.add(oItem);
		}
		cur.close();
		list.setAdapter(new main_detail_ListAdapter(this, itemList));
	}
}
