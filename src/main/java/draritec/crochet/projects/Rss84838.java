/*
 * Sets up one photo-feed screen by overriding RSSActivityBase hooks with fixed values: grid and
 * decoration numbers, theme, feed address and titles from resources, and the photo content screen
 * used for details. onCreate finds the swipe container and sends each pull gesture to
 * refreshFeed(true). onRefreshStarting and onRefreshStopped turn that container's spinner on and
 * off. prepareIntent adds three true photo extras to each intent it is given.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84838 extends RSSActivityBase {

/**
 * All three flags are final and true, so prepareIntent always writes true for each photo extra.
 */
private final boolean allowWallpaper = true;
private final boolean allowDownload = true;
private final boolean allowText = true;

/**
 * Null until onCreate looks it up, and stays null if the layout has no swipe_container, so both
 * refresh callbacks check it before use.
 */
private android.support.v4.widget.SwipeRefreshLayout refreshLayout;

/**
 * Static, so every instance of this activity class shares one object, created lazily on the first
 * getItemBindingUtils call.
 */
private static DefaultItemBindingUtils cachedBindingUtils;
private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new AndromoActivity.ParentReachabilityChecker();

private boolean autoRefresh = true;
private boolean cacheEnabled = true;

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

@Override
public ItemBindingUtils getItemBindingUtils() {
if (cachedBindingUtils == null) {
cachedBindingUtils = new DefaultItemBindingUtils();
}
return cachedBindingUtils;
}

@Override
protected final Class<?> getDetailActivityClass() {
return RSSPhotoContentActivity.class;
}

@Override
protected final int getLinkMode() {
return RSSActivityBase.LinkOpenMode.INTERNAL;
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

@Override
public String[] getParentClassNamesArray() {
return getResources().getStringArray(R.array.activity_000_classes);
}

@Override
protected boolean isParentReachable() {
// Uses the checker shared by all instances, passing this activity and the fixed "material" key.
return parentReachabilityChecker.isReachable(this, "material");
}

@Override
protected final int getThemeResourceId() {
return R.style.ActivityTheme_Rss84838;
}

@Override
protected final Intent getUpIntent() {
return IntentFactory.createIntent(this, Rss84838.class);
}

@Override
protected final String getAnalyticsTitle() {
return this.getString(R.string.Rss84838_activity_title);
}

@Override
protected final String getAnalyticsType() {
return "RSS Photo Feed";
}

@Override
protected final String getFeedUrl() {
return this.getString(R.string.Rss84838_rss_feed_url);
}

@Override protected final void onRefreshStarting() {
// A refresh signalled during super.onCreate arrives before refreshLayout is assigned, so this
// check keeps it from throwing.
if (refreshLayout != null) {
refreshLayout.setRefreshing(true);
}
}

@Override protected final void onRefreshStopped() {
if (refreshLayout != null) {
refreshLayout.setRefreshing(false);
}
}

@Override
protected final void prepareIntent(Intent intent) {
intent.putExtra("PHOTO_WALLPAPER", allowWallpaper);
intent.putExtra("PHOTO_DOWNLOAD", allowDownload);
intent.putExtra("PHOTO_TEXT", allowText);
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
super.onRestoreInstanceState(savedInstanceState);
}

@Override
protected void setContentView() {
this.setContentView(R.layout.photo_feed_main);
}

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);

setToolbarTitle(R.string.Rss84838_activity_title);

// A layout without this id leaves the field null and skips the listener setup below.
refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) findViewById(R.id.swipe_container);
if (refreshLayout != null) {
refreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {

@Override
public final void onRefresh() {
Rss84838.this.refreshFeed(true);
}
});
}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
// Items are inflated before delegating, and the base result decides whether the menu is shown.
getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
return super.onCreateOptionsMenu(menu);
}

@Override
protected void onResume() {
super.onResume();
}

@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
super.onSaveInstanceState(savedInstanceState);
}

@Override
protected RecyclerView.Adapter createAdapter() {
// Passes this activity as all three leading arguments, plus the fixed "16:9" string.
return new RssEntryItem(this, this, this, "16:9");
}
}
