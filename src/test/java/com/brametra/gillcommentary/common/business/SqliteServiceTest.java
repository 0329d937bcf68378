/*
 * Checks SqliteService against the data shipped with the app, under Robolectric: books, chapters
 * and verses, chapter commentaries and comments with their indexes, reading progress built from
 * saved books, and bookmarks. Each test starts from a fresh service through newStart, which clears
 * the two singletons by reflection. The bookmark test restarts partway through to check that a new
 * copy of the database keeps the bookmarks.
 */
package com.brametra.gillcommentary.common.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brametra.gillcommentary.common.model.ChapterCommentary;
import com.brametra.gillcommentary.save.model.Book;
import com.brametra.gillcommentary.save.util.SavePrefUtil;
import com.brametra.gillcommentary.screen.bookprogress.model.MyProgress;
import com.brametra.gillcommentary.screen.read.presenter.model.Chap;
import com.brametra.gillcommentary.screen.top.model.Comment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteServiceTest {
    private Context context;
    private SqliteService service;

    /**
     * Runs before each test, so no test reuses a service built by another.
     */
    @Before
    public void startApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        service = newStart();
    }

    // Each test has its own app folders: the singletons start again as in a new process.
    private SqliteService newStart() throws Exception {
        // Both static instances must be cleared, or getInstance would return the ones built
        // earlier; the null receiver works because the fields are static.
        for (Field f : new Field[]{SqliteService.class.getDeclaredField("sInstance"), SqliteConnectionManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        return SqliteService.getInstance(context);
    }

    @Test
    public void booksChaptersAndVersesComeFromTheShippedData() {
        Book exodus = service.getBook("2");
        assertEquals("Exodus", exodus.getBookName());
        assertEquals(2, exodus.getNumberOfChapter());
        assertEquals("3", service.getBookFromName("Psalms").getBookId());
        assertEquals(2, service.getTotalChap("Matthew"));
        // The four shipped books come in id order, so Matthew, with id 4, sits at index 3.
        assertEquals(4, service.getAllListBook().size());
        assertEquals("Matthew", service.getAllListBook().get(3).getBookName());

        List<String> part1 = new ArrayList<String>();
        for (Book book : service.getListBook("1")) {
            part1.add(book.getBookName() + "/" + book.getCategory());
        }
        // Part "1" holds three books in id order, each with its category name.
        assertEquals(Arrays.asList("Genesis/Law", "Exodus/Law", "Psalms/Poetry"), part1);

        // getChap takes a book id and a chapter number; Genesis 2 gives its two verses in order.
        assertEquals(Arrays.asList("Thus the heavens and the earth were finished, and all the host of them.",
                "And on the seventh day God ended his work which he had made; and he rested on the seventh day from all his work which he had made."),
                service.getChap("1", "2").getListVerse());

        // Returns one Chap per chapter, numbered from "1", each holding that chapter's verses.
        List<Chap> chaps = service.getListChap("1", "Genesis", "ic_genesis", "1", "Law");
        assertEquals(2, chaps.size());
        assertEquals("1", chaps.get(0).getChapterOrder());
        assertEquals(5, chaps.get(0).getListVerse().size());
        assertEquals("2", chaps.get(1).getChapterOrder());
        assertEquals(2, chaps.get(1).getListVerse().size());
        // Matthew's last chapter has a single verse.
        List<Chap> matthew = service.getListChap("4", "Matthew", "ic_matthew", "2", "Gospels");
        assertEquals(2, matthew.size());
        assertEquals("2", matthew.get(1).getChapterOrder());
        assertEquals(1, matthew.get(1).getListVerse().size());
    }

    @Test
    public void commentariesBelongToTheirBooksAndChapters() {
        List<ChapterCommentary> exodus = service.getListChapterCommentary("Exodus");
        assertEquals(2, exodus.size());
        assertEquals(5, exodus.get(0).getId());
        assertEquals(6, exodus.get(1).getId());
        // For Exodus, the first chapter entry has the same id as the first element of the list
        // above.
        assertEquals(2, service.getFirstChapterCommentary("Genesis").getId());
        assertEquals(5, service.getFirstChapterCommentary("Exodus").getId());

        List<Comment> comments = service.getListComment();
        // All eight comments; "Exodus 1" sits at index 2 with id "3" and chapter id "5", the id of
        // Exodus's first chapter entry.
        assertEquals(8, comments.size());
        Comment exodus1 = comments.get(2);
        assertEquals("Exodus 1", exodus1.getTitle());
        assertEquals("The families of Israel that came into Egypt with Jacob.", exodus1.getCommentary());
        assertEquals("3", exodus1.getId());
        assertEquals("5", exodus1.getChapterId());

        // Expected results: 2, the index of "Exodus 1" above, and 7, the last index of the
        // eight-comment list.
        assertEquals(2, service.getIndex("Exodus", -1));
        assertEquals(7, service.getIndex("Matthew", 12));

        // Fills the book fields of the given object in place.
        service.updateComment(exodus1);
        assertEquals("Exodus", exodus1.getBookName());
        assertEquals("1", exodus1.getBookCategory());
        assertEquals("Law", exodus1.getBookMode());
        assertEquals("Exodus 1", exodus1.getChapterBelong());
    }

    @Test
    public void progressGroupsBooksAndCarriesTheirSavedChapters() {
        // A saved Exodus with chapter "1" complete, written as Gson JSON under its bookId in the
        // same file that SavePrefUtil reads.
        Book saved = new Book(2, Arrays.asList("1"), "2", "Exodus", "ic_exodus", 1, "Law");
        context.getSharedPreferences(SavePrefUtil.PREF_NAME, Context.MODE_PRIVATE).edit().putString("2", new Gson().toJson(saved)).commit();

        MyProgress progress = service.getProgress();
        // mapCategory groups category names by part number in book order: part "1" has Law then
        // Poetry, and part "2" has Gospels.
        assertEquals(Arrays.asList("Law", "Poetry"), progress.getMapCategory().get("1"));
        assertEquals(Arrays.asList("Gospels"), progress.getMapCategory().get("2"));
        // mapPart has one entry per category: Law, Poetry and Gospels.
        assertEquals(3, progress.getMapPart().size());
        List<Book> law = progress.getMapPart().get("Law");
        assertEquals(2, law.size());
        assertEquals("Genesis", law.get(0).getBookName());
        // A book with nothing saved gets an empty list, not null.
        assertTrue(law.get(0).getChapComplete().isEmpty());
        assertEquals(Arrays.asList("1"), law.get(1).getChapComplete());
        assertEquals("Matthew", progress.getMapPart().get("Gospels").get(0).getBookName());
    }

    @Test
    public void bookmarksToggleAndSurviveANewCopyOfTheDatabase() throws Exception {
        // Starting the service is expected to place the database file in the app's database folder
        // and to record version 1 in the default preferences.
        assertTrue(context.getDatabasePath("fr_comm.sqlite").exists());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 0));

        // toggleBookmark returns the new state: true when added and false when removed.
        assertTrue(service.toggleBookmark("3", "comments"));
        assertTrue(service.getStatusBookmark("3", "comments"));
        assertFalse(service.toggleBookmark("3", "comments"));
        assertFalse(service.getStatusBookmark("3", "comments"));
        // Both calls return null for an id that the comments table doesn't hold.
        assertNull(service.toggleBookmark("99", "comments"));
        assertNull(service.getStatusBookmark("99", "comments"));

        service.toggleBookmark("3", "comments");
        // Closes the connection held by the old singleton before newStart clears it.
        SqliteConnectionManager.getInstance(context).close();
        // A stored version other than 1 is expected to make the next start copy the database
        // again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", 2).commit();
        service = newStart();
        // The copy resets the version to 1, and bookmark 3 comes back from preferences while 4
        // stays unmarked.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 0));
        assertTrue(service.getStatusBookmark("3", "comments"));
        assertFalse(service.getStatusBookmark("4", "comments"));
    }
}
