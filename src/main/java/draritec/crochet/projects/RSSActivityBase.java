/*
 * Wires one feed's grid screen together. onCreate sets the grid's span count and spacing, takes
 * the adapter and binder from the subclass, registers an observer on the entries list, loads the
 * stored entries and then starts a fetch. Each change the provider reports reruns the query and
 * swaps the new cursor into the adapter. The refresh thread itself never touches the adapter, so
 * fetched entries reach the grid only through that requery. onDestroy unregisters the observer and
 * closes the last cursor.
 */
package draritec.crochet.projects;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A photo feed screen: a grid of the entries of one RSS feed, read from the RSS provider and kept
 * current with it, refreshed from the feed's address. A click opens the entry in the detail
 * screen, a long click shares it.
 */
public abstract class RSSActivityBase extends AndromoActivity implements RssEntryItem.ClickListener,
        RssEntryItem.LongClickListener {

    /**
     * How an entry's link is opened.
     */
    public static final class LinkOpenMode {
        /**
         * In the screen's detail activity.
         */
        public static final int INTERNAL = 0;
    }

    /**
     * The entry columns a click hands on to the detail screen, as extras of the same names.
     */
    private static final String[] ENTRY_FIELDS = {"title", "link", "summary", "pubdate", "thumb", "media_link"};

    /**
     * Holds the cast result of createAdapter, because the screen needs swapCursor and getCount.
     */
    private CursorItemAdapter adapter;
    private ContentObserver entriesObserver;

    protected abstract int getLinkMode();

    protected abstract void prepareIntent(Intent intent);

    protected abstract String getFeedUrl();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void onRefreshStarting();

    protected abstract void onRefreshStopped();

    protected abstract Class<?> getDetailActivityClass();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract ItemBindingUtils getItemBindingUtils();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutStyle();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getHandleCustomWindowColor()) {
            // The status bar takes the theme's colorPrimary only when the subclass asks for it.
            getWindow().setStatusBarColor(ThemeUtils.resolveColor(this, R.attr.colorPrimary));
        }
        setContentView();
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        if (getDecorationType() == 1) {
            // The decoration size is in dp. It is converted to pixels and halved because each
            // neighbour adds its own half. For example, 8 dp at density 2 is 16 px, so halfSpace
            // is 8, items sit 16 px apart, and the grid's outer edge gets 8 px.
            final int halfSpace = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density / 2);
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
                }
            });
        }
        // Throws ClassCastException unless the subclass returns a CursorItemAdapter.
        adapter = (CursorItemAdapter) createAdapter();
        // Must be set before the grid binds any item, because onBindViewHolder calls
        // itemBindingUtils without a null check.
        adapter.itemBindingUtils = getItemBindingUtils();
        list.setAdapter(adapter);
        // The Handler is made on the main thread, so onChange, and with it the requery and the
        // cursor swap, runs there.
        entriesObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                loadEntries();
            }
        };
        // Watches only this exact URI. The provider notifies it after every insert, update and
        // delete on any of its tables.
        getContentResolver().registerContentObserver(RssContract.EntryColumns.entriesListUri, false, entriesObserver);
        // Shows the stored entries at once. refreshFeed then uses their count to decide whether to
        // fetch.
        loadEntries();
        // Not forced, so a screen that already has stored entries does not fetch on opening.
        refreshFeed(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the swap so that no late notification requeries after the cursor is
        // closed.
        getContentResolver().unregisterContentObserver(entriesObserver);
        // Swapping in null closes the current cursor and leaves the grid empty.
        adapter.swapCursor(null);
        super.onDestroy();
    }

    /**
     * The grid's span count: the screen's width over the minimum span width, kept between the
     * minimum spans and the orientation's maximum; or the fixed column count.
     */
    private int getSpanCount() {
        if (!getLayoutMatchNaturalSpanSize()) {
            return getLayoutColumns();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width is converted to dp and divided by the minimum span width, and the cast
        // truncates. For example, 1080 px at density 3 is 360 dp, and with a 120 dp minimum that
        // gives 3 spans. The min/max clamp below lets the minimum spans win when they exceed the
        // orientation's maximum.
        int spans = (int) (metrics.widthPixels / metrics.density / getLayoutMinSpanSize());
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int maxSpans = landscape ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        return Math.max(getLayoutMinSpans(), Math.min(spans, maxSpans));
    }

    private void loadEntries() {
        // Runs on the calling thread and keeps only rows whose channel_url equals this screen's
        // feed address, so one store can hold several feeds.
        adapter.swapCursor(getContentResolver().query(RssContract.EntryColumns.entriesListUri, null,
                "channel_url = ?", new String[]{getFeedUrl()}, BaseColumns._ID));
    }

    /**
     * Fetches the feed off the main thread and replaces its stored entries; unless forced, only
     * when the grid shows none yet. A failed fetch keeps the stored entries and says so.
     */
    protected void refreshFeed(boolean force) {
        // The count comes from the cursor loadEntries last swapped in.
        if (!force && adapter.getCount() > 0) {
            return;
        }
        // Read on the main thread, so the worker thread uses only these two values.
        final String feedUrl = getFeedUrl();
        final ContentResolver resolver = getContentResolver();
        // Called on the main thread before the worker starts. onRefreshStopped is posted back
        // after the load returns or fails with one of the two caught exceptions.
        onRefreshStarting();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                try {
                    RssFeedLoader.load(resolver, feedUrl);
                } catch (IOException | XmlPullParserException e) {
                    failed = true;
                }
                // Copied into a final local because the inner Runnable cannot capture the
                // reassigned failed.
                final boolean showFailure = failed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshStopped();
                        if (showFailure) {
                            Toast.makeText(RSSActivityBase.this, R.string.feed_refresh_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            refreshFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(Cursor c, int pos) {
        if (getLinkMode() == LinkOpenMode.INTERNAL) {
            Intent intent = IntentFactory.createIntent(this, getDetailActivityClass());
            for (String field : ENTRY_FIELDS) {
                // Each column is copied as a string extra under its own name.
                // getColumnIndexOrThrow requires the cursor to hold all six columns.
                intent.putExtra(field, c.getString(c.getColumnIndexOrThrow(field)));
            }
            // Lets the subclass add its own extras before the detail screen starts.
            prepareIntent(intent);
            startActivity(intent);
        }
    }

    @Override
    public void onLongClick(Cursor c, int pos) {
        String title = c.getString(c.getColumnIndexOrThrow("title"));
        // The share text is the title, a newline and the link. For example, title "Granny square"
        // and link L give "Granny square\nL".
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + c.getString(c.getColumnIndexOrThrow("link")));
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(share, getString(R.string.share_entry)));
    }
}
