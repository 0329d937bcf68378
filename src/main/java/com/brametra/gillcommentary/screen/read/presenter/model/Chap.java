/*
 * Collects one chapter's verse texts, with the book and chapter data set through setters; only the
 * chapter order and the verse list can be read back.
 */
package com.brametra.gillcommentary.screen.read.presenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One chapter of a book with the text of its verses in order.
 */
public class Chap {
    /**
     * Starts empty and is returned itself, not a copy, so callers fill the chapter by adding to
     * this list.
     */
    private List<String> listVerse = new ArrayList<String>();
    private String bookId;
    /**
     * The chapter's number as a string, such as "1".
     */
    private String chapterOrder;
    private String bookName;
    private String icBibleName;
    private String mode;
    private String category;

    public List<String> getListVerse() {
        return listVerse;
    }

    public String getChapterOrder() {
        return chapterOrder;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setIcBibleName(String icBibleName) {
        this.icBibleName = icBibleName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
