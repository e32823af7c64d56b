/*
 * Builds and fills the app's SQLite tables for the chosen store, and keeps the table and XML names
 * derived from that store's name in static fields shared by every instance. setCurrentStore or
 * getCurrentStore must run first. They record the store in the currentstore table and set the
 * static names that loadStoreData, loadStoreAddresses and loadItemSuggestions read. The load
 * methods drop and recreate their table, then walk an XML pull parser and insert one row for each
 * item or location element. getResourceByName turns a file name into an Android resource id for
 * callers that show pictures.
 */
package com.torteno.aislelocator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class cls_StoreManagement extends Activity {

	/**
	 * Column type suffixes and the separator spliced into the CREATE TABLE strings; each type
	 * starts with a space so it can follow a column name directly.
	 */
	private static final String TEXT_TYPE = " TEXT";
	private static final String REAL_TYPE = " REAL";
	private static final String COMMA_SEP = ",";

    /**
     * These names are static, so every instance and caller sees the values last set by
     * setCurrentStore or getCurrentStore; each stays null until one of those runs.
     */
    public static String strStoreXMLFileName;
    public static String strStoreTableName;
    public static String strCurrentStoreName;
    public static String strStoreAddressTableName;
    public static String strStoreAddressXMLName;

	public static String getStrStoreAddressXMLName() {
		return strStoreAddressXMLName;
	}

	public static void setStrStoreAddressXMLName(String strStoreAddressXMLName) {
		cls_StoreManagement.strStoreAddressXMLName = strStoreAddressXMLName;
	}

	public static String getStrStoreAddressTableName() {
		return strStoreAddressTableName;
	}

	public static void setStrStoreAddressTableName(String strStoreAddressTableName) {
		cls_StoreManagement.strStoreAddressTableName = strStoreAddressTableName;
	}

	public static String getStrCurrentStoreName() {
		return strCurrentStoreName;
	}

	public static void setStrCurrentStoreName(String strStore) {
		cls_StoreManagement.strCurrentStoreName = strStore;
	}

	public static String getStrStoreXMLFileName() {
		return strStoreXMLFileName;
	}

	public static void setStrStoreXMLFileName(String strXMLFileName) {
		cls_StoreManagement.strStoreXMLFileName = strXMLFileName;
	}

	public static String getStrStoreTableName() {
		return strStoreTableName;
	}

	public static void setStrStoreTableName(String strStoreTableName) {
		cls_StoreManagement.strStoreTableName = strStoreTableName;
	}

    private ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * IF EXISTS makes dropping a table that was never created a no-op; the name is spliced into
     * the SQL rather than bound, because SQLite cannot bind table names.
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public boolean tableExists(SQLiteDatabase db, String tableName)
    {
        // Answers false without querying when there is no name, no database or a closed one.
        if(tableName == null || db == null || !db.isOpen())
        {
            return false;
        }
        // Counts sqlite_master entries whose type is table and whose name matches, both bound as
        // arguments, so a view or index with that name does not count.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if(!cursor.moveToFirst())
        {
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    public void createStoreDataTable(SQLiteDatabase db, String tableName)
    {
        // Produces thirteen TEXT columns after _id1, e.g. for table cornermarket: CREATE TABLE
        // cornermarket (_id1,itemname TEXT,aisletitle TEXT,...,aisle TEXT ). _id1 has no type and
        // no load method fills it, so it stays null in each row.
        final String CREATE_TABLE = "CREATE TABLE "
                + tableName
                + " (_id1,itemname" + TEXT_TYPE
                + COMMA_SEP + "aisletitle" + TEXT_TYPE
                + COMMA_SEP + "aislesubtitle" + TEXT_TYPE
                + COMMA_SEP + "brand" + TEXT_TYPE
                + COMMA_SEP + "keywords" + TEXT_TYPE
                + COMMA_SEP + "description" + TEXT_TYPE
                + COMMA_SEP + "unit" + TEXT_TYPE
                + COMMA_SEP + "category" + TEXT_TYPE
                + COMMA_SEP + "subcategory" + TEXT_TYPE
                + COMMA_SEP + "model" + TEXT_TYPE
                + COMMA_SEP + "price" + TEXT_TYPE
                + COMMA_SEP + "producttype" + TEXT_TYPE
                + COMMA_SEP + "aisle" + TEXT_TYPE
                + " )";
            // No drop happens here, so creating a table that already exists throws; loadStoreData
            // drops the table before calling this.
            db.execSQL(CREATE_TABLE);
    }

    public void createStoreAddressesTable(SQLiteDatabase db, String tableName)
    {
        // Dropping first means every earlier address row is lost each time this runs.
        dropTable(db, tableName);
        // latitude and longitude are REAL, so SQLite's type affinity stores the numeric attribute
        // text inserted later as numbers.
        String CREATE_TABLE = "CREATE TABLE "
                + tableName
                + " (_id1,storename" + TEXT_TYPE
                + COMMA_SEP + "storenumber" + TEXT_TYPE
                + COMMA_SEP + "address" + TEXT_TYPE
                + COMMA_SEP + "streetaddress" + TEXT_TYPE
                + COMMA_SEP + "city" + TEXT_TYPE
                + COMMA_SEP + "state" + TEXT_TYPE
                + COMMA_SEP + "zipcode" + TEXT_TYPE
                + COMMA_SEP + "phonenumber" + TEXT_TYPE
                + COMMA_SEP + "storehours" + TEXT_TYPE
                + COMMA_SEP + "latitude" + REAL_TYPE
                + COMMA_SEP + "longitude" + REAL_TYPE
        + " )";
        // A failed create is only printed, so callers are not told; later inserts into the missing
        // table fail inside db.insert.
        try
            {
                db.execSQL(CREATE_TABLE);
            }
        catch(Exception ex)
            {
                System.out.println("Eror");
            }

    }

	/**
	 * No where clause is given, so every row of currentstore gets these four values;
	 * setCurrentStore leaves that table with a single row, and an empty table stays unchanged.
	 */
	public void updateCurrentStore(DO_Address oAddress, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("city",oAddress.getCity());
        cv.put("address",oAddress.getAddress());
        cv.put("storenumber",oAddress.getStoreNumber());
        cv.put("storeiconname", oAddress.getStoreIconName());
        db.update("currentstore", cv,null,null);
	}
	
	public void setCurrentStore(Context context, String strStoreName, String strStoreId, String strStoreIconName, SQLiteDatabase db ) {
        ContentValues cv = new ContentValues();

        // Drops and recreates currentstore so it holds only the row inserted below; address, city,
        // storenumber and storeicon start out null in that row.
        dropTable(db,"currentstore");
        String CREATE_TABLE = "CREATE TABLE "
                + "currentstore"
                + " (_id INTEGER PRIMARY KEY,address" + TEXT_TYPE
                + COMMA_SEP + "city" + TEXT_TYPE
                + COMMA_SEP + "storeicon" + TEXT_TYPE
                + COMMA_SEP + "storenumber" + TEXT_TYPE
                + COMMA_SEP + "store_id" + TEXT_TYPE
                + COMMA_SEP + "storeiconname" + TEXT_TYPE
                + COMMA_SEP + "storename" + TEXT_TYPE
                + " )";
            db.execSQL(CREATE_TABLE);
            cv.put("store_id", strStoreId);
            cv.put("storename",strStoreName);
            cv.put("storeiconname",strStoreIconName);
            db.insert("currentstore", null, cv);

		// Every name comes from the store name, lowercased with spaces removed and other
		// characters kept. For example, "Corner Market" gives table cornermarket, file
		// cornermarket.xml, address table cornermarketaddresses and file
		// cornermarketaddresses.xml.
		setStrCurrentStoreName(strStoreName);
		setStrStoreTableName(strStoreName.toLowerCase().replace(" ", ""));
		setStrStoreXMLFileName(strStoreName.toLowerCase().replace(" ", "") + ".xml");
        setStrStoreAddressTableName(strStoreName.toLowerCase().replace(" ", "") + "addresses");
        setStrStoreAddressXMLName(strStoreName.toLowerCase().replace(" ", "") + "addresses.xml");

    }

    public DO_Address getCurrentStore(SQLiteDatabase db)
    {
        Cursor cur = null;
        DO_Address oAddress = null;
        // If the query throws, for example because currentstore has never been created, null is
        // returned and the static names keep their earlier values.
        try {

            String[] strFields = {"storeiconname", "store_id","storename","city"};
            cur = db.query(false, "currentstore", strFields, null, null,null, null, "storename ASC", null);
        } catch (Exception e) {
            return oAddress;
        }
        oAddress = new DO_Address();
        // With at least one row, the first by storename is read and the static names are reset
        // from it just as setCurrentStore does; with none, null is returned. city is null unless
        // updateCurrentStore has set it.
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                oAddress.setStoreName(cur.getString(cur.getColumnIndexOrThrow("storename")));
                oAddress.setCity(cur.getString(cur.getColumnIndexOrThrow("city")));
                oAddress.setStore_id(cur.getString(cur.getColumnIndexOrThrow("store_id")));
                oAddress.setStoreIconName(cur.getString(cur.getColumnIndexOrThrow("storeiconname")));

            }
            setStrCurrentStoreName(oAddress.getStoreName());
            setStrStoreTableName(oAddress.getStoreName().toLowerCase().replace(" ", ""));
            setStrStoreXMLFileName(oAddress.getStoreName().toLowerCase().replace(" ", "") + ".xml");
            setStrStoreAddressTableName(oAddress.getStoreName().toLowerCase().replace(" ", "") + "addresses");
            setStrStoreAddressXMLName(oAddress.getStoreName().toLowerCase().replace(" ", "") + "addresses.xml");
        }
        else{
            oAddress = null;
        }
        cur.close();
        return oAddress;
    }

	/**
	 * Returns each distinct item name in the current store's table in ascending order, and
	 * strStoreTableName must already be set. The array is sized from the cursor count before it is
	 * filled, so an empty table gives an empty array.
	 */
	public String[] loadItemSuggestions(SQLiteDatabase db) {
		String[] strFields = { "itemname" };
		Cursor cur = db.query(true, strStoreTableName, strFields, null, null,
				null, null, "itemname ASC", null);
		String[] suggestions = new String[cur.getCount()];
		if (cur != null && cur.moveToFirst()) {
			int x = 0;
			do {
				suggestions[x] = cur.getString(cur
						.getColumnIndexOrThrow("itemname"));
				x++;
			} while (cur.moveToNext());
		}
		cur.close();
		return suggestions;
	}

	public void loadStoreAddresses(SQLiteDatabase db, XmlResourceParser parser) {

        // Recreates the address table named by the static field before parsing, discarding earlier
        // rows.
        createStoreAddressesTable(db, getStrStoreAddressTableName());
		// One ContentValues is reused for every row. Each location puts all eleven keys again, and
		// an absent attribute is put as null, so no value carries over from the previous location.
		ContentValues values = new ContentValues();
		// A parse or read error ends the loop silently, and the rows inserted before it remain.
		try {
			int eventType = parser.getEventType();

			// Every parse event is visited, but only location start tags insert a row, so other
			// elements and nesting are ignored.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("location")) {
						values.put("storename",parser.getAttributeValue(null, "storename"));
						values.put("storenumber",parser.getAttributeValue(null, "storenumber"));
                        values.put("address",parser.getAttributeValue(null, "address"));
						values.put("streetaddress",parser.getAttributeValue(null, "streetaddress"));
						values.put("city",parser.getAttributeValue(null, "city"));
						values.put("state",parser.getAttributeValue(null, "state"));
						values.put("zipcode",parser.getAttributeValue(null, "zipcode"));
						values.put("phonenumber",parser.getAttributeValue(null, "phonenumber"));
						values.put("storehours",parser.getAttributeValue(null, "storehours"));
						values.put("latitude",parser.getAttributeValue(null, "latitude"));
						values.put("longitude",parser.getAttributeValue(null, "longitude"));
						db.insert(getStrStoreAddressTableName(), null, values);
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

		} catch (IOException e) {

		}
	}

	public void loadStoreData(SQLiteDatabase db, XmlResourceParser parser) {
        // Dropping and recreating the current store's item table makes a reload replace the rows
        // rather than append to them.
        dropTable(db,strStoreTableName);
        createStoreDataTable(db,strStoreTableName);
		// Reused as in loadStoreAddresses: each item puts all thirteen keys, with absent
		// attributes put as null.
		ContentValues values = new ContentValues();
		// Parse or read errors stop the load silently, keeping the rows already inserted.
		try {
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {
						values.put("itemname",parser.getAttributeValue(null, "itemname"));
						values.put("aisle",parser.getAttributeValue(null, "aisle"));
						values.put("aisletitle",parser.getAttributeValue(null, "aisletitle"));
						values.put("aislesubtitle",parser.getAttributeValue(null, "aislesubtitle"));
						values.put("brand",parser.getAttributeValue(null, "brand"));
						values.put("keywords",parser.getAttributeValue(null, "keywords"));
						values.put("description",parser.getAttributeValue(null, "description"));
						values.put("unit",parser.getAttributeValue(null, "unit"));
						values.put("category",parser.getAttributeValue(null, "category"));
						values.put("subcategory",parser.getAttributeValue(null, "subcategory"));
						values.put("producttype",parser.getAttributeValue(null, "producttype"));
						values.put("model",parser.getAttributeValue(null, "model"));
						values.put("price",parser.getAttributeValue(null, "price"));
						db.insert(strStoreTableName, null, values);
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

		} catch (IOException e) {

		}
	}

    public int getResourceByName(Context context, String strFileName, String strResType)
    {
        // The name is lowercased and its hyphens are stripped before the lookup in this app's
        // package. For example, "Hdt_AB-12" with type drawable looks up drawable hdt_ab12.
        // getIdentifier returns 0 when no resource has that name.
        String strResName = strFileName.toLowerCase().replace("-","");
        int nRes = context.getResources().getIdentifier(strResName, strResType, context.getPackageName());
        return nRes;
    }

}
