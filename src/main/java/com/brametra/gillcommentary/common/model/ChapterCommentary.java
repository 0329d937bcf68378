package com.brametra.gillcommentary.common.model;

import io.realm.RealmObject;

/**
 * A book's root entry has parentId "0" and the book's title, category and part. Its chapters are
 * the entries whose parentId is the root's id, each titled with the chapter's own title.
 */
public class ChapterCommentary extends RealmObject {
    private long id;
    private String parentId;
    private String bookTitle;
    private String bookCategory;
    private String category;

    public long getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public String getCategory() {
        return category;
    }
}
