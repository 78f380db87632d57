/*
 * Stores book index entries, each a page number paired with a text, in a local SQLite table and
 * reads them back. The adapter holds a helper that opens or creates the database on first access;
 * insertData writes one row and getData returns every row as BIndex objects. The nested helper
 * defines the schema, rebuilds the table when the version rises, and reports outcomes with toasts.
 */
package de.ralrelio.meersebookreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyDBAdapter {
    MyDBHelper myDBHelper;

    /**
     * Calls the helper's private constructor directly rather than getInstance, so each adapter
     * gets its own helper.
     */
    public MyDBAdapter(Context context) {
        myDBHelper = new MyDBHelper(context);
    }

    public long insertData(int pageNo, String index){
        SQLiteDatabase dbb = myDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MyDBHelper.PAGE_NO, pageNo);
        contentValues.put(MyDBHelper.INDEX_TEXT, index);
        // The result is the new row id from the autoincrement key, or -1 if the insert fails.
        long id = dbb.insert(MyDBHelper.TABLE_NAME, null, contentValues);
        return id;
    }

    public List<BIndex> getData(){
        List<BIndex> bIndexList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = myDBHelper.getWritableDatabase();
        String columns[] = {MyDBHelper.INDEX_ID, MyDBHelper.PAGE_NO, MyDBHelper.INDEX_TEXT};
        // With no selection or ordering clause, this returns all rows in whatever order SQLite
        // yields them.
        Cursor cursor = sqLiteDatabase.query(MyDBHelper.TABLE_NAME, columns, null, null, null, null, null);
        while (cursor.moveToNext()){
            // Only page number and text are copied into each entry, although _id is also
            // requested.
            BIndex bIndex = new BIndex();
            bIndex.pageNo = cursor.getInt(cursor.getColumnIndex(MyDBHelper.PAGE_NO));
            bIndex.indexText = cursor.getString(cursor.getColumnIndex(MyDBHelper.INDEX_TEXT));
            bIndexList.add(bIndex);
        }
        cursor.close();
        return bIndexList;
    }

    static class MyDBHelper extends SQLiteOpenHelper{
        private static final String DATABASE_NAME = "bookIndexesDB";    // Database Name
        private static final String TABLE_NAME = "bookIndexes";   // Table Name
        private static final int DATABASE_VERSION = 1;    // Database Version
        private static final String INDEX_ID="_id";     // Column I (Primary Key)
        private static final String PAGE_NO = "PageNo";    //Column II
        private static final String INDEX_TEXT= "IndexText";    // Column III
        private static final String CREATE_TABLE = "create table "+TABLE_NAME+"("+INDEX_ID+" integer primary key autoincrement, "+ PAGE_NO +" integer, "+ INDEX_TEXT +" varchar(255))";
        private static final String DROP_TABLE="drop table if exists "+TABLE_NAME;

        private static MyDBHelper mInstance;

        /**
         * Caches one helper built on the application context, so the toast shows only on the first
         * call.
         */
        public static MyDBHelper getInstance(Context context) {
            if (mInstance == null) {
                mInstance = new MyDBHelper(context.getApplicationContext());
                Toast.makeText(context, "Index DB Found!", Toast.LENGTH_SHORT).show();
            }
            return mInstance;
        }


        private Context context;

        private MyDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try{
                db.execSQL(CREATE_TABLE);
                Toast.makeText(context, "Index DB Created", Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                Toast.makeText(context, "Error: "+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before recreating discards every stored index entry on any version change.
            try{
                Toast.makeText(context, "OnUpgrade", Toast.LENGTH_SHORT).show();
                db.execSQL(DROP_TABLE);
                onCreate(db);
            }catch (Exception e){
                Toast.makeText(context, "Error: "+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
