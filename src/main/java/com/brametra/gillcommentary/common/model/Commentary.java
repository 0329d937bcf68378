package com.brametra.gillcommentary.common.model;

import io.realm.RealmObject;

/**
 * The commentary on one chapter; chapterId is the id of that chapter's ChapterCommentary.
 */
public class Commentary extends RealmObject {
    private int id;
    private String title;
    private String commentary;
    private String chapterId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getChapterId() {
        return chapterId;
    }
}
