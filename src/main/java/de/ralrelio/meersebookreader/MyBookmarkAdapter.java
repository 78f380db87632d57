/*
 * Stores bookmarks, each a page number plus text, in a SQLite table through the nested
 * SQLiteOpenHelper. insertData adds one row and getData reads every row back as a BMark. The
 * helper creates the table the first time the database is opened, and when the version changes it
 * drops and recreates the table, losing the stored rows.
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

public class MyBookmarkAdapter {

     MyBMHelper myBMHelper;
    MyBookmarkAdapter(Context context) {
        // Creating the helper does not open the database. The file is created on the first
        // getWritableDatabase call, which runs onCreate.
        myBMHelper = new MyBMHelper(context);
    }

    public long insertData(int pageNo , String bmText) {
        SQLiteDatabase sqLiteDatabase = myBMHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MyBMHelper.PAGE_NO, pageNo);
        contentValues.put(MyBMHelper.BM_TEXT, bmText);
        // insert returns the new row id, or -1 if the row could not be inserted.
        long id = sqLiteDatabase.insert(MyBMHelper.TABLE_NAME, null, contentValues);
        return id;

    }

    public List<BMark> getData() {
        SQLiteDatabase sqLiteDatabase =  myBMHelper.getWritableDatabase();
        String [] columns = {MyBMHelper.INDEX_ID, MyBMHelper.PAGE_NO, MyBMHelper.BM_TEXT}
                ;
        // No selection or ordering is given, so every row comes back in whatever order SQLite
        // yields. An empty table gives an empty list.
        Cursor cs = sqLiteDatabase.query(MyBMHelper.TABLE_NAME,columns,null,null,null,null,null );
        BMark fromDb;
        List<BMark> bm= new ArrayList<>();
        while (cs.moveToNext()) {
            fromDb = new BMark() ;
            // _id is selected, but only the page number and text are copied into each BMark.
            fromDb.pageNo= cs.getInt(cs.getColumnIndex(MyBMHelper.PAGE_NO));
            fromDb.bmText= cs.getString(cs.getColumnIndex(MyBMHelper.BM_TEXT));
            bm.add(fromDb);
        }
        // The cursor is closed once every row has been read.
        cs.close();
        return bm;
    }

    //Inner database helper class
    static class MyBMHelper extends SQLiteOpenHelper {


        private static final String DATABASE_NAME= "bookMarksDB2";
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade, which discards all bookmarks.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME="bookMarks";
        private static final String INDEX_ID= "_id";
        private static final String PAGE_NO="PageNo";
        private static final String BM_TEXT = "BmText";
        /**
         * _id is autoincrement. SQLite does not enforce the varchar(255) length, so longer text is
         * stored as given.
         */
        private static final String CREATE_TABLE="create table "+TABLE_NAME+"("+INDEX_ID+" integer primary key autoincrement, "+PAGE_NO+" integer, "+BM_TEXT+" varchar(255))";
        private static final String DROP_TABLE="drop table if exists "+TABLE_NAME;

        private Context context;

        public MyBMHelper(Context context) {
            super(context, DATABASE_NAME, null , DATABASE_VERSION);

            this.context=context;
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                // Runs only when the database file is new. A failure is reported as a toast rather
                // than thrown.
                sqLiteDatabase.execSQL(CREATE_TABLE);

                Toast.makeText(context, "DB Created", Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                Toast.makeText(context, "OnUpgrade", Toast.LENGTH_SHORT).show();
                // The table is dropped first, so the onCreate call below can recreate it empty.
                sqLiteDatabase.execSQL(DROP_TABLE);
                this.onCreate(sqLiteDatabase);
            } catch (Exception e) {
                Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

}
