/*
 * Sets up a single photo-feed screen by filling in the hooks of RSSActivityBase. Its feed address,
 * title and theme are read from resources named after this class. Items are shown through an
 * RssEntryItem adapter with fixed grid and decoration settings, and RSSPhotoContentActivity is
 * returned as the detail screen. prepareIntent attaches three photo option extras. onCreate
 * connects the swipe container so that a pull calls refreshFeed(true), and the two refresh hooks
 * show and hide that container's spinner.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84765 extends RSSActivityBase {


    /**
     * These final flags are always true. prepareIntent writes them into each intent it receives.
     */
    private final boolean wallpaperOptionEnabled = true;
    private final boolean downloadOptionEnabled = true;
    private final boolean textOptionEnabled = true;

    /**
     * There is one checker for every instance of this class because the field is static. Only
     * isParentReachable calls it.
     */
    private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new AndromoActivity.ParentReachabilityChecker();


    @SuppressWarnings("FieldCanBeLocal")
    private boolean pendingRefresh = true;
    private boolean reloadOnResume = true;

    /**
     * This static field is created lazily by getItemBindingUtils. It is kept across activity
     * instances once set.
     */
    private static DefaultItemBindingUtils cachedItemBindingUtils;


    /**
     * onCreate assigns this field. It remains null when the view is not found, so each use checks
     * it.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected final int getLinkMode() {
        return RSSActivityBase.LinkOpenMode.INTERNAL;
    }

    /**
     * Puts each flag into the intent as a boolean extra under a fixed key. A reader must ask for
     * these same key strings.
     */
    @Override
    protected final void prepareIntent(Intent intent) {

        intent.putExtra("PHOTO_WALLPAPER", wallpaperOptionEnabled);
        intent.putExtra("PHOTO_DOWNLOAD", downloadOptionEnabled);
        intent.putExtra("PHOTO_TEXT", textOptionEnabled);
    }


    /**
     * The address is fetched from string resources on each call, not stored in a field.
     */
    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss84765_rss_feed_url);
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS Photo Feed";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RssEntryItem(this, this, this, "16:9");
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss84765_activity_title);
    }

    /**
     * Hides the spinner. When there is no swipe container, the null check turns this into a no-op.
     */
    @Override
    protected final void onRefreshStopped() {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Shows the spinner. Like onRefreshStopped, this is skipped when no container was found.
     */
    @Override
    protected final void onRefreshStarting() {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSPhotoContentActivity.class;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Creates a DefaultItemBindingUtils on the first call and keeps it in the static field. Every
     * later call, from any instance, gets that same object back.
     */
    @Override
    public ItemBindingUtils getItemBindingUtils() {

        if (cachedItemBindingUtils == null) {
            cachedItemBindingUtils = new DefaultItemBindingUtils();
        }

        return cachedItemBindingUtils;
    }

    /**
     * These layout values are passed to the base class. The portrait span cap of 4 matches the
     * minimum span count, and the landscape cap is one higher at 5.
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
        return 0.0f;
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
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 1;
    }

    /**
     * The string array resource is read again each time this runs.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * IntentFactory builds the up intent, and this class is the target.
     */
    @Override
    protected final Intent getUpIntent() {

        return IntentFactory.createIntent(this, Rss84765.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss84765;
    }

    /**
     * Hands this activity and the fixed string "material" to the shared static checker.
     */
    @Override
    protected boolean isParentReachable() {
        return parentReachabilityChecker.isReachable(this, "material");
    }

    /**
     * super.onCreate comes first, so the lookup searches the content the base has set up. Without
     * a swipe container, no listener is set and pull-to-refresh has no effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss84765_activity_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The outer-class this is needed inside the anonymous listener. Every pull
                    // requests a refresh with true.
                    Rss84765.this.refreshFeed(true);
                }
            });
        }

    }

    /**
     * Inflating before calling super lets the base implementation work with these items. Whether
     * the menu shows depends on what super returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * This override, together with onResume and onSaveInstanceState, only calls the base class. No
     * extra state is written to the Bundle here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Gives the base class the photo_feed_main layout through its no-argument content hook.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_feed_main);

    }


}
