/*
 * Holds one verse of the day with its book's reference data, set once through the constructor and
 * never changed, since there are no setters. HomeAtv reads the book title, chapter, position and
 * text.
 */
package com.brametra.gillcommentary.screen.home.model;

/**
 * A verse of the day with the book that it comes from.
 */
public class DailyVerse {
    private String chapterNumber;
    /**
     * The verse's number in its chapter, counted from 1, as a string.
     */
    private String position;
    private String verse;
    private String bookTitle;
    private String icBibleName;
    private String category;
    /**
     * The part number as an int, while bookId stays a string.
     */
    private int bookCategory;
    private String bookId;

    public DailyVerse(String chapterNumber, String position, String verse, String bookTitle, String icBibleName, String category, int bookCategory, String bookId) {
        this.chapterNumber = chapterNumber;
        this.position = position;
        this.verse = verse;
        this.bookTitle = bookTitle;
        this.icBibleName = icBibleName;
        this.category = category;
        this.bookCategory = bookCategory;
        this.bookId = bookId;
    }

    public String getChapterNumber() {
        return chapterNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getVerse() {
        return verse;
    }

    public String getBookTitle() {
        return bookTitle;
    }
}
