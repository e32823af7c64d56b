/*
 * Holds the SQLite table and column names as string constants, so the database helper and any
 * queries use the same spellings. Nothing here creates a table; it only names them.
 */
package com.torteno.aislelocator;

import android.provider.BaseColumns;

public class FeedReaderContract {

    /**
     * Private constructor, because the class only carries constants and is never instantiated.
     */
    private FeedReaderContract() {}
    /* Inner class that defines the table contents */
    public static abstract class FeedEntry implements BaseColumns {
        /**
         * FeedEntry implements BaseColumns, which adds the _ID column name; being abstract, it too
         * is used only for its constants.
         */
        public static final String TABLE_STORES = "stores";
        public static final String TABLE_CURRENT_STORE = "currentstore";
        public static final String TABLE_HOMEDEPOT = "homedepot";
        public static final String TABLE_COSTCO = "costco";
        /**
         * These column names are shared across tables; which table has which column is set by the
         * SQL that builds it, not here.
         */
        public static final String COLUMN_NAME_STORENAME = "storename";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_STREETADDRESS = "streetaddress";
        public static final String COLUMN_NAME_CITY = "city";
        public static final String COLUMN_NAME_STATE = "state";
        public static final String COLUMN_NAME_STORENUMBER = "storenumber";
        public static final String COLUMN_NAME_ZIPCODE = "zipcode";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_PHONENUMBER = "phonenumber";
        public static final String COLUMN_NAME_STOREHOURS = "storehours";
        public static final String COLUMN_NAME_STOREICON = "storeicon";
        public static final String COLUMN_NAME_STOREID = "store_id";
        public static final String COLUMN_NAME_STOREICONNAME = "storeiconname";
        public static final String COLUMN_NAME_AISLE = "aisle";
        public static final String COLUMN_NAME_AISLETITLE = "aisletitle";
        public static final String COLUMN_NAME_AISLESUBTITLE = "aislesubtitle";
        public static final String COLUMN_NAME_PRODUCTTYPE = "producttype";
        public static final String COLUMN_NAME_CATEGORY = "category";
        public static final String COLUMN_NAME_SUBCATEGORY = "subcategory";
        public static final String COLUMN_NAME_KEYWORDS = "keywords";
        public static final String COLUMN_NAME_BRAND = "brand";
        public static final String COLUMN_NAME_MODEL = "model";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_UNIT = "unit";
        public static final String COLUMN_NAME_PRICE = "price";
        public static final String COLUMN_NAME_ITEMNAME = "itemname";
    }
}
