/*
 * Ships a prebuilt SQLite file from the app assets into the databases folder and hands out a
 * single helper for it. Construction runs initialize, which deletes the file when the version
 * saved in preferences differs from DATABASE_VERSION, then copies the asset again whenever the
 * file is absent. After a copy, the bookmark ids kept in BookmarkPreference are written back as
 * fav flags, so bookmarks outlive a replaced file. onCreate and onUpgrade do nothing because the
 * schema comes only from the copied asset.
 */
package com.brametra.gillcommentary.common.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brametra.gillcommentary.common.controller.CustomApplication;
import com.brametra.gillcommentary.common.util.AESCrypt;
import com.brametra.gillcommentary.common.util.BookmarkPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

public class SqliteConnectionManager extends SQLiteOpenHelper {
    private static String TAG = "DataBaseHelper";
    private String dbPath;
    private static final String DATABASE_NAME = "fr_comm.sqlite";
    /**
     * Raising this makes initialize delete and re-copy the file, since the saved preference still
     * holds the older number; a missing preference reads as this value, so a first install deletes
     * nothing.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String SP_KEY_DB_VER = "db_ver";
    private static SqliteConnectionManager mInstance;

    public SqliteConnectionManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // From API 17 the folder comes from the app's data directory; older releases build the
        // same layout from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbPath = CustomApplication.getContext().getApplicationInfo().dataDir + "/databases/";
        } else {
            dbPath = "/data/data/" + CustomApplication.getContext().getPackageName() + "/databases/";
        }
        initialize();
    }

    private void initialize() {

        if (checkDataBase()) {

            int currentDbVer = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getContext()).getInt(SP_KEY_DB_VER, DATABASE_VERSION);
            // Example: a saved 1 against DATABASE_VERSION 2 deletes the file, so the check below
            // finds it missing and copies the new asset.
            if (DATABASE_VERSION != currentDbVer) {
                File dbFile = CustomApplication.getContext().getDatabasePath(DATABASE_NAME);
                if (dbFile != null && !dbFile.delete()) {
                    Log.w(TAG, "Unable to update database");
                }
            }
        }
        // Checked again so a file deleted just above is copied in the same call; the version is
        // saved only after a copy returns.
        if (!checkDataBase()) {
            try {
                this.createDataBase();
                this.saveDbVersion();
            } catch (IOException mIOException) {

            }
        }
    }

    private void saveDbVersion() {
        PreferenceManager.getDefaultSharedPreferences(CustomApplication.getContext()).edit().putInt(SP_KEY_DB_VER, DATABASE_VERSION).commit();
    }

    public void createDataBase() throws IOException {
        if (!checkDataBase()) {
            // Opening and closing through the helper creates the databases folder and an empty
            // file, so the FileOutputStream in copyDataBase has a folder to write into.
            this.getReadableDatabase();
            this.close();
            try {
                //Copy the database from assets
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // The IOException is rethrown as an Error, which the IOException catch in
                // initialize does not catch.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    //Check that the database file exists in the app's databases folder
    private boolean checkDataBase() {
        File dbFile = new File(dbPath + DATABASE_NAME);
        return dbFile.exists();
    }

    //Copy the database from assets, then restore saved bookmarks into it
    private void copyDataBase() throws IOException {
        InputStream mInput = CustomApplication.getContext().getAssets().open(DATABASE_NAME);
        String outFileName = dbPath + DATABASE_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("fav", "1");
        // Each saved bookmark id that matches a row in comments gets fav set to "1"; ids with no
        // row are skipped, so the query only tests existence.
        Set<String> setBm = BookmarkPreference.getInstance().getSetBookmark();
        if (setBm.size() > 0) {
            for (String s : setBm) {
                String[] selectionArgs = {s};
                Cursor cursor = db.query("comments", null, "_id= ?;", selectionArgs, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    db.update("comments", values, "_id= ?;", new String[]{s});
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    //Encrypt
    private void encrypt() {
        // Replaces the text column of each row in texts with its AESCrypt encrypted form, one
        // update per _id; a row whose encryption or update throws keeps its old text.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("texts", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String text = cursor.getString(cursor.getColumnIndex("text"));
                try {
                    ContentValues values = new ContentValues();
                    AESCrypt aes = new AESCrypt("AES_KEY_PLACEHOLDER");
                    String cry = aes.encrypt(text);
                    values.put("text", cry);
                    db.update("texts", values, "_id= ?;", new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    //Open the database, so we can query it
    public boolean openDataBase() throws SQLException {
        String myPath = dbPath + DATABASE_NAME;
        // CREATE_IF_NECESSARY makes an empty file when none exists here; the handle is kept in
        // mDataBase so close can release it.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Left empty: tables come from the copied asset, which overwrites the empty file
     * getReadableDatabase creates.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // DO NOTHING
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //DO NOTHING
    }

    /**
     * Only the first call builds the instance; later calls return it whatever context they pass.
     */
    public static SQLiteOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SqliteConnectionManager(context);
        }
        return mInstance;
    }

    private SQLiteDatabase mDataBase;
}
