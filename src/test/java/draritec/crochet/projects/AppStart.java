package draritec.crochet.projects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric: prints what the launcher lists, opens the first feed screen
 * from it and prints the titles of the entries that screen shows. Run it as the README says, with
 * the feed stand-in serving stubs/feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setupActivity runs the launcher through resume, so the list is filled before it is read.
        Activity000 launcher = Robolectric.setupActivity(Activity000.class);
        ListView list = launcher.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
        // The click only records the intent; the screen is then built by hand from it.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The screen class comes from the intent, so this opens whatever the first row maps to.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("\n" + screen.getActionBar().getTitle() + ":");
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        CursorItemAdapter adapter = (CursorItemAdapter) grid.getAdapter();
        // A failed load shows a toast instead of entries, so either one ends the wait; neither
        // within the timeout fails the run.
        FeedStandIn.waitUntil(() -> adapter.getCount() > 0 || ShadowToast.getLatestToast() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor entry = adapter.getCursorAt(i);
            System.out.println("  " + entry.getString(entry.getColumnIndexOrThrow("title")));
        }
    }
}
