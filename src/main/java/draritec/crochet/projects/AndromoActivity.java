package draritec.crochet.projects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: applies the screen's theme, sets its action bar title, and shows Up
 * when the parent screen lists this one; Up then starts {@link #getUpIntent()}.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract int getThemeResourceId();

    protected abstract String getAnalyticsTitle();

    protected abstract String getAnalyticsType();

    /**
     * The class names of the screens the parent screen lists.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract Intent getUpIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and its action bar are created with
        // it.
        setTheme(getThemeResourceId());
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // The action bar is null when the theme has none, and Up is then never shown.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(int titleRes) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to getUpIntent only when the parent lists this screen; otherwise the item passes
        // to the default handling.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            startActivity(getUpIntent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen can go up to its parent: true when the parent lists its class.
     */
    static class ParentReachabilityChecker {

        /**
         * @param styleKey the style key of the parent screen
         */
        boolean isReachable(AndromoActivity activity, String styleKey) {
            // This matches the runtime class's full name, so the parent's array must hold fully
            // qualified names. A subclass must be listed under its own name.
            return Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
