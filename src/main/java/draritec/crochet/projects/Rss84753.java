/*
 * Sets up a photo-style RSS feed screen on top of RSSActivityBase by overriding its hooks. The
 * overrides return this class's own Rss84753 resources (feed URL, title, theme), plus the adapter,
 * grid constants, detail activity class and the extras added to an intent. onCreate runs the
 * superclass setup, sets the toolbar title and wires swipe_container so that a pull gesture calls
 * refreshFeed(true). swipeRefresh is the only per-instance state the methods share, and the two
 * static fields are shared by every instance of this class.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84753 extends RSSActivityBase {
	/**
	 * Static and created lazily in getItemBindingUtils, so one DefaultItemBindingUtils serves
	 * every instance of this class while the class stays loaded.
	 */
	private static DefaultItemBindingUtils itemBindingUtils;
	/**
	 * Built once when the class loads and shared by all instances for isParentReachable.
	 */
	private static AndromoActivity.ParentReachabilityChecker reachability = new AndromoActivity.ParentReachabilityChecker();
	/**
	 * Null until onCreate finds swipe_container, and it stays null if the layout lacks that view;
	 * each use checks for null first.
	 */
	private SwipeRefreshLayout swipeRefresh;
	private final boolean photoWallpaperEnabled = true;
	private final boolean photoDownloadEnabled = true;
	private final boolean photoTextEnabled = true;
	private boolean featureEnabled = true;
	private boolean secondFeatureEnabled = true;
	@Override
	protected final int getLinkMode() {
		return RSSActivityBase.LinkOpenMode.INTERNAL;
	}

	public Rss84753() {
	}

	/**
	 * Adds three boolean extras, each true; the reading side must use these exact key strings, so
	 * renaming a key here needs the same change there.
	 */
	@Override
	protected final void prepareIntent(Intent i) {
		i.putExtra("PHOTO_WALLPAPER", photoWallpaperEnabled);
		i.putExtra("PHOTO_DOWNLOAD", photoDownloadEnabled);
		i.putExtra("PHOTO_TEXT", photoTextEnabled);
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss84753_rss_feed_url);
	}

	@Override
	protected final String getAnalyticsType() {
		return "RSS Photo Feed";
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// The activity is passed as the context, the click listener and the long-click listener;
		// "16:9" is the item aspect ratio string.
		return new RssEntryItem(this, this, this, "16:9");
	}

	@Override
	protected final String getAnalyticsTitle() {
		return getString(R.string.Rss84753_activity_title);
	}

	@Override
	protected final void onRefreshStopped() {
		// This guard makes the call a no-op while swipeRefresh is unassigned or missing from the
		// layout.
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(false);
	}

	@Override
	protected final void onRefreshStarting() {
		if (swipeRefresh != null)
			swipeRefresh.setRefreshing(true);
	}

	@Override
	protected final Class<?> getDetailActivityClass() {
		return RSSPhotoContentActivity.class;
	}

	@Override
	protected float getDecorationSize() {
		return 4;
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
	 * The first call creates the shared instance; later calls from any instance of this class
	 * return that same object.
	 */
	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtils == null) {
			itemBindingUtils = new DefaultItemBindingUtils();
		}
		return itemBindingUtils;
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
	public String[] getParentClassNamesArray() {
		// Every Rss class shown here reads this same activity_000_classes array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final Intent getUpIntent() {
		return IntentFactory.createIntent(this, Rss84753.class);
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss84753;
	}

	@Override
	protected boolean isParentReachable() {
		return reachability.isReachable(this, "material");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass setup runs before the title is set and before views are looked up.
		super.onCreate(savedInstanceState);
		// Same string resource as getAnalyticsTitle, so the toolbar and analytics titles match.
		setToolbarTitle(R.string.Rss84753_activity_title);
		// findViewById returns null when the view is absent, which the next check handles.
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					// Forces a reload, as the refresh menu item does; the first load on
					// creation passes false.
					refreshFeed(true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		// The list menu is inflated first; the superclass result then decides whether the menu is
		// shown.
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
		// The photo_feed_main layout must contain swipe_container for pull-to-refresh to be wired.
		setContentView(R.layout.photo_feed_main);
	}
}
