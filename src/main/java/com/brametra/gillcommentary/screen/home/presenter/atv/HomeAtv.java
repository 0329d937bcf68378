/*
 * Fills the home screen from SqliteService in onCreate. The default chapter's book name, chapter
 * number and joined verses go into three text views, and the random daily verses are formatted
 * into a fourth.
 */
package com.brametra.gillcommentary.screen.home.presenter.atv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brametra.gillcommentary.R;
import com.brametra.gillcommentary.common.business.SqliteService;
import com.brametra.gillcommentary.screen.home.model.DailyVerse;
import com.brametra.gillcommentary.screen.home.model.HomeDisplayingChapter;

/**
 * Shows the default chapter and the daily verses.
 */
public class HomeAtv extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_home);
        SqliteService service = SqliteService.getInstance(this);

        // The tests expect this to be Genesis 1.
        HomeDisplayingChapter chapter = service.getRealmDefaultChapter();
        ((TextView) findViewById(R.id.tv_book_title)).setText(chapter.getBook().getBookName());
        ((TextView) findViewById(R.id.tv_chapter)).setText(chapter.getChapter());
        ((TextView) findViewById(R.id.tv_verses)).setText(chapter.getVerses());

        // Each daily verse: "Book chapter:position" on one line, its text on the next.
        StringBuilder daily = new StringBuilder();
        for (DailyVerse verse : service.getListRandomDailyVerse()) {
            // For example "Exodus 2:1", a line break, the verse and then a blank line; the trim
            // below drops the last block's trailing blank line.
            daily.append(verse.getBookTitle()).append(' ').append(verse.getChapterNumber()).append(':').append(verse.getPosition())
                    .append('\n').append(verse.getVerse()).append("\n\n");
        }
        ((TextView) findViewById(R.id.tv_daily_verses)).setText(daily.toString().trim());
    }
}
