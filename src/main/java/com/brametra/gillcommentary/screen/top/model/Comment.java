/*
 * Holds one commentary for display: the constructor takes its title, text, id and chapter id, and
 * the book fields stay null until they are set. In the tests, SqliteService.updateComment fills
 * them for "Exodus 1" with book "Exodus", part "1", mode "Law" and chapter "Exodus 1".
 */
package com.brametra.gillcommentary.screen.top.model;

/**
 * A commentary as the screens show it; updateComment fills in the book that it belongs to.
 */
public class Comment {
    private String title;
    private String commentary;
    private String id;
    /**
     * Matches the id of a ChapterCommentary, for example "5" for Exodus's first chapter.
     */
    private String chapterId;
    private String bookName;
    private String bookCategory;
    /**
     * Holds the category name, such as "Law", not a number.
     */
    private String bookMode;
    private String chapterBelong;

    public Comment(String title, String commentary, String id, String chapterId) {
        this.title = title;
        this.commentary = commentary;
        this.id = id;
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getId() {
        return id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public String getBookMode() {
        return bookMode;
    }

    public void setBookMode(String bookMode) {
        this.bookMode = bookMode;
    }

    public String getChapterBelong() {
        return chapterBelong;
    }

    public void setChapterBelong(String chapterBelong) {
        this.chapterBelong = chapterBelong;
    }
}
