/*
 * Sets up one RSS photo-feed screen by overriding RSSActivityBase hooks with this screen's feed
 * URL, titles, theme, adapter and grid values. onCreate sets the toolbar title and wires the
 * pull-to-refresh container so that a swipe calls refreshFeed(true). onRefreshStarting and
 * onRefreshStopped then switch that same container's spinner on and off. Only the parent checker
 * and the item binding utilities are static and shared across instances.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84844 extends RSSActivityBase {
    /**
     * Used only by isParentReachable, which asks it about the "material" value.
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    private final boolean wallpaperEnabled = true;
    private final boolean downloadEnabled = true;
    private final boolean textEnabled = true;
    private boolean refreshEnabled = true;
    private boolean reachableEnabled = true;
    /**
     * Null until onCreate looks it up, and stays null if the layout has no swipe_container view;
     * each use checks for null first.
     */
    private SwipeRefreshLayout swipeContainer;
    /**
     * Created on the first getItemBindingUtils call and then reused by every instance of this
     * class; the other feed activities in this package each hold their own.
     */
    private static DefaultItemBindingUtils sharedItemBindingUtils;

    public Rss84844() {
    }

    @Override
    protected final int getLinkMode() {
        return RSSActivityBase.LinkOpenMode.INTERNAL;
    }

    @Override
    protected final void prepareIntent(Intent intent) {
        // The extra keys are string literals, so whatever reads them must use exactly the same
        // spelling.
        intent.putExtra("PHOTO_WALLPAPER", true);
        intent.putExtra("PHOTO_DOWNLOAD", true);
        intent.putExtra("PHOTO_TEXT", true);
    }

    @Override
    protected final String getFeedUrl() {
        return this.getString(R.string.Rss84844_rss_feed_url);
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS Photo Feed";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This activity is passed as the context, the click listener and the long-click listener;
        // "16:9" is the item aspect ratio.
        return new RssEntryItem(this, this, this, "16:9");
    }

    @Override
    protected final String getAnalyticsTitle() {
        return this.getString(R.string.Rss84844_activity_title);
    }

    @Override
    protected final void onRefreshStopped() {
        // Without this guard, a refresh callback would throw if it ran before onCreate or if the
        // layout lacked the container.
        if (this.swipeContainer != null) {
            this.swipeContainer.setRefreshing(false);
        }

    }

    @Override
    protected final void onRefreshStarting() {
        if (this.swipeContainer != null) {
            this.swipeContainer.setRefreshing(true);
        }

    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSPhotoContentActivity.class;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0F;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (sharedItemBindingUtils == null) {
            sharedItemBindingUtils = new DefaultItemBindingUtils();
        }

        return sharedItemBindingUtils;
    }

    /**
     * The grid getters down to getLayoutStyle return constants: in portrait the minimum and
     * maximum span counts are both 4, and landscape allows up to 5.
     */
    @Override
    protected int getLayoutColumns() {
        return 3;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0F;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0F;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 1;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Intent getUpIntent() {
        // The up intent targets this same class rather than a separate parent activity.
        return IntentFactory.createIntent(this, Rss84844.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss84844;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Rss84844_activity_title);
        // Comes after super.onCreate because findViewById returns null until a content view is
        // set.
        this.swipeContainer = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        if (this.swipeContainer != null) {
            this.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The layout shows its spinner on the pull gesture, and it stays until
                    // onRefreshStopped clears it.
                    Rss84844.this.refreshFeed(true);
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base call receives the menu with these items already added, and its result decides
        // whether the menu is shown.
        this.getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        // onCreate expects this layout to hold swipe_container; without it, pull-to-refresh is
        // silently not wired.
        this.setContentView(R.layout.photo_feed_main);
    }
}
