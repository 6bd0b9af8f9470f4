/*
 * Configures one RSS photo feed screen by overriding hooks of RSSActivityBase. The feed URL, title
 * and theme come from resources named after this class, and RssEntryItem builds the list adapter.
 * RSSPhotoContentActivity is named as the detail screen. onCreate sets the toolbar title and wires
 * pull-to-refresh to refreshFeed(true), and the refresh hooks show or hide the spinner on the same
 * SwipeRefreshLayout. Grid and decoration settings are fixed constants handed back to the base
 * class.
 */
package draritec.crochet.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss84857 extends RSSActivityBase
{
    /**
     * These three final flags are all true and are copied into every intent passed to
     * prepareIntent.
     */
    private final boolean wallpaperEnabled = true;
    private final boolean downloadEnabled = true;
    private final boolean textEnabled = true;
    private boolean refreshEnabled = true;
    private boolean contentEnabled = true;

    @Override
    protected final int getLinkMode()
    {
        return LinkOpenMode.INTERNAL;
    }

    /**
     * Adds the flags as boolean extras under plain string keys, so any code reading them must use
     * exactly the same spelling.
     */
    @Override
    protected final void prepareIntent(Intent intent)
    {
        intent.putExtra("PHOTO_WALLPAPER", wallpaperEnabled);
        intent.putExtra("PHOTO_DOWNLOAD", downloadEnabled);
        intent.putExtra("PHOTO_TEXT", textEnabled);
    }

    /**
     * Only this string resource and the title and theme resources differ from the sibling feed
     * activities.
     */
    @Override
    protected final String getFeedUrl()
    {
        return getString(R.string.Rss84857_rss_feed_url);
    }

    @Override
    protected final String getAnalyticsType()
    {
        return "RSS Photo Feed";
    }

    /**
     * A new adapter is built on each call, with this activity as all three leading arguments plus
     * the string "16:9".
     */
    @Override
    protected RecyclerView.Adapter createAdapter()
    {
        return new RssEntryItem(this, this, this, "16:9");
    }

    /**
     * Reads the same resource that onCreate uses for the toolbar, so analytics and the toolbar
     * always show the same title.
     */
    @Override
    protected final String getAnalyticsTitle()
    {
        return getString(R.string.Rss84857_activity_title);
    }

    /**
     * Hides the spinner; if the layout had no swipe_container the field is null and the call does
     * nothing.
     */
    @Override
    protected final void onRefreshStopped()
    {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner, with the same null guard as onRefreshStopped.
     */
    @Override
    protected final void onRefreshStarting()
    {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getDetailActivityClass()
    {
        return RSSPhotoContentActivity.class;
    }

    /**
     * The layout and decoration values below are constants and apply to this screen only.
     */
    @Override
    protected float getDecorationSize()
    {
        return 4.0F;
    }

    @Override
    protected int getDecorationType()
    {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected int getLayoutColumns()
    {
        return 3;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize()
    {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize()
    {
        return 0.0F;
    }

    @Override
    protected int getLayoutMaxSpansLandscape()
    {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait()
    {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize()
    {
        return 180.0F;
    }

    @Override
    protected int getLayoutMinSpans()
    {
        return 4;
    }

    @Override
    protected int getLayoutStyle()
    {
        return 1;
    }

    @Override
    protected final Intent getUpIntent()
    {
        return IntentFactory.createIntent(this, Rss84857.class);
    }

    @Override
    protected final int getThemeResourceId()
    {
        return R.style.ActivityTheme_Rss84857;
    }

    /**
     * Every sibling feed activity reads the same activity_000_classes array.
     */
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Uses a checker held in a static field, so all instances of this class share it. The key
     * "material" is passed as is.
     */
    @Override
    protected boolean isParentReachable()
    {
        return parentReachabilityChecker.isReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before any view lookup so the base class finishes its setup first.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Rss84857_activity_title);

        // If the layout has no swipe_container view, the field stays null and pull-to-refresh is
        // not wired.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh()
                {
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        // Returns the base class result, which decides under Android rules whether the inflated
        // menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This override and the next two only delegate to the base class and add no behaviour.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * The photo_feed_main layout must hold swipe_container for pull-to-refresh to work.
     */
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_feed_main);
    }

    /**
     * The instance is created lazily on the first call. The field is static, so every instance of
     * this class then gets that same object.
     */
    @Override
    public ItemBindingUtils getItemBindingUtils()
    {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }


    /**
     * Created once when the class loads and then shared by all instances.
     */
    private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new AndromoActivity.ParentReachabilityChecker();
    private SwipeRefreshLayout swipeRefreshLayout;
    private static DefaultItemBindingUtils itemBindingUtils;
}
