/*
 * Checks the launcher list: how many feed screens it shows, the first and last labels, and which
 * screen a tap starts.
 */
package draritec.crochet.projects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void listsTheFeedScreensInOrderAndOpensTheOneTapped() {
        Activity000 launcher = Robolectric.setupActivity(Activity000.class);
        ListView list = launcher.getListView();
        assertEquals(50, list.getCount());
        assertEquals("Crochet photos 1", list.getItemAtPosition(0));
        assertEquals("Crochet photos 50", list.getItemAtPosition(49));

        // Position 25 is zero-based and maps to Rss84833, which is checked by the class name of
        // the started intent.
        shadowOf(list).performItemClick(25);
        assertEquals(Rss84833.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
