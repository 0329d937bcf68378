package com.brametra.gillcommentary.common.model;

import io.realm.RealmObject;

/**
 * A book of the Bible. bookCategory and numberOfChapter hold numbers as strings; category names
 * the part of the Bible that the book belongs to.
 */
public class BibleBook extends RealmObject {
    private int bookId;
    private String bookTitle;
    private String icBibleName;
    private String category;
    private String bookCategory;
    private String numberOfChapter;

    public int getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getIcBibleName() {
        return icBibleName;
    }

    public String getCategory() {
        return category;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public String getNumberOfChapter() {
        return numberOfChapter;
    }
}
