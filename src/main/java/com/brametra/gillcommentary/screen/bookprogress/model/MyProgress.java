package com.brametra.gillcommentary.screen.bookprogress.model;

import com.brametra.gillcommentary.save.model.Book;

import java.util.HashMap;
import java.util.List;

/**
 * Reading progress: each category number with its parts, and each part with its books.
 */
public class MyProgress {
    private HashMap<String, List<String>> mapCategory;
    private HashMap<String, List<Book>> mapPart;

    public MyProgress(HashMap<String, List<String>> mapCategory, HashMap<String, List<Book>> mapPart) {
        this.mapCategory = mapCategory;
        this.mapPart = mapPart;
    }

    public HashMap<String, List<String>> getMapCategory() {
        return mapCategory;
    }

    public HashMap<String, List<Book>> getMapPart() {
        return mapPart;
    }
}
