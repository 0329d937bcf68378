package com.brametra.gillcommentary.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brametra.gillcommentary.common.controller.CustomApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The bookmarked ids of each table, kept in the app's preferences so that a fresh copy of the
 * database gets them back.
 */
public class BookmarkPreference {
    private static final String KEY_PREFIX = "bookmark_";
    private static BookmarkPreference mInstance;

    public static BookmarkPreference getInstance() {
        if (mInstance == null) {
            mInstance = new BookmarkPreference();
        }
        return mInstance;
    }

    /** The bookmarked ids of the comments table. */
    public Set<String> getSetBookmark() {
        return getSet("comments");
    }

    public void toggleBookmark(String id, String tableName) {
        Set<String> set = getSet(tableName);
        if (!set.remove(id)) {
            set.add(id);
        }
        getPreferences().edit().putStringSet(KEY_PREFIX + tableName, set).commit();
    }

    private Set<String> getSet(String tableName) {
        return new HashSet<String>(getPreferences().getStringSet(KEY_PREFIX + tableName, new HashSet<String>()));
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(CustomApplication.getContext());
    }
}
