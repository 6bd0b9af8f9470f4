/*
 * Sets up one photo-style RSS feed screen by overriding hooks inherited from RSSActivityBase. It
 * takes the feed URL, title and theme from resources named after Rss84757, and uses fixed grid and
 * decoration values. It builds a RecyclerView adapter, and entries open in RSSPhotoContentActivity
 * with three photo flags set on the intent. onCreate finds the optional swipe_container view and
 * links its pull gesture to refreshFeed(true); onRefreshStarting and onRefreshStopped turn that
 * view's spinner on and off. Because the binding helper and the reachability checker are static,
 * every instance of this class in the process shares them.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss84757 extends RSSActivityBase {

    /** --------------------
     *      COMPILE OPTIONS
     * --------------------
     */

    private final boolean useDefaultLayout = true;
    private final boolean useCustomDecoration = true;
    private final boolean useRefreshLayout = true;

    private boolean showFilters = true;
    private boolean allowSwipeRefresh = true;


    /**--------------------
     *      DEFINITIONS
     * --------------------
     */

    // Views
    private SwipeRefreshLayout swipeRefresh;

    /** --------------------
     *     STATIC OBJECTS
     * --------------------
     */

    // Parent reachability check
    private static AndromoActivity.ParentReachabilityChecker parentReachability = new AndromoActivity.ParentReachabilityChecker();

    // Binding utils
    private static DefaultItemBindingUtils itemBindingUtilsCache;

    /** --------------------
     *       PROPERTIES
     * --------------------
     */

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final int getLinkMode() {
        return RSSActivityBase.LinkOpenMode.INTERNAL;
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSPhotoContentActivity.class;
    }

    @Override
    protected final void prepareIntent(Intent intent) {
        intent.putExtra("PHOTO_WALLPAPER", true);
        intent.putExtra("PHOTO_DOWNLOAD", true);
        intent.putExtra("PHOTO_TEXT", true);
    }

    @Override
    protected float getDecorationSize() {
        return 4f;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // The first call from any instance creates the helper. The static field is not reset here,
        // so later calls, including those from a recreated activity, return the same
        // DefaultItemBindingUtils.
        if (itemBindingUtilsCache == null) {
            itemBindingUtilsCache = new DefaultItemBindingUtils();
        }
        return itemBindingUtilsCache;
    }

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
        return 0;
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
        return 180;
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
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss84757_activity_title);
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS Photo Feed";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Every call builds a fresh adapter, unlike the cached binding helper. The activity is
        // passed as all three leading arguments, followed by the fixed "16:9" string.
        return new RssEntryItem(this, this, this, "16:9");

    }

    @Override
    protected final Intent getUpIntent() {
        return IntentFactory.createIntent(this, Rss84757.class);
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss84757;
    }

    @Override
    protected final void onRefreshStarting() {
        // The field is null before onCreate does its lookup. It stays null when the layout has no
        // swipe_container. Without this guard, a refresh in either case would throw a
        // NullPointerException.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final void onRefreshStopped() {
        // Mirrors onRefreshStarting's guard. A spinner started by a user pull stays visible until
        // setRefreshing(false) is called here.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss84757_rss_feed_url);
    }

    @Override
    protected boolean isParentReachable() {
        return parentReachability.isReachable(this, "material");
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so base setup is done before the title is set and views are
        // looked up. findViewById returns null until a layout has been set.
        super.onCreate(savedInstanceState);

        // Update action bar title
        setToolbarTitle(R.string.Rss84757_activity_title);

        // Initialize views
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        // Setup refresh layout listeners
        if (swipeRefresh != null) {
            // The listener is attached only if the view was found. Each completed pull then calls
            // refreshFeed(true).
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rss_list_options_menu, menu);
        // Items are inflated before delegating. Android shows the menu according to the value
        // super returns.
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
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_feed_main);
    }
}
