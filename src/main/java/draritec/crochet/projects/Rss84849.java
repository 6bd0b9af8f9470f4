/*
 * Sets up one photo-feed screen by filling in the hooks of RSSActivityBase. The feed URL and
 * titles come from string resources named after this class. Entries go through an RssEntryItem
 * adapter at 16:9, and the detail screen is RSSPhotoContentActivity. The grid numbers are fixed
 * values returned to the base class. A swipe view found in onCreate starts refreshFeed(true), and
 * onRefreshStarting and onRefreshStopped switch its spinner on and off.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

/**
 * Photo feed activity for one RSS channel.
 */
public class Rss84849 extends RSSActivityBase {
	/**
	 * Static, so every Rss84849 instance shares one object; it stays null until
	 * getItemBindingUtils first runs.
	 */
	private static DefaultItemBindingUtils sItemBindingUtils;

	private static AndromoActivity.ParentReachabilityChecker sParentChecker = new AndromoActivity.ParentReachabilityChecker();

	private SwipeRefreshLayout swipeRefreshLayout;

	private final boolean wallpaperOption = true;

	private final boolean downloadOption = true;

	private final boolean textOption = true;

	private boolean refreshEnabled = true;

	private boolean parentNavigationEnabled = true;

	@Override
	protected final int getLinkMode() {
			return RSSActivityBase.LinkOpenMode.INTERNAL;
	}

	@Override
	protected final void prepareIntent(Intent intent) {
		// The three values come from final fields that are all true, so every intent passed in
		// gets all three flags set to true under these exact key strings.
		intent.putExtra("PHOTO_WALLPAPER", wallpaperOption);
		intent.putExtra("PHOTO_DOWNLOAD", downloadOption);
		intent.putExtra("PHOTO_TEXT", textOption);
	}

	@Override
	protected final String getFeedUrl() {
		// Each feed screen reads its own URL resource, so the address can change without touching
		// code.
		return getString(R.string.Rss84849_rss_feed_url);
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
		return getString(R.string.Rss84849_activity_title);
	}

	@Override
	protected final void onRefreshStopped() {
		// swipeRefreshLayout is set only when onCreate finds swipe_container, so without this
		// check a refresh callback on a layout lacking that view would throw.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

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

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// The first call creates the object, and every later call, from any instance, returns that
		// same one.
		if (sItemBindingUtils == null) {
			sItemBindingUtils = new DefaultItemBindingUtils();
		}
		return sItemBindingUtils;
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

	/**
	 * Returns the array containing parent class names.
	 *
	 * @return parent class names
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final Intent getUpIntent() {
		return IntentFactory.createIntent(this, Rss84849.class);
	}

	/**
	 * Returns the theme style resource ID for this activity.
	 *
	 * @return style resource ID
	 */
	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss84849;
	}

	@Override
	protected boolean isParentReachable() {
		// Uses the one static checker for all instances, passing this activity and the fixed tag
		// material.
		return sParentChecker.isReachable(this, "material");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss84849_activity_title);
		// findViewById returns null if the current content has no swipe_container; in that case no
		// refresh listener is attached.
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					refreshFeed(true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the list menu before calling super, so the items already exist when the
		// superclass handles the menu, and returns its result unchanged.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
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
		// This shared layout must hold swipe_container for onCreate to wire the pull-to-refresh
		// gesture.
		setContentView(R.layout.photo_feed_main);
	}
}
