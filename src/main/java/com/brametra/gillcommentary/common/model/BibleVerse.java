package com.brametra.gillcommentary.common.model;

import io.realm.RealmObject;

/**
 * One verse. verseId numbers the verses across the whole store; position is the verse's number
 * in its chapter.
 */
public class BibleVerse extends RealmObject {
    private int verseId;
    private int bookId;
    private String chapterNumber;
    private String position;
    private String verse;

    public String getChapterNumber() {
        return chapterNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getVerse() {
        return verse;
    }
}
