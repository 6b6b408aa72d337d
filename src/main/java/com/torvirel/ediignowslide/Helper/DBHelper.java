/*
 * Opens the app's SQLite database and creates its two LASTSEEN tables when the file is first
 * created through a helper whose name equals DB_NAME. It also offers helpers that run SQL and turn
 * cursors into strings and arrays. Most helpers build a fresh DBHelper on a named database
 * (usually DB_NAME), run one query, insert, update or delete, copy the results out and close the
 * database before returning. execQuery and getTableData(String, Context) instead hand back an open
 * cursor. Table names, column names and whole queries are concatenated into SQL as given; only the
 * compared values in deletes and updates are bound as arguments.
 */
package com.torvirel.ediignowslide.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The version passed to SQLiteOpenHelper; raising it makes the next open run onUpgrade.
     */
    public static int DB_VERSION = 1;
    public static final String DB_NAME = "EDIIGNOW";

    public static final String ROW_ID = "ROW_ID";
    public static final String LASTSEEN = "LASTSEEN";
    public static final String LASTSEEN_MASTER = "LASTSEEN_MASTER";
    /**
     * ROW_ID auto-increments; SQLite does not enforce the VARCHAR length, so LASTSEEN is stored as
     * text of any length.
     */
    private static final String LASTSEEN_MASTER_TABLE_CREATE = "create table LASTSEEN_MASTER (ROW_ID integer primary key autoincrement, LASTSEEN VARCHAR(15)); ";

    public static final String LASTSEEN_REGULAR = "LASTSEEN_REGULAR";
    public static final String LASTSEEN_REGULAR_MASTER = "LASTSEEN_REGULAR_MASTER";


    private static final String LASTSEENREG_MASTER_TABLE_CREATE = "create table LASTSEEN_REGULAR_MASTER (ROW_ID integer primary key autoincrement, LASTSEEN_REGULAR VARCHAR(15)); ";
    public static final String TAG = "DB-TAG";

    /**
     * True only when the two-argument constructor is given DB_NAME; helpers built with the
     * one-argument constructor create no tables in onCreate.
     */
    private boolean isOrgDB = false;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        System.out.println(DB_NAME + " DB just now invoked.");
    }

    public DBHelper(Context context, String DB_NAME) {
        super(context, DB_NAME, null, DB_VERSION);

        // The parameter shadows the constant, so the constant is reached through the class name
        // here.
        if (DBHelper.DB_NAME.equals(DB_NAME)) {
            isOrgDB = true;
        }

        System.out.println(DB_NAME + " DB just now invoked.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        if (isOrgDB) {
            System.out.println("Original DB created now");
            createTables(db);
        } else {
            System.out.println("Other DB created now");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Only the table name is appended after "DROP TABLE IF EXISTS".
        db.execSQL("DROP TABLE IF EXISTS " + LASTSEEN_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + LASTSEEN_REGULAR_MASTER);
        // The tables are re-created only when this helper has isOrgDB set; otherwise the upgrade
        // leaves them dropped.
        onCreate(db);
    }

    /**
     * Statements run in order; if the first fails, the exception skips the second and is only
     * logged.
     */
    public void createTables(SQLiteDatabase db) {
        try {
            // LASTSEEN_MASTER table creation
            String createquery = LASTSEEN_MASTER_TABLE_CREATE;
            db.execSQL(createquery);

            // LASTSEEN_REGULAR_MASTER table creation
            createquery = LASTSEENREG_MASTER_TABLE_CREATE;
            db.execSQL(createquery);
            Log.d(TAG, "Tables created!");
        } catch (Exception e) {
            Log.d(TAG, "Error in DBHelper.createTables() : " + e.getMessage());
        }
    }

    /**
     * Runs on this helper's own database, and exceptions reach the caller, unlike
     * createTable(SQLiteDatabase, String).
     */
    public void createTable(String sql){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * The database is left open and the caller must close the returned cursor.
     */
    public Cursor execQuery(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor resultSet = db.rawQuery(sql, null);
        return resultSet;
    }

    public void createTable(SQLiteDatabase db, String sql) {
        try {
            System.out.println("createquery :" + sql);
            db.execSQL(sql);
            Log.d(TAG, "Tables created!");
        } catch (Exception e) {
            Log.d(TAG, "Error in DBHelper.createTable() : " + e.getMessage());
        }
    }

    public static int getCount(Context con, String table) {
        int count = 0;
        DBHelper dbH = new DBHelper(con, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        Cursor cur;
        // COUNT(*) always yields one row, so reading column 0 of the first row and parsing it
        // gives the count, for example 0 for an empty table.
        cur = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        cur.moveToFirst();
        count = Integer.parseInt(cur.getString(0));
        cur.close();
        db.close();
        return count;
    }

    /**
     * Each row becomes a String[] of all its columns; null is returned rather than an empty list
     * when the table is empty.
     */
    public List<String[]> getTableData(Context con, String table) {
        List<String[]> strArr = null;
        DBHelper dbH = new DBHelper(con, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        Cursor cur;
        cur = db.rawQuery("SELECT * FROM " + table, null);
        if (cur.getCount() > 0) {
            strArr = cursortoListArr(cur);
        }
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    /**
     * Same steps as getTableData, but for any query text.
     */
    public List<String[]> getQueryData(Context con, String query) {
        System.out.println("query :" + query);
        List<String[]> strArr = null;
        DBHelper dbH = new DBHelper(con, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        Cursor cur;
        cur = db.rawQuery(query, null);
        System.out.println("cur.getCount() :" + cur.getCount());
        if (cur.getCount() > 0) {
            strArr = cursortoListArr(cur);
        }
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    /**
     * Same steps as getQueryData; it returns copied rows, not a cursor.
     */
    public List<String[]> getCursorFromQueryData(Context con, String query) {
        System.out.println("query :" + query);
        List<String[]> strArr = null;
        DBHelper dbH = new DBHelper(con, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        Cursor cur;
        cur = db.rawQuery(query, null);
        System.out.println("cur.getCount() :" + cur.getCount());
        if (cur.getCount() > 0) {
            strArr = cursortoListArr(cur);
        }
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    /**
     * Returns one value of col per row in cursor order, or null when there are no rows.
     */
    public String[] getColumnData(Context context, String table, String col) {
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        String[] strArr = null;
        Cursor cur;
        cur = db.rawQuery("SELECT " + col + " FROM " + table, null);
        if (cur.getCount() > 0) {
            strArr = cursortoStringArr(cur);
        }
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    public static String[] getColumnDataFromQuery(Context context, String query) {
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        String[] strArr = null;
        Cursor cur;
        cur = db.rawQuery(query, null);
        if (cur.getCount() > 0) {
            strArr = cursortoStringArr(cur);
        }
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    /**
     * Opens the database named by the parameter, which shadows the constant, and returns an empty
     * list rather than null when there are no rows.
     */
    public static ArrayList<String> getColumnDataFromQuery(Context context, String DB_NAME, String query) {
        System.out.println("DB_NAME :" + DB_NAME);
        System.out.println("query :" + query);
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        ArrayList<String> strArr = new ArrayList<String>();
        Cursor cur;
        cur = db.rawQuery(query, null);
        System.out.println("cur.getCount() :" + cur.getCount());
        if (cur.getCount() > 0) {
            strArr = cursortoList(cur);
        }
        System.out.println("list.size() :" + strArr.size());
        cur.close();
        db.close();
        dbH.close();
        return strArr;
    }

    /**
     * values must have at least as many entries as colNames, because values[i] is read for each
     * column; extra values are ignored. insert returns the new row id, or -1 on failure.
     */
    public long insertintoTable(Context context, String tablename,
                                String[] colNames, String[] values) {
        long row = 0;
        DBHelper dbH = new DBHelper(context, DB_NAME);
        // getReadableDatabase normally returns the same writable database, which the insert needs.
        SQLiteDatabase db = dbH.getReadableDatabase();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < colNames.length; i++) {
            cv.put(colNames[i], values[i]);
        }
        row = db.insert(tablename, null, cv);
        db.close();
        return row;
    }

    public boolean deleteRows(Context context, String table, String col,
                              String val) {
        boolean ret = false;
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        // col is concatenated and val is bound, so col "ROW_ID" with val "3" deletes where
        // ROW_ID=3. The result is true if at least one row was removed.
        ret = db.delete(table, col + "=?", new String[]{val}) > 0;
        db.close();
        return ret;
    }

    public boolean deleteAllRows(Context context, String table) {
        boolean ret = false;
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        // A null where clause deletes every row; an empty table gives false.
        ret = db.delete(table, null, null) > 0;
        db.close();
        return ret;
    }

    public boolean updateROW(Context cn, String table, String[] colName,
                             String[] values, String key, String val) {
        boolean status = false;
        DBHelper dbH = new DBHelper(cn, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < colName.length; i++) {
            cv.put(colName[i], values[i]);
        }
        // Updates every row whose key column equals val; the result is true if any row changed.
        status = db.update(table, cv, key + "=?", new String[]{val}) > 0;
        db.close();
        return status;
    }
    
    /**
     * Same as the other updateROW, but the caller supplies ready ContentValues and the database
     * name.
     */
    public static boolean updateROW(Context cn,String DB,String table,ContentValues cv,String key,String val){
    	boolean status=false;
    	DBHelper dbH=new DBHelper(cn, DB);
    	SQLiteDatabase db=dbH.getReadableDatabase();
    	status=db.update(table, cv, key+"=?", new String[]{val})>0;
    	db.close();
    	return status;
    }

    /**
     * Assumes the cursor is still before its first row, as rawQuery leaves it; reads column 0 of
     * each row and closes the cursor.
     */
    public static String[] cursortoStringArr(Cursor cur) {
        int size = cur.getCount();
        String[] s = new String[size];
        for (int i = 0; i < size; i++) {
            cur.moveToNext();
            s[i] = cur.getString(0);
        }
        cur.close();
        return s;
    }

    /**
     * Like cursortoStringArr, but it grows a list until moveToNext fails, so it needs no row
     * count.
     */
    public static ArrayList<String> cursortoList(Cursor cur) {
        ArrayList<String> s = new ArrayList<String>();
        while (cur.moveToNext()) {
            System.out.println("c.getString(0):" + cur.getString(0));
            s.add(cur.getString(0));
        }
        cur.close();
        System.out.println("rowList.size():" + s.size());
        return s;
    }

    /**
     * Copies each row's columns as strings in column order, then closes the cursor.
     */
    public List<String[]> cursortoListArr(Cursor cur) {
        List<String[]> s = new ArrayList<String[]>();
        String array_row[];
        while (cur.moveToNext()) {
            array_row = new String[cur.getColumnCount()];
            for (int i = 0; i < cur.getColumnCount(); i++) {
                String a = cur.getString(i);
                array_row[i] = a;
            }
            s.add(array_row);
        }
        cur.close();
        return s;
    }

    public static long insertintoTable(SQLiteDatabase db, String tablename,
                                       String[] colNames, String[] values) {
        long row = 0;
        // Inserts only when both arrays have equal length; otherwise it prints both and returns 0
        // without inserting.
        if (colNames.length == values.length) {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < colNames.length; i++) {
                cv.put(colNames[i], values[i]);
            }
            row = db.insert(tablename, null, cv);
        } else {
            System.out.println("colNames.length :" + colNames.length + "   ---   values.length :" + values.length);
            for (int i = 0; i < colNames.length; i++) {
                System.out.println("colNames[" + i + "] :" + colNames[i]);
            }
            for (int i = 0; i < values.length; i++) {
                System.out.println("values[" + i + "] :" + values[i]);
            }
        }
        return row;
    }

    /**
     * Column names come from the cursor's metadata, so they are returned even for an empty table.
     */
    public String[] getColNames(Context context, String table, String DB_NAME) {
        DBHelper dbH = new DBHelper(context, DB_NAME);
        SQLiteDatabase db = dbH.getReadableDatabase();
        Cursor cur;
        String[] colNames = null;
        cur = db.rawQuery("select * from " + table, null);
        cur.moveToFirst();
        colNames = cur.getColumnNames();
        cur.close();
        db.close();
        return colNames;
    }

    public Cursor getTableData(String tableName, Context context) {
        Cursor crsrTableData = null;
        SQLiteDatabase db = getWritableDatabase();
        // The first handle is closed and a new one opened before querying; the returned cursor
        // stays open for the caller to close.
        db.close();
        db = getWritableDatabase();
        // trim strips surrounding whitespace from the table name before it is concatenated.
        crsrTableData = db.rawQuery("SELECT * FROM " + tableName.trim(), null);
        return crsrTableData;
    }

    /**** Database_Methods ******/
    public String getCarMakeAndModelNo(String query, Context context) {

        SQLiteDatabase database = getReadableDatabase();

        Cursor cursorProjectName = database.rawQuery(query, null);
        String makeAndModelNo = null;
        // rawQuery does not return null. With no rows, moveToFirst fails and null is returned.
        if (cursorProjectName != null && cursorProjectName.moveToFirst()) {
            makeAndModelNo = cursorProjectName.getString(0);

        }
        // The cursor and database are closed before returning, so only the copied string leaves
        // this method.
        cursorProjectName.close();
        database.close();
        return makeAndModelNo;
    }

    /**
     * Copies every row of the query into a rowCount by colCount grid; for example, 2 rows of 3
     * columns give a 2x3 array.
     */
    public String[][] getRecord(String query, Context context) {
        String[][] records = null;
        boolean isEmpty = true;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursorProjectName = database.rawQuery(query, null);
        if (cursorProjectName != null) {
            int colCount = cursorProjectName.getColumnCount();
            int rowCount = cursorProjectName.getCount();
            System.out.println("colCount: " + colCount);
            System.out.println("rowCount: " + rowCount);
            // getCount sizes the grid before iterating, so the row index can never pass the last
            // row.
            records = new String[rowCount][colCount];
            int nCurrentRow = 0;

            while (cursorProjectName.moveToNext()) {
                for (int nIndex = 0; nIndex < colCount; nIndex++) {
                    records[nCurrentRow][nIndex] = cursorProjectName.getString(nIndex);
                    System.out.println("record: " + records[nCurrentRow][nIndex]);
                }

                nCurrentRow++;
                isEmpty = false;
            }
        }
        cursorProjectName.close();
        database.close();
        // Null rather than an empty grid is returned when the query yields no rows.
        return isEmpty ? null : records;
    }
}
