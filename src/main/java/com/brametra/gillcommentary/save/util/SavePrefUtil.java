/*
 * Reads a saved Book back from the "save_pref" preferences file, where it sits as Gson JSON under
 * its bookId; one instance is created lazily and then shared.
 */
package com.brametra.gillcommentary.save.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brametra.gillcommentary.common.controller.CustomApplication;
import com.brametra.gillcommentary.save.model.Book;
import com.google.gson.Gson;

/**
 * The saved reading state: each Book is kept as JSON in the app's preferences under its bookId.
 */
public class SavePrefUtil {
    /**
     * Public so other code, such as the tests, writes to the same file.
     */
    public static final String PREF_NAME = "save_pref";
    private static SavePrefUtil mInstance;

    public static SavePrefUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SavePrefUtil();
        }
        return mInstance;
    }

    public Book getBookSaved(String bookId) {
        SharedPreferences pref = CustomApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = pref.getString(bookId, null);
        // Returns null when nothing was saved under that id.
        return json == null ? null : new Gson().fromJson(json, Book.class);
    }
}
