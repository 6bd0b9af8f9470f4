/*
 * Exercises the fetch-and-store path behind a feed screen. Each test writes a screen's feed file
 * with FeedStandIn, opens the screen under Robolectric and reads titles back through the grid
 * adapter's cursor. The tests cover when a first open fetches, how a forced refresh replaces
 * stored entries, what a failed fetch leaves behind, that channels stay apart, and how item tags
 * become entry columns. Every test uses its own screen class, so one test's feed file and provider
 * rows don't appear in another.
 */
package draritec.crochet.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest extends FeedStandIn {

    /**
     * Blocks until the grid holds exactly count entries, then reads the title column row by row in
     * adapter order; the cast requires the screen's adapter to be an RssEntryItem.
     */
    private static List<String> titles(Activity screen, int count) throws InterruptedException {
        RssEntryItem adapter = (RssEntryItem) FeedStandIn.grid(screen, count).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Cursor c = adapter.getCursorAt(i);
            titles.add(c.getString(c.getColumnIndexOrThrow("title")));
        }
        return titles;
    }

    private static void refresh(Activity screen) throws InterruptedException {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        // The spinner stops on success and on failure alike, so callers can assert as soon as this
        // returns.
        FeedStandIn.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void firstOpenFetchesOnlyWhileChannelIsEmpty() throws Exception {
        FeedStandIn.writeFeed("Rss84751", FeedStandIn.item("Scarf", "", ""), FeedStandIn.item("Hat", "", ""));
        assertEquals("[Scarf, Hat]", titles(Robolectric.setupActivity(Rss84751.class), 2).toString());

        FeedStandIn.writeFeed("Rss84751", FeedStandIn.item("Mittens", "", ""));
        Activity again = Robolectric.setupActivity(Rss84751.class);
        // Nothing signals a fetch that should not happen, so the looper runs for a second of wall
        // time to give one a chance before the old two titles are checked.
        final long settled = System.currentTimeMillis() + 1000;
        FeedStandIn.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals("[Scarf, Hat]", titles(again, 2).toString());
    }

    @Test
    public void forcedRefreshShowsNewEntriesAndDropsRemovedOnes() throws Exception {
        FeedStandIn.writeFeed("Rss84764", FeedStandIn.item("Scarf", "", ""), FeedStandIn.item("Hat", "", ""));
        Rss84764 screen = Robolectric.setupActivity(Rss84764.class);
        titles(screen, 2);

        FeedStandIn.writeFeed("Rss84764", FeedStandIn.item("Hat", "", ""), FeedStandIn.item("Mittens", "", ""),
                FeedStandIn.item("Socks", "", ""));
        refresh(screen);
        // RssFeedLoader deletes the channel's rows before its bulk insert, so Scarf is gone, Hat
        // appears once, and the order is the new feed's.
        assertEquals("[Hat, Mittens, Socks]", titles(screen, 3).toString());
    }

    @Test
    public void failedFetchSaysSoStopsSpinnerAndKeepsEntries() throws Exception {
        FeedStandIn.writeFeed("Rss84833", FeedStandIn.item("Scarf", "", ""));
        Rss84833 screen = Robolectric.setupActivity(Rss84833.class);
        titles(screen, 1);

        // Text with no element makes the parser's first nextTag throw, and because the loader
        // parses before it deletes, the stored Scarf survives.
        FeedStandIn.writeFile("Rss84833.xml", "not a feed");
        refresh(screen);
        assertEquals("The feed could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals("[Scarf]", titles(screen, 1).toString());

        ShadowToast.reset();
        Files.delete(FeedStandIn.folder.resolve("Rss84833.xml"));
        refresh(screen);
        assertEquals("The feed could not be loaded", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the server down the connection itself fails; the finally restarts it so later tests
        // and the class's AfterClass stop still find a running process.
        FeedStandIn.stop();
        try {
            refresh(screen);
        } finally {
            FeedStandIn.start();
        }
        assertEquals("The feed could not be loaded", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals("[Scarf]", titles(screen, 1).toString());
    }

    @Test
    public void eachScreenKeepsItsOwnEntries() throws Exception {
        FeedStandIn.writeFeed("Rss84786", FeedStandIn.item("Scarf", "", ""));
        FeedStandIn.writeFeed("Rss84792", FeedStandIn.item("Hat", "", ""), FeedStandIn.item("Socks", "", ""));
        Rss84786 first = Robolectric.setupActivity(Rss84786.class);
        Rss84792 second = Robolectric.setupActivity(Rss84792.class);
        // Channels are looked up by feed URL, so each screen sees only its own rows.
        assertEquals("[Hat, Socks]", titles(second, 2).toString());
        assertEquals("[Scarf]", titles(first, 1).toString());
    }

    @Test
    public void feedItemFieldsAreStoredAsTheEntryColumns() throws Exception {
        FeedStandIn.writeFeed("Rss84794",
                "<item><title>Bag</title><description>&lt;p&gt;A &lt;i&gt;bag&lt;/i&gt;&lt;/p&gt;</description>"
                        + "<enclosure url=\"http://localhost:8084/bag.png\" type=\"image/png\"/></item>",
                "<item><title>Song</title><enclosure url=\"http://localhost:8084/song.mp3\" type=\"audio/mpeg\"/></item>");
        Rss84794 screen = Robolectric.setupActivity(Rss84794.class);
        RecyclerView.Adapter<?> grid = FeedStandIn.grid(screen, 2).getAdapter();

        Cursor bag = ((RssEntryItem) grid).getCursorAt(0);
        // The escaped HTML description becomes plain text through Html.fromHtml, so the paragraph
        // and italic tags fall away, leaving the trimmed words.
        assertEquals("A bag", bag.getString(bag.getColumnIndexOrThrow("summary")));
        assertEquals("http://localhost:8084/bag.png", bag.getString(bag.getColumnIndexOrThrow("thumb")));
        assertNull(bag.getString(bag.getColumnIndexOrThrow("media_link")));
        Cursor song = ((RssEntryItem) grid).getCursorAt(1);
        // An audio enclosure is not an image type, and with no media:thumbnail the song gets no
        // thumb.
        assertNull(song.getString(song.getColumnIndexOrThrow("thumb")));
    }
}
