/*
 * Drives the splash and home activities and RandomUtil under Robolectric. The splash tests wait on
 * real time for the delayed move to HomeAtv, and check that pressing back cancels it. The home
 * test parses each daily-verse block back into book, chapter and position, and compares it with
 * the verse that SqliteService returns for that place.
 */
package com.brametra.gillcommentary.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brametra.gillcommentary.R;
import com.brametra.gillcommentary.common.business.SqliteService;
import com.brametra.gillcommentary.common.controller.CustomApplication;
import com.brametra.gillcommentary.common.util.RandomUtil;
import com.brametra.gillcommentary.screen.home.presenter.atv.HomeAtv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashAtvTest {

    @Test
    public void splashShowsItsLayoutThenOpensHomeAfterTwoSeconds() throws Exception {
        // The running app must be CustomApplication, so its onCreate has set the context and
        // loaded the data.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        SplashAtv splash = Robolectric.buildActivity(SplashAtv.class).setup().get();
        // The splash content view is a single TextView with the app's name.
        assertEquals("Gill Commentary", ((TextView) shadowOf(splash).getContentView()).getText().toString());
        // Starting the splash is expected to start Fabric and MobileAds, seen through log lines
        // under their tags.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        // Home must not open at once; peek leaves the queue untouched for the check below.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Polls in 50 ms steps for up to 5000 ms, well past the two-second delay, until the splash
        // finishes by itself.
        long deadline = System.currentTimeMillis() + 5000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeAtv.class.getName(), next.getComponent().getClassName());
        // The move to home uses these enter and exit slide animations.
        assertEquals(R.anim.slide_right_to_left, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_right_to_left_exit, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNoHome() throws Exception {
        ActivityController<SplashAtv> controller = Robolectric.buildActivity(SplashAtv.class).setup();
        controller.get().onBackPressed();
        // Destroys the splash, then sleeps 2500 ms, past the delay, so any pending start would
        // already have happened.
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void homeShowsTheFirstChapterAndOneDailyVerseOfEachBook() {
        HomeAtv home = Robolectric.buildActivity(HomeAtv.class).setup().get();
        assertEquals("Genesis", text(home, R.id.tv_book_title));
        assertEquals("1", text(home, R.id.tv_chapter));
        String verses = text(home, R.id.tv_verses);
        assertTrue(verses.startsWith("In the beginning God created the heaven and the earth. "));
        assertTrue(verses.endsWith("And the evening and the morning were the first day. "));

        SqliteService service = SqliteService.getInstance(home);
        String[] blocks = text(home, R.id.tv_daily_verses).split("\n\n");
        Set<String> books = new HashSet<String>();
        for (String block : blocks) {
            String[] lines = block.split("\n");
            String reference = lines[0];
            // Splits the reference at its last space, so "Exodus 2:1" gives "Exodus" and "2:1",
            // and a title with spaces stays whole.
            String title = reference.substring(0, reference.lastIndexOf(' '));
            String[] chapterPosition = reference.substring(reference.lastIndexOf(' ') + 1).split(":");
            String bookId = service.getBookFromName(title).getBookId();
            List<String> chapter = service.getChap(bookId, chapterPosition[0]).getListVerse();
            // Positions count from 1, so position 1 is element 0.
            assertEquals(chapter.get(Integer.parseInt(chapterPosition[1]) - 1), lines[1]);
            books.add(title);
        }
        // Four blocks from four different books: one daily verse per shipped book.
        assertEquals(4, blocks.length);
        assertEquals(4, books.size());
    }

    @Test
    public void randomPositionsAreDistinctInRangeAndNoMoreThanSize() {
        // Returns min(min(3, 8), 6) = 3 positions, since the range 5..10 holds six numbers.
        List<Integer> positions = RandomUtil.getInstance().getListRandomPosition(3, 5, 10, 8);
        assertEquals(3, positions.size());
        assertEquals(3, new HashSet<Integer>(positions).size());
        for (int p : positions) {
            assertTrue(p >= 5 && p <= 10);
        }
    }

    private static String text(HomeAtv home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
