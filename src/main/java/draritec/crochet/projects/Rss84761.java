package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

/**
 * Photo feed screen: it supplies the feed URL, title, theme, layout values and item intent extras,
 * and wires pull-to-refresh to refreshFeed(true).
 */
public class Rss84761 extends RSSActivityBase {

   // Shared instance of ParentReachabilityChecker
   private static AndromoActivity.ParentReachabilityChecker parentReachabilityHelper = new AndromoActivity.ParentReachabilityChecker();

   // Shared instance of DefaultItemBindingUtils
   private static DefaultItemBindingUtils itemBindingUtilsCache;

   private final boolean shouldLoadOnStart = true;

   private final boolean showDividers = true;

   private final boolean enableSwipeRefresh = true;

   /*
    * Layout and item decoration settings for the RecyclerView.
    */
   @Override protected float getDecorationSize() { return 4; }
   /**
    * The span limits below read together: at least 4 spans, at most 4 in portrait and 5 in
    * landscape, with 180f as the minimum span size.
    */
   @Override protected int getLayoutColumns() { return 3; }
   @Override protected float getLayoutMaxSpanSize() { return 0f; }
   @Override protected boolean getLayoutMatchNaturalSpanSize() { return true; }
   @Override protected int getLayoutMaxSpansLandscape() { return 5; }
   @Override protected int getLayoutMaxSpansPortrait() { return 4; }
   @Override protected float getLayoutMinSpanSize() { return 180f; }
   @Override protected int getLayoutMinSpans() { return 4; }
   @Override protected int getLayoutStyle() { return 1; }

   private boolean fitToWidth = true;

   private boolean animateItems = true;

   /**
    * Returns the RSS feed URL from the string resources
    * @return RSS feed URL
    */
   @Override protected final String getFeedUrl() {
      return getString(R.string.Rss84761_rss_feed_url);
   }

   /**
    * Returns the activity title from the string resources
    * @return activity title
    */
   @Override protected final String getAnalyticsTitle() {
      return getString(R.string.Rss84761_activity_title);
   }

   /**
    * Returns the analytics type label
    * @return analytics type String
    */
   @Override protected final String getAnalyticsType() {
      return "RSS Photo Feed";
   }

   /**
    * Returns the up navigation Intent of this activity
    */
   @Override protected final Intent getUpIntent() {
      // Up navigation targets this same class.
      return IntentFactory.createIntent(this, Rss84761.class);
   }

   /**
    * Returns this activity's theme resource ID
    * @return resource ID of the theme
    */
   @Override protected final int getThemeResourceId() {
      return R.style.ActivityTheme_Rss84761;
   }

   /**
    * Returns the class names of the activity_000_classes array resource
    * @return class names
    */
   @Override public String[] getParentClassNamesArray() {
      // The parent class names come from the shared activity_000_classes array, which every feed
      // screen here reads.
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   /**
    * Returns the link open mode of this RSS feed
    * @return The intended link opening mode.
    */
   @Override protected final int getLinkMode() {
      return LinkOpenMode.INTERNAL;
   }

   /**
    * Enables the photo options on the Intent that opens an item
    * @param intent Intent that will start the detail activity
    */
   @Override protected final void prepareIntent(Intent intent) {
      // All three photo options are turned on for every item opened from this feed.
      intent.putExtra("PHOTO_WALLPAPER", true);
      intent.putExtra("PHOTO_DOWNLOAD", true);
      intent.putExtra("PHOTO_TEXT", true);
   }

   /**
    * Checks whether the parent activity can be reached
    */
   @Override protected boolean isParentReachable() {
      // Uses the single static checker shared by every instance of this class, with the "material"
      // argument fixed.
      return parentReachabilityHelper.isReachable(this, "material");
   }

   /**
    * The RecyclerView.Adapter for this activity.
    */
   @Override protected RecyclerView.Adapter createAdapter() {
      // This activity is passed three times, once for each role the adapter takes, and "16:9" is
      // the image aspect string.
      return new RssEntryItem(this, this, this, "16:9");
   }

   /**
    * Shows the swipe refresh indicator.
    */
   @Override protected final void onRefreshStarting() {
      // The layout may lack swipe_container, and then the field stays null and the indicator is
      // skipped.
      if (swipeRefreshLayout != null) {
         swipeRefreshLayout.setRefreshing(true);
      }
   }

   /**
    * Hides the swipe refresh indicator.
    */
   @Override protected final void onRefreshStopped() {
      if (swipeRefreshLayout != null) {
         swipeRefreshLayout.setRefreshing(false);
      }
   }

   /**
    * Needed by {@link #onRefreshStarting()} and {@link #onRefreshStopped()}
    * @see #onRefreshStarting()
    * @see #onRefreshStopped()
    */
   private SwipeRefreshLayout swipeRefreshLayout;

   /**
    * Returns the detail Activity class that handles the intent of this list item
    * @return Class that is an Activity (extends {@link android.app.Activity Activity})
    */
   @Override protected final Class<?> getDetailActivityClass() {
      return RSSPhotoContentActivity.class;
   }

   /**
    * Returns the shared ItemBindingUtils instance, creating it on first use.
    * @return {@link ItemBindingUtils} instance that assists this RSS feed.
    */
   @Override public ItemBindingUtils getItemBindingUtils() {
      // The cache is static, so it is built on the first call and the same instance is then
      // returned to every instance of this class.
      if (itemBindingUtilsCache == null) {
         itemBindingUtilsCache = new DefaultItemBindingUtils();
      }
      return itemBindingUtilsCache;
   }

   /**
    * Inflates the photo feed layout.
    */
   @Override protected void setContentView() {
      setContentView(R.layout.photo_feed_main);
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   protected int getDecorationType() {
      return 1;
   }

   /**
    * Called when Activity is created.
    * @param savedInstanceState Bundle containing data that was initialized before the Activity was stopped
    */
   @Override public void onCreate(Bundle savedInstanceState) {
      // The base onCreate runs first, so the toolbar and views are ready before they are looked up
      // below.
      super.onCreate(savedInstanceState);

      setToolbarTitle(R.string.Rss84761_activity_title);

      // findViewById returns null if the content view has no swipe_container, and then no refresh
      // listener is registered.
      swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
      if (swipeRefreshLayout != null) swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         // A pull gesture always asks for a forced reload with refreshFeed(true).
         @Override public final void onRefresh() { refreshFeed(true); }
      });
   }

   /**
    * Saves the current state of this Activity.
    * @param outState Bundle in which to place saved data
    */
   @Override public void onSaveInstanceState(Bundle outState) {
      // Nothing is saved beyond what the base class saves.
      super.onSaveInstanceState(outState);
   }

   /**
    * Restores the state saved in {@link #onSaveInstanceState(Bundle)}.
    * @param savedInstanceState Bundle containing data that was initialized before the Activity was stopped
    */
   @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
   }

   /**
    * Called when this Activity is now ready to start interacting with the user.
    */
   @Override protected void onResume() {
      super.onResume();
   }

   /**
    * Inflates the RSS list options menu.
    * @param menu The options menu in which you place your items.
    */
   @Override public boolean onCreateOptionsMenu(Menu menu) {
      // Inflates available menu
      getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);

      // The menu is inflated before super runs, and super's result decides whether the menu is
      // shown.
      return super.onCreateOptionsMenu(menu);
   }
}
