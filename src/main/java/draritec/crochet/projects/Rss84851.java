/*
 * Shows one photo feed screen by filling in the hooks of RSSActivityBase. The feed URL, title and
 * theme come from resources tagged Rss84851, while the adapter, grid sizing and detail activity
 * are fixed values. Pull-to-refresh starts in onCreate, which wires the swipe_container view to
 * refreshFeed(true). onRefreshStarting and onRefreshStopped then show and hide its spinner. Every
 * instance of this class shares two static helpers: the parent reachability checker, built at
 * class load, and the item binding utilities, built on first request.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss84851 extends RSSActivityBase {
    private final boolean useCardLayout = true;
    private final boolean useRoundedCorners = true;
    private final boolean enableDividers = true;
    /**
     * Created lazily by getItemBindingUtils, then reused by every instance of this class; each
     * sibling feed class keeps its own separate copy.
     */
    private static DefaultItemBindingUtils sharedBindingUtils;
    private boolean allowRefresh = true;
    private boolean allowPullToRefresh = true;
    private static AndromoActivity.ParentReachabilityChecker parentReachabilityHelper = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Stays null when the inflated layout has no swipe_container view, which is why onCreate,
     * onRefreshStarting and onRefreshStopped all check it first.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    final protected String getAnalyticsType() {
        return "RSS Photo Feed";
    }

    @Override
    final protected String getAnalyticsTitle() {
        return getString(R.string.Rss84851_activity_title);
    }

    @Override
    final protected String getFeedUrl() {
        // The URL is read from a string resource, so pointing this screen at another feed needs no
        // code change.
        return getString(R.string.Rss84851_rss_feed_url);
    }

    @Override
    final protected int getLinkMode() {
        return LinkOpenMode.INTERNAL;
    }

    @Override
    final protected Class<?> getDetailActivityClass() {
        return RSSPhotoContentActivity.class;
    }

    @Override
    protected android.support.v7.widget.RecyclerView.Adapter createAdapter() {
        // The activity itself fills all three of the first constructor parameters, with the fixed
        // "16:9" string last.
        return new RssEntryItem(this, this, this, "16:9");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    final protected void onRefreshStopped() {
        if ( swipeRefreshLayout != null ) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    final protected void onRefreshStarting() {
        if ( swipeRefreshLayout != null ) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    final protected int getThemeResourceId() {
        return R.style.ActivityTheme_Rss84851;
    }

    @Override
    final protected Intent getUpIntent() {
        // Up navigation builds an intent for this same class.
        return IntentFactory.createIntent(this, Rss84851.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss84851_activity_title);
        // Looked up after super.onCreate, so it is found only if the content view was set during
        // that call; otherwise refresh stays unwired.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if ( swipeRefreshLayout != null ) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshFeed(true);
                }
            });
        }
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
    protected void setContentView() {
        // Supplies the layout for the no-argument hook by calling the framework overload with
        // photo_feed_main.
        this.setContentView(R.layout.photo_feed_main);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.rss_list_options_menu, menu);

        // Items are inflated before calling super, so the inherited implementation already sees
        // them in the menu it receives.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // save activity's state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected float getDecorationSize() {
    	return 4f;
    }
    @Override
    protected float getLayoutMinSpanSize() {
    	return 180;
    }
    @Override
    protected float getLayoutMaxSpanSize() {
    	return 0;
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }
    @Override
    protected int getLayoutColumns() {
    	return 3;
    }
    @Override
    protected int getLayoutMinSpans() {
    	return 4;
    }
    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
    	return true;
    }
    @Override
    protected int getLayoutMaxSpansPortrait() {
    	return 4;
    }
    @Override
    protected int getLayoutMaxSpansLandscape() {
    	return 5;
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
    protected boolean isParentReachable() {
        // Delegates to the class-wide checker, passing this activity and the fixed "material"
        // string.
        return parentReachabilityHelper.isReachable(this, "material");
    }
    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // The first call creates the instance; later calls from any instance of this class return
        // that same object.
        if ( sharedBindingUtils == null ) {
            sharedBindingUtils = new DefaultItemBindingUtils();
        }
        return sharedBindingUtils;
    }
    @Override
    final protected void prepareIntent(Intent intent) {
        // Adds three boolean extras, each set to true, to the intent handed in; since the method
        // is final, no subclass can drop them.
        intent.putExtra("PHOTO_WALLPAPER", true);
        intent.putExtra("PHOTO_DOWNLOAD", true);
        intent.putExtra("PHOTO_TEXT", true);
    }
}
