/*
 * Reads books, verses and commentaries from Realm and keeps bookmark flags in the SQLite database
 * opened by SqliteConnectionManager. Each Realm method opens the default instance, turns results
 * into plain app objects such as Book, Chap, DailyVerse or Comment, or into copyFromRealm copies,
 * and closes the instance in a finally block, so what it returns is not tied to the closed Realm.
 * getListChap and getProgress walk results in stored order and expect rows of one chapter, part or
 * category to sit next to each other. getInstance must run before the bookmark methods, since it
 * sets the shared helper they use.
 */
package com.brametra.gillcommentary.common.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.brametra.gillcommentary.common.model.BibleBook;
import com.brametra.gillcommentary.common.model.BibleVerse;
import com.brametra.gillcommentary.common.model.ChapterCommentary;
import com.brametra.gillcommentary.common.model.Commentary;
import com.brametra.gillcommentary.common.util.BookmarkPreference;
import com.brametra.gillcommentary.common.util.RandomUtil;
import com.brametra.gillcommentary.save.model.Book;
import com.brametra.gillcommentary.save.util.SavePrefUtil;
import com.brametra.gillcommentary.screen.bookprogress.model.MyProgress;
import com.brametra.gillcommentary.screen.home.model.DailyVerse;
import com.brametra.gillcommentary.screen.home.model.HomeDisplayingChapter;
import com.brametra.gillcommentary.screen.read.presenter.model.Chap;
import com.brametra.gillcommentary.screen.top.model.Comment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SqliteService {
    /**
     * Set once by the first getInstance call; toggleBookmark and getStatusBookmark open the
     * database through it.
     */
    private static SQLiteOpenHelper sSqliteConnection;
    private static SqliteService sInstance;

    /**
     * The first call creates the service and fetches the SqliteConnectionManager singleton, whose
     * constructor may copy the database file; later calls ignore the context.
     */
    public static SqliteService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SqliteService();
            sSqliteConnection = SqliteConnectionManager.getInstance(context);
        }
        return sInstance;
    }

    /**
     * Pairs the first stored book with chapter "1" and a preview text made of verses.
     */
    public HomeDisplayingChapter getRealmDefaultChapter() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            BibleBook b = mRealm.where(BibleBook.class).findFirst();
            String title = b.getBookTitle();
            String bookId = String.valueOf(b.getBookId());
            String icBibleName = b.getIcBibleName();
            String category = b.getCategory();
            int bookCategory = Integer.valueOf(b.getBookCategory());
            int numberOfChapter = Integer.valueOf(b.getNumberOfChapter());
            // between is inclusive, so verses with verseId 1 to 5 are taken; this query has no
            // book filter, and each text is followed by one space.
            RealmResults<BibleVerse> realmResults = mRealm.where(BibleVerse.class).between("verseId", 1, 5).findAll();

            StringBuilder strVerses = new StringBuilder();
            for (BibleVerse item : realmResults) {
                strVerses.append(item.getVerse());
                strVerses.append(" ");
            }
            Book book = new Book(numberOfChapter, new ArrayList<String>(), bookId, title, icBibleName, bookCategory, category);
            return new HomeDisplayingChapter(book, strVerses.toString(), "1");
        } finally {
            mRealm.close();
        }
    }

    /**
     * bookId must parse as an integer; the returned Book has an empty completed-chapter list,
     * unlike those built in getProgress.
     */
    public Book getBook(String bookId) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            BibleBook bibleBook = mRealm.where(BibleBook.class).equalTo("bookId", Integer.valueOf(bookId)).findFirst();
            return new Book(Integer.valueOf(bibleBook.getNumberOfChapter()), new ArrayList<String>(),
                    String.valueOf(bibleBook.getBookId()),
                    bibleBook.getBookTitle(),
                    bibleBook.getIcBibleName(),
                    Integer.valueOf(bibleBook.getBookCategory()),
                    bibleBook.getCategory());
        } finally {
            mRealm.close();
        }
    }

    public Chap getChap(String bookId, String chapterOrder) {
        Chap chap = new Chap();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            // Here bookId is parsed as a Long and chapterOrder is compared as text, so "3" matches
            // only a stored chapterNumber of "3", not "03".
            RealmResults<BibleVerse>  query = mRealm.where(BibleVerse.class).equalTo("bookId", Long.valueOf(bookId)).and().equalTo("chapterNumber", chapterOrder).findAll();
            for (BibleVerse item : query) {
                String textVerse = item.getVerse();
                chap.getListVerse().add(textVerse);
            }
            chap.setBookId(bookId);
            chap.setChapterOrder(chapterOrder);
        } finally {
            mRealm.close();
        }
        return chap;
    }

    /**
     * Groups the book's verses into one Chap per run of equal chapter numbers, in result order.
     * Example: chapters 1, 1, 2 store the two-verse chapter 1 when the third row differs, then
     * start chapter 2 with that row, which the last-row check below adds. get(0) is read before
     * the loop, so the book needs at least one verse.
     */
    public List<Chap> getListChap(String bookId, String bookName, String iconName, String mode, String category) {
        List<Chap> listChap = new ArrayList<Chap>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            RealmResults<BibleVerse>  query = mRealm.where(BibleVerse.class).equalTo("bookId", Integer.valueOf(bookId)).findAll();
            Chap chap = new Chap();
            String chapterTemp = query.get(0).getChapterNumber();
            for (int i = 0; i < query.size(); i++) {
                BibleVerse item = query.get(i);
                String chapter = item.getChapterNumber();
                // A null chapter number never matches, so each such row starts a new Chap.
                if (chapter != null && chapter.equals(chapterTemp)) {
                    String text = item.getVerse();
                    chap.getListVerse().add(text);
                } else {
                    chap.setBookId(bookId);
                    chap.setChapterOrder(chapterTemp);
                    chap.setBookName(bookName);
                    chap.setIcBibleName(iconName);
                    chap.setMode(mode);
                    chap.setCategory(category);
                    listChap.add(chap);
                    chap = new Chap();
                    String text = item.getVerse();
                    chap.getListVerse().add(text);
                    chapterTemp = chapter;
                }
                // No later change will close the final chapter, so it is added on the last row,
                // whether that row continues a chapter or opens one.
                if (i == query.size() - 1) {
                    chap.setBookId(bookId);
                    chap.setChapterOrder(chapterTemp);
                    chap.setBookName(bookName);
                    chap.setIcBibleName(iconName);
                    chap.setMode(mode);
                    chap.setCategory(category);
                    listChap.add(chap);
                }
            }
        } finally {
            mRealm.close();
        }
        return listChap;
    }

    /**
     * One Book per stored BibleBook in result order, each with an empty completed-chapter list.
     */
    public List<Book> getAllListBook() {
        List<Book> listBook = new ArrayList<Book>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            RealmResults<BibleBook> list =  mRealm.where(BibleBook.class).findAll();
            for(BibleBook bible : list) {
                listBook.add(new Book(Integer.valueOf(bible.getNumberOfChapter()), new ArrayList<String>(),
                        String.valueOf(bible.getBookId()),
                        bible.getBookTitle(),
                        bible.getIcBibleName(),
                        Integer.valueOf(bible.getBookCategory()),
                        bible.getCategory()));
            }
            return listBook;
        } finally {
            mRealm.close();
        }

    }

    /**
     * Requests 8 values from RandomUtil, giving it the book count and the first and last book ids,
     * and uses each value it returns as a bookId; one DailyVerse is built per value.
     */
    public List<DailyVerse> getListRandomDailyVerse() {
        List<DailyVerse> list = new ArrayList<>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            RealmResults<BibleBook> listBook = mRealm.where(BibleBook.class).findAll();
            int firstId = listBook.get(0).getBookId();
            int lastId = listBook.get(listBook.size() - 1).getBookId();
            List<Integer> idRandom = RandomUtil.getInstance().getListRandomPosition(listBook.size(), firstId, lastId, 8);
            for (int i = 0; i < idRandom.size(); i++) {
                // The book and its verses are looked up by that id; a second RandomUtil call over
                // 0 to size - 1 picks one verse index inside the book.
                BibleBook book = mRealm.where(BibleBook.class).equalTo("bookId", idRandom.get(i)).findFirst();
                RealmResults<BibleVerse> listVerse = mRealm.where(BibleVerse.class).equalTo("bookId", idRandom.get(i)).findAll();
                List<Integer> verseRandom = RandomUtil.getInstance().getListRandomPosition(listVerse.size(), 0, listVerse.size() - 1, 1);
                BibleVerse verse = listVerse.get(verseRandom.get(0));
                DailyVerse dailyVerse = new DailyVerse(
                        verse.getChapterNumber(), verse.getPosition(), verse.getVerse(), book.getBookTitle(),
                        book.getIcBibleName(), book.getCategory(), Integer.valueOf(book.getBookCategory()), String.valueOf(book.getBookId()));
                list.add(dailyVerse);
            }
            return list;
        } finally {
            mRealm.close();
        }
    }

    /**
     * Builds two maps: category to the part names it holds, and part name to its Books, each Book
     * carrying the chapters saved through SavePrefUtil. Books are walked in result order, and an
     * entry is stored whenever the part or category changes, and again on the last row.
     */
    public MyProgress getProgress() {
        HashMap<String, List<String>> mMapCategory = new HashMap<String, List<String>>();
        HashMap<String, List<Book>> mMapPart = new HashMap<String, List<Book>>();
        List<String> listPart = new ArrayList<String>();
        List<Book> listBook = new ArrayList<Book>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            String tempCategory = null;
            String tempPart = null;
            RealmResults<BibleBook> result =  mRealm.where(BibleBook.class).findAll();
            for (int i = 0; i < result.size(); i++) {
                BibleBook bible = result.get(i);
                if (tempCategory == null) {
                    // Categories are compared as text after passing through Integer.valueOf, here
                    // and for each row below.
                    tempCategory = String.valueOf(Integer.valueOf(bible.getBookCategory()));
                }
                Book book = SavePrefUtil.getInstance().getBookSaved(String.valueOf(bible.getBookId()));
                String category = String.valueOf(Integer.valueOf(bible.getBookCategory()));
                int totalChap = Integer.valueOf(bible.getNumberOfChapter());
                List<String> chapSaved;
                // A book with nothing saved gets an empty list of completed chapters.
                if (book == null) {
                    chapSaved = new ArrayList<String>();
                } else {
                    chapSaved = book.getChapComplete();
                }
                String bookId = String.valueOf(bible.getBookId());
                String name = bible.getBookTitle();
                String iconName = bible.getIcBibleName();
                int cat = Integer.valueOf(bible.getBookCategory());
                String part = bible.getCategory();
                Book b = new Book(totalChap, chapSaved, bookId, name, iconName, cat, part);
                if (tempPart == null) {
                    tempPart = bible.getCategory();
                    listPart.add(tempPart);
                }
                // A part change stores the finished book list. The new part is added to listPart
                // only when the category is unchanged. Otherwise the category block below
                // starts the next category's list with it.
                if (!(tempPart.equals(part))) {
                    if (tempCategory.equals(category)) {
                        listPart.add(part);
                    }
                    // When this part name already has a stored list, the finished one goes under
                    // the name plus "2", so the earlier list is kept.
                    if (mMapPart.get(tempPart) != null) {
                        mMapPart.put(tempPart + "2", listBook);
                    } else {
                        mMapPart.put(tempPart, listBook);
                    }
                    listBook = new ArrayList<Book>();
                    listBook.add(b);
                    if (i == result.size() - 1) {
                        mMapPart.put(part, listBook);
                    }
                    tempPart = part;
                } else {
                    listBook.add(b);
                    if (i == result.size() - 1) {
                        mMapPart.put(tempPart, listBook);
                    }
                }
                // Example: A and B in category 1, part X, then C in category 2, part Y. At C the
                // block above stores X as [A, B], skips adding Y to listPart since the category
                // changed, and stores Y as [C]; this block stores 1 as [X], starts [Y], and stores
                // 2 as [Y].
                if (!(tempCategory.equals(category))) {
                    mMapCategory.put(tempCategory, listPart);
                    listPart = new ArrayList<String>();
                    listPart.add(tempPart);
                    if (i == result.size() - 1) {
                        mMapCategory.put(category, listPart);
                    }
                    tempCategory = category;
                } else {
                    if (i == result.size() - 1) {
                        mMapCategory.put(tempCategory, listPart);
                    }
                }
            }
        } finally {
            mRealm.close();
        }
        return new MyProgress(mMapCategory, mMapPart);
    }

    /**
     * Flips the fav column of the row with this _id and returns the new state: true when now
     * bookmarked, false when cleared, null when no row matches or SQLite throws. Any non-null
     * value other than "no" counts as bookmarked. Example: "1" is written as "no" and false
     * returned; null or "no" becomes "1" and true is returned.
     */
    public Boolean toggleBookmark(String id, String tableName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = sSqliteConnection.getWritableDatabase();
            String[] selectionArgs = {id};

            cursor = db.query(tableName, null, "_id= ?;", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String favorite = cursor.getString(cursor.getColumnIndex("fav"));
                ContentValues values = new ContentValues();
                values.put("fav", (favorite != null && !favorite.equals("no")) ? "no" : "1");
                cursor.close();
                db.update(tableName, values, "_id= ?;", new String[]{id});
                // BookmarkPreference also records the toggle; its saved set is what copyDataBase
                // writes back into comments after a fresh copy.
                BookmarkPreference.getInstance().toggleBookmark(id, tableName);
                return !(favorite != null && !favorite.equals("no"));
            }
        } catch (SQLiteException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the fav flag by the same rule as toggleBookmark without changing it; null means no
     * matching row or a SQLite error.
     */
    public Boolean getStatusBookmark(String id, String tableName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = sSqliteConnection.getWritableDatabase();
            String[] selectionArgs = {id};

            cursor = db.query(tableName, null, "_id= ?;", selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String favorite = cursor.getString(cursor.getColumnIndex("fav"));
                return favorite != null && !favorite.equals("no");
            }
        } catch (SQLiteException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Chapter count of the first book whose title equals titleName.
     */
    public int getTotalChap(String titleName) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            BibleBook bibleBook = mRealm.where(BibleBook.class).equalTo("bookTitle", titleName).findFirst();
            return Integer.valueOf(bibleBook.getNumberOfChapter());
        } finally {
            mRealm.close();
        }
    }

    /**
     * Chapter commentaries form two levels: the book entry has parentId "0" and the given title,
     * and its chapters carry that entry's id as a string parentId. Chapters are returned as
     * copyFromRealm copies so they stay readable after the Realm closes.
     */
    public List<ChapterCommentary> getListChapterCommentary(String titleName) {
        List<ChapterCommentary> listChapterCommentary;
        Realm mRealm = Realm.getDefaultInstance();
        try {
            ChapterCommentary cc = mRealm.where(ChapterCommentary.class).equalTo("bookTitle", titleName).equalTo("parentId", "0").findFirst();
            RealmResults<ChapterCommentary> listChap = mRealm.where(ChapterCommentary.class).equalTo("parentId", String.valueOf(cc.getId())).findAll();
            listChapterCommentary = new ArrayList<>();
            for (ChapterCommentary item : listChap) {
                listChapterCommentary.add(mRealm.copyFromRealm(item));
            }
        } finally {
            mRealm.close();
        }
        return listChapterCommentary;
    }

    public ChapterCommentary getFirstChapterCommentary(String bookTitle) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            ChapterCommentary cc = mRealm.where(ChapterCommentary.class).equalTo("bookTitle", bookTitle).equalTo("parentId", "0").findFirst();
            ChapterCommentary first = mRealm.where(ChapterCommentary.class).equalTo("parentId", String.valueOf(cc.getId())).findFirst();
            // Null when the book entry has no chapter children.
            return first == null ? null : mRealm.copyFromRealm(first);
        } finally {
            mRealm.close();
        }
    }

    /**
     * Maps every Commentary to a Comment, with its numeric id turned into a string.
     */
    public List<Comment> getListComment() {
        List<Comment> listComment = new ArrayList<>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            RealmResults<Commentary> listCommentary = mRealm.where(Commentary.class).findAll();
            for (Commentary item : listCommentary) {
                Comment comment = new Comment(item.getTitle(), item.getCommentary(), String.valueOf(item.getId()), item.getChapterId());
                listComment.add(comment);
            }
        } finally {
            mRealm.close();
        }
        return listComment;
    }

    /**
     * Returns a target commentary's id minus the first commentary's id. With a position, the
     * target is the first commentary whose chapterId equals it; with -1, it is the first whose
     * chapterId is one more than the id of the first ChapterCommentary titled bookTitle. Example:
     * first id 10 and target id 25 give 15.
     */
    public int getIndex(String bookTitle, int position) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            int firstId = mRealm.where(Commentary.class).findFirst().getId();
            int lastId;
            if (position != -1) {
                lastId = mRealm.where(Commentary.class).equalTo("chapterId", String.valueOf(position)).findFirst().getId();
            } else {
                ChapterCommentary cc = mRealm.where(ChapterCommentary.class).equalTo("bookTitle", bookTitle).findFirst();
                lastId = mRealm.where(Commentary.class).equalTo("chapterId", String.valueOf(cc.getId() + 1L)).findFirst().getId();
            }
            return lastId - firstId;
        } finally {
            mRealm.close();
        }
    }

    /**
     * Fills the comment's book fields by going from its chapter entry, found by chapterId, to the
     * parent entry named by parentId. Fields are set only when the parent has a non-empty title;
     * the same item is changed and returned either way.
     */
    public Comment updateComment(Comment item) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            ChapterCommentary chapter = mRealm.where(ChapterCommentary.class).equalTo("id", Long.valueOf(item.getChapterId())).findFirst();
            String parentId = chapter.getParentId();
            String chapterTitle = chapter.getBookTitle();
            ChapterCommentary parent = mRealm.where(ChapterCommentary.class).equalTo("id", Long.valueOf(parentId)).findFirst();
            String bookName = parent.getBookTitle();
            if (bookName != null && !bookName.isEmpty()) {
                item.setBookName(bookName);
                item.setBookCategory(parent.getBookCategory());
                item.setBookMode(parent.getCategory());
                item.setChapterBelong(chapterTitle);
            }
        } finally {
            mRealm.close();
        }
        return item;
    }

    /**
     * Books whose bookCategory equals cat and whose category is not empty, built with the shorter
     * Book constructor from title, numeric category, part name and icon.
     */
    public List<Book> getListBook(String cat) {
        List<Book> listBook = new ArrayList<Book>();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            RealmResults<BibleBook> list = mRealm.where(BibleBook.class)
                    .equalTo("bookCategory", cat).and()
                    .isNotEmpty("category")
                    .findAll();
            for (BibleBook item : list) {
                listBook.add(new Book(item.getBookTitle(), Integer.valueOf(item.getBookCategory()), item.getCategory(), item.getIcBibleName()));
            }
        } finally {
            mRealm.close();
        }
        return listBook;
    }

    /**
     * First book with this title, reduced to its id, numeric category and part name.
     */
    public Book getBookFromName(String name) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            BibleBook bibleBook = mRealm.where(BibleBook.class).equalTo("bookTitle", name).findFirst();
            return new Book(String.valueOf(bibleBook.getBookId()), Integer.valueOf(bibleBook.getBookCategory()), bibleBook.getCategory());
        } finally {
            mRealm.close();
        }
    }
}
