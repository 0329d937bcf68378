/*
 * Carries one book between the screens and the saved reading state. SavePrefUtil rebuilds it from
 * JSON with Gson, so the field names are the stored keys and renaming one loses saved data. Each
 * constructor fills only some fields, and the rest stay null or 0.
 */
package com.brametra.gillcommentary.save.model;

import java.util.List;

/**
 * A book as the screens and the saved reading state use it; chapComplete lists the chapters that
 * the reader has completed.
 */
public class Book {
    private int numberOfChapter;
    /**
     * Chapters the reader has completed, as strings such as "1"; null when a shorter constructor
     * built the book.
     */
    private List<String> chapComplete;
    private String bookId;
    private String bookName;
    private String iconName;
    private int bookCategory;
    private String category;

    public Book(int numberOfChapter, List<String> chapComplete, String bookId, String bookName, String iconName, int bookCategory, String category) {
        this.numberOfChapter = numberOfChapter;
        this.chapComplete = chapComplete;
        this.bookId = bookId;
        this.bookName = bookName;
        this.iconName = iconName;
        this.bookCategory = bookCategory;
        this.category = category;
    }

    /**
     * Leaves bookId, numberOfChapter and chapComplete unset.
     */
    public Book(String bookName, int bookCategory, String category, String iconName) {
        this.bookName = bookName;
        this.bookCategory = bookCategory;
        this.category = category;
        this.iconName = iconName;
    }

    /**
     * Sets only the id, part number and category; the name and chapter count stay empty.
     */
    public Book(String bookId, int bookCategory, String category) {
        this.bookId = bookId;
        this.bookCategory = bookCategory;
        this.category = category;
    }

    public int getNumberOfChapter() {
        return numberOfChapter;
    }

    public List<String> getChapComplete() {
        return chapComplete;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCategory() {
        return category;
    }
}
