/*
 * Runs once at app start: it stores the application context, starts Realm and, when the default
 * store holds nothing yet, loads books, verses, chapter commentaries and commentaries from four
 * JSON assets in one transaction before closing its instance. getContext returns null until this
 * has run.
 */
package com.brametra.gillcommentary.common.controller;

import android.app.Application;
import android.content.Context;

import com.brametra.gillcommentary.common.model.BibleBook;
import com.brametra.gillcommentary.common.model.BibleVerse;
import com.brametra.gillcommentary.common.model.ChapterCommentary;
import com.brametra.gillcommentary.common.model.Commentary;

import io.realm.Realm;

import java.io.IOException;

/**
 * Keeps the application context for the code that has none, and fills the default Realm from the
 * JSON assets the first time that it is empty.
 */
public class CustomApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any loading, so code reached during it can already call getContext.
        sContext = getApplicationContext();
        Realm.init(this);
        Realm realm = Realm.getDefaultInstance();
        try {
            // A store that already holds data gets no second copy of the assets.
            if (realm.isEmpty()) {
                realm.beginTransaction();
                realm.createAllFromJson(BibleBook.class, getAssets().open("bible_book.json"));
                realm.createAllFromJson(BibleVerse.class, getAssets().open("bible_verse.json"));
                realm.createAllFromJson(ChapterCommentary.class, getAssets().open("chapter_commentary.json"));
                realm.createAllFromJson(Commentary.class, getAssets().open("commentary.json"));
                realm.commitTransaction();
            }
        } catch (IOException e) {
            // onCreate can't throw IOException, so a missing or unreadable asset skips the commit
            // and ends start-up with an unchecked exception.
            throw new IllegalStateException("Unable to load the data assets", e);
        } finally {
            // Runs on success and on failure alike.
            realm.close();
        }
    }
}
