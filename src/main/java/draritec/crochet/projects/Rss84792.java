/*
 * Configures a photo-feed list screen on RSSActivityBase by answering its hooks with fixed values:
 * the feed URL and title from string resources, an RssEntryItem adapter, RSSPhotoContentActivity
 * as the detail screen, a theme and grid sizing. onCreate wires the pull-to-refresh gesture to
 * refreshFeed(true), and onRefreshStarting and onRefreshStopped mirror refresh state onto that
 * spinner. prepareIntent puts three boolean photo flags on the intent it is given.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84792 extends RSSActivityBase {

	private SwipeRefreshLayout swipeContainer;

	/**
	 * These flags are read only by prepareIntent, and all three are final and true, so every
	 * prepared intent carries true under each of its three keys.
	 */
	private final boolean allowWallpaper = true;
	private final boolean allowDownload = true;
	private final boolean allowText = true;

	private boolean enableRefresh = true;

	private boolean enableParentNav = true;

	/**
	 * Static, so one helper serves every instance of this class; getItemBindingUtils creates it on
	 * the first call and returns that same object afterwards.
	 */
	private static DefaultItemBindingUtils itemBindingUtilsCache;

	private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new
			AndromoActivity.ParentReachabilityChecker();

	@Override
	protected final int getLinkMode() {
		return RSSActivityBase.LinkOpenMode.INTERNAL;
	}

	@Override
	protected final void prepareIntent(Intent intent) {
	if (!allowWallpaper) {
			intent.putExtra("PHOTO_WALLPAPER", false);
		} else {
			intent.putExtra("PHOTO_WALLPAPER", true);
		}

		if (!allowDownload) {
			intent.putExtra("PHOTO_DOWNLOAD", false);
		} else {
			intent.putExtra("PHOTO_DOWNLOAD", true);
		}

		if (!allowText) {
			intent.putExtra("PHOTO_TEXT", false);
		} else {
			intent.putExtra("PHOTO_TEXT", true);
		}


	}


	@Override
	protected final String getFeedUrl(){
		return getString(R.string.Rss84792_rss_feed_url);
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
		return getString(R.string.Rss84792_activity_title);
	}

	@Override
	protected final void onRefreshStopped() {
		// The null guard makes both refresh callbacks do nothing when onCreate found no swipe
		// container, so a layout without one cannot crash here.
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
		}
	}

	@Override
	protected final void onRefreshStarting() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(true);
		}
	}

	@Override
	protected final Class<?> getDetailActivityClass() {
		return RSSPhotoContentActivity.class;
	}

	@Override
	protected float getDecorationSize() {
		return 4f;
	}

	@Override
	protected int getDecorationType() { return 1; }

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if (itemBindingUtilsCache == null) {
			itemBindingUtilsCache = new DefaultItemBindingUtils();
		}

		return itemBindingUtilsCache;
	}

	/**
	 * Grid sizing handed to the base class: 3 columns, a minimum of 4 spans that equals the
	 * portrait maximum of 4, up to 5 spans in landscape, and a minimum span size of 180.
	 */
	@Override
	protected int getLayoutColumns() {
		return 3;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() { return true; }

	@Override
	protected float getLayoutMaxSpanSize() { return 0f; }

	@Override
	protected int getLayoutMaxSpansLandscape() { return 5; }

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180f;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutStyle() { return 1; }

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final Intent getUpIntent() {
		return IntentFactory.createIntent(this, Rss84792.class);
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss84792;
	}

	@Override
	protected boolean isParentReachable() {
		return parentReachabilityChecker.isReachable(this, "material");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss84792_activity_title);
		// Look up the swipe container view
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// findViewById yields null when the layout lacks swipe_container, and in that case the
		// gesture is never wired.
		if (swipeContainer != null) {
			// Setup refresh listener which triggers new data loading
			swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					// Every swipe asks for a refresh with true; how that flag is used is up to
					// refreshFeed.
					refreshFeed(true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The items are inflated first, so the menu already holds them when super decides, through
		// its return value, whether to show it.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_feed_main);
	}

}
