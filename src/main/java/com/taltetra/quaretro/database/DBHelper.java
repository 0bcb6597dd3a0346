/*
 * Process-wide gateway to the app's SQLite database, built on DataBaseHelper. The first
 * getInstance call constructs the singleton, which asks DataBaseHelper to create the database;
 * open then stores the SQLiteDatabase handle in db. insert, update and delete reopen the handle
 * when it is closed, while fetch uses it as is. JSON rows become ContentValues whose column names
 * are the table name, an underscore and the JSON key, and query cursors are turned back into JSON
 * arrays of string values.
 */
package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper {

    private final Context context;
    /**
     * Static, so the first Context passed to getInstance is kept for the life of the process.
     */
    private static DBHelper mInstance = null;
    private static DataBaseHelper dataHelper;
    private SQLiteDatabase db;

    private DBHelper(Context context) {
        mInstance = this;
        this.context = context;
        dataHelper = new DataBaseHelper(this.context);
        try {
            dataHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Later calls ignore ctx and return the existing instance.
     */
    public static DBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBHelper(ctx);
        }
        return mInstance;
    }

    /**
     * Null until open succeeds.
     */
    public SQLiteDatabase getDataBase(){
        return this.db;
    }

    public boolean isDbOpen(){
        if (db == null){
            return false;
        }
        else {
            return this.db.isOpen();
        }
    }

    /**
     * Returns the singleton for chaining, or null when opening throws or dataHelper is missing;
     * callers chaining on the result must check for null.
     */
    public synchronized DBHelper open() {
        if(dataHelper != null) {
            try {
                db = dataHelper.openDataBase();
            } catch (SQLiteException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return mInstance;
        } else {
            return null;
        }
    }

    public synchronized void copyDataBase(String filename) {
        try {
            dataHelper.copyDataBase(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the JSON cannot be converted, otherwise the result of SQLiteDatabase.insert,
     * which is the new row id or -1 on error.
     */
    public long insert(String tableName, JSONObject jsonObject) {
        ContentValues content = getContentValues(tableName, jsonObject);
        if (content == null){
            return -1;
        }
        if(!isDbOpen()){
            open();
        }
        return db.insert(tableName, null, content);
    }

    public long update(String tableName, JSONObject jsonObject, String where) {
        ContentValues content = getContentValues(tableName, jsonObject);
        if (content == null){
            return -1;
        }
        if(!isDbOpen()){
            open();
        }
        // No bind arguments are passed, so where must be a complete literal SQL clause, or null to
        // update every row.
        return db.update(tableName, content, where, null);
    }

    public long update(String tableName, ContentValues content, String where) {
        if (content == null){
            return -1;
        }
        if(!isDbOpen()){
            open();
        }
        return db.update(tableName, content, where, null);
    }


    public long delete(String tableName, String where, String... args) {
        if(!isDbOpen()){
            open();
        }
        // where may use ? placeholders filled from args in order.
        return db.delete(tableName, where, args);
    }

    public void delete(String tableName){
        if(!isDbOpen()){
            open();
        }
        // Removes all rows; tableName is concatenated into SQL, so it must be a plain table
        // identifier.
        db.execSQL("delete from "+ tableName);
    }

    public void deleteDatabase(){
        dataHelper.deleteDatabase();
    }


    /**
     * Does not open the database; open must have succeeded first, since db is null before that.
     */
    public Cursor fetch(String query, String[] args) {
        return db.rawQuery(query, args);
    }


    public ContentValues getContentValues(String tableName, JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        // Any failure, including an empty object whose first keys.next() throws, returns null,
        // which insert and update report as -1.
        try {
            Iterator<?> keys = jsonObject.keys();
            ContentValues initialValues = new ContentValues();
            do {
                String key = keys.next().toString();
                Object obj = jsonObject.get(key);
                if (obj == null) {
                    obj = "";
                }
                // Integer, Long, Double, String and Boolean are kept and JSON nulls clear the column;
                // nested objects and arrays are silently dropped.
                if (obj instanceof Integer) {
                    // Column names are prefixed, e.g. table Bookmark with key id writes column
                    // Bookmark_id.
                    initialValues.put(tableName + "_" + key, (int) obj);
                } else if (obj instanceof Long) {
                    initialValues.put(tableName + "_" + key, (Long) obj);
                } else if (obj instanceof Double) {
                    initialValues.put(tableName + "_" + key, (Double) obj);
                } else if (obj == JSONObject.NULL) {
                    initialValues.putNull(tableName + "_" + key);
                } else if (obj instanceof String) {
                    initialValues.put(tableName + "_" + key, (String) obj);
                } else if (obj instanceof Boolean) {
                    // Booleans are stored as the text true or false, not as 0 or 1.
                    initialValues.put(tableName + "_" + key, obj + "");
                }
            } while (keys.hasNext());
            return initialValues;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null, not an empty array, for a null or empty cursor; the cursor is closed only when
     * it had rows.
     */
    public JSONArray convertCursorToJSONArray(Cursor c) {
        JSONArray dbRows = null ;
        if (c != null && c.getCount() > 0) {
            dbRows = new JSONArray() ;
            c.moveToFirst() ;
            while(!c.isAfterLast()){
                int totalColumn = c.getColumnCount();
                JSONObject rowObject = new JSONObject() ;
                for( int i=0 ;  i< totalColumn ; i++ ) {
                    if(c.getColumnName(i) != null)
                    {
                        try {
                            // Every value is read with getString, so numeric columns come back as
                            // strings.
                            rowObject.put(c.getColumnName(i) , c.getString(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                dbRows.put(rowObject) ;
                c.moveToNext() ;
            }
            c.close();
        }
        return dbRows;
    }

    public boolean isTableExisted(String tableName){
        try{
            return  dataHelper.isTableExisted(tableName);
        }
        catch (Exception ex){
            // Any exception is reported as the table not existing.
            return false;
        }

    }
}
