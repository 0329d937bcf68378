package com.brametra.gillcommentary.screen.home.model;

import com.brametra.gillcommentary.save.model.Book;

/**
 * The chapter that the home screen shows: its book, its verses joined into one text and its number.
 */
public class HomeDisplayingChapter {
    private Book book;
    private String verses;
    private String chapter;

    public HomeDisplayingChapter(Book book, String verses, String chapter) {
        this.book = book;
        this.verses = verses;
        this.chapter = chapter;
    }

    public Book getBook() {
        return book;
    }

    public String getVerses() {
        return verses;
    }

    public String getChapter() {
        return chapter;
    }
}
