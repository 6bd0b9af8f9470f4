/*
 * Drives the feed screens as a user would: opening one, checking its title and grid, tapping and
 * long-pressing cards, refreshing, and navigating up. Feeds come from FeedStandIn's local server,
 * and FeedStandIn.grid both waits for the expected entry count and lays the grid out so child
 * views exist. Other checks cover the grid's span count under different screen qualifiers,
 * row-level change notifications after a provider delete, and the rules that decide which summary
 * and date a card keeps. Each test opens a different screen class, so no two tests share a feed
 * file or channel rows.
 */
package draritec.crochet.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest extends FeedStandIn {

    /**
     * Writes two entries, newest first, each with red.png as media content and thumbnail, plus a
     * link built from its title.
     */
    private static void writeTwoEntries(String screen) throws Exception {
        FeedStandIn.writeFeed(screen,
                FeedStandIn.item("Blanket", "A blanket", "Wed, 02 Dec 2026 10:00:00 +0000"),
                FeedStandIn.item("Fox", "A fox", "Tue, 01 Dec 2026 09:30:00 +0000"));
    }

    @Test
    public void openingScreenShowsTitleAndGridOfEntries() throws Exception {
        writeTwoEntries("Rss84749");
        Rss84749 screen = Robolectric.setupActivity(Rss84749.class);
        RecyclerView grid = FeedStandIn.grid(screen, 2);

        assertEquals("Crochet photos 1", screen.getActionBar().getTitle());
        // Four spans at the default qualifiers, and an item decoration puts 2 pixels on the left
        // of each cell.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        assertEquals("Blanket", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Only non-emptiness is checked, so the test does not depend on how the date is formatted.
        assertFalse(((TextView) grid.getChildAt(0).findViewById(R.id.date)).getText().toString().isEmpty());
        assertEquals("Fox", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // After layout the card's image view already holds a drawable, whether that is a
        // placeholder or the loaded thumbnail.
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void gridSpansFollowScreenWidthWithinLimits() throws Exception {
        writeTwoEntries("Rss84754");
        // The same 1000dp width gives 5 spans in landscape but 4 in portrait, so the span count
        // does not follow width alone.
        RuntimeEnvironment.setQualifiers("w1000dp-h600dp-land");
        RecyclerView wide = FeedStandIn.grid(Robolectric.setupActivity(Rss84754.class), 2);
        assertEquals(5, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());

        RuntimeEnvironment.setQualifiers("w1000dp-h1200dp-port");
        RecyclerView tall = FeedStandIn.grid(Robolectric.setupActivity(Rss84754.class), 2);
        assertEquals(4, ((GridLayoutManager) tall.getLayoutManager()).getSpanCount());
    }

    @Test
    public void gridFollowsProviderThroughDiff() throws Exception {
        writeTwoEntries("Rss84840");
        Rss84840 screen = Robolectric.setupActivity(Rss84840.class);
        RecyclerView grid = FeedStandIn.grid(screen, 2);
        final List<String> changes = new ArrayList<>();
        // Records whole-list notifications as "all" and removals by start position, to tell a full
        // refresh apart from a targeted one.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("all");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("removed " + positionStart);
            }
        });

        // Deleting straight through the resolver, with no feed involved, shows the grid following
        // provider changes as they happen.
        screen.getContentResolver().delete(RssContract.EntryColumns.contentUri, "title = ?", new String[]{"Blanket"});
        FeedStandIn.grid(screen, 1);
        // A single removal at position 0 and no "all" means the adapter diffed the old and new
        // cursors instead of notifying a full change.
        assertEquals("[removed 0]", changes.toString());
    }

    @Test
    public void tappingEntryOpensDetailWithEntryAndPhotoOptions() throws Exception {
        writeTwoEntries("Rss84759");
        Rss84759 screen = Robolectric.setupActivity(Rss84759.class);
        // Child 1 is Fox, the second entry in feed order.
        FeedStandIn.grid(screen, 2).getChildAt(1).performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RSSPhotoContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Fox", detail.getStringExtra("title"));
        assertEquals("A fox", detail.getStringExtra("summary"));
        assertEquals("http://localhost:8084/red.png", detail.getStringExtra("media_link"));
        // Feed screens turn on wallpaper, download and text for the detail screen.
        assertTrue(detail.getBooleanExtra("PHOTO_WALLPAPER", false));
        assertTrue(detail.getBooleanExtra("PHOTO_DOWNLOAD", false));
        assertTrue(detail.getBooleanExtra("PHOTO_TEXT", false));
    }

    @Test
    public void longPressingEntryOffersToShareTitleAndLink() throws Exception {
        writeTwoEntries("Rss84845");
        Rss84845 screen = Robolectric.setupActivity(Rss84845.class);
        FeedStandIn.grid(screen, 2).getChildAt(0).performLongClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Blanket", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a newline, then the link that FeedStandIn.item built from
        // the title.
        assertEquals("Blanket\nhttp://localhost:8084/Blanket", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pullAndMenuRefreshRunTheSpinner() throws Exception {
        writeTwoEntries("Rss84769");
        Rss84769 screen = Robolectric.setupActivity(Rss84769.class);
        FeedStandIn.grid(screen, 2);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_container);

        // The pull gesture's callback sits in a private support-library field, so reflection calls
        // it as a swipe would; a renamed field makes this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner turns on synchronously, before the background load finishes.
        assertTrue(swipe.isRefreshing());
        FeedStandIn.waitUntil(() -> !swipe.isRefreshing());

        shadowOf(screen).clickMenuItem(R.id.refresh);
        assertTrue(swipe.isRefreshing());
        FeedStandIn.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void upIsShownAndStartsTheUpIntent() throws Exception {
        // No feed is written, because only the action bar and the up intent are checked.
        Rss84850 screen = Robolectric.setupActivity(Rss84850.class);
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(Rss84850.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardDropsRepeatedOrEmptySummaryAndEmptyDate() throws Exception {
        // The first summary repeats its title, the second item has an empty summary and date, and
        // the third has an escaped HTML summary and a date with no time.
        FeedStandIn.writeFeed("Rss84855",
                FeedStandIn.item("Same", "Same", "Wed, 02 Dec 2026 10:00:00 +0000"),
                FeedStandIn.item("Empty", "", ""),
                FeedStandIn.item("Kept", "&lt;p&gt;Kept &lt;b&gt;text&lt;/b&gt;&lt;/p&gt;", "2026-12-02"));
        Rss84855 screen = Robolectric.setupActivity(Rss84855.class);
        RssEntryItem adapter = (RssEntryItem) FeedStandIn.grid(screen, 3).getAdapter();

        // Calls buildItem directly to inspect the CardItem fields the adapter would bind for each
        // cursor row.
        CardItem same = (CardItem) adapter.buildItem(screen, adapter.getCursorAt(0), 0);
        CardItem empty = (CardItem) adapter.buildItem(screen, adapter.getCursorAt(1), 1);
        CardItem kept = (CardItem) adapter.buildItem(screen, adapter.getCursorAt(2), 2);
        assertNull(same.summary);
        assertNotNull(same.date);
        assertNull(empty.summary);
        assertNull(empty.date);
        assertEquals("Kept text", kept.summary);
        assertNotNull(kept.date);
        // The card's thumbnail comes from media:thumbnail.
        assertEquals("http://localhost:8084/red.png", kept.thumbnailUrl);
    }
}
