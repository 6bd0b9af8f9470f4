/*
 * Tests the photo detail screen, opened with the real intent a click on a feed card produces. They
 * check the title and summary text, the photo loading through Glide from the local server, which
 * menu items the intent extras allow, setting the wallpaper through a custom shadow, handing the
 * photo to DownloadManager, and how an entry without a photo is handled. Each call to clickedEntry
 * rewrites the Rss84757 feed and opens that screen again, so every test starts from the same two
 * entries.
 */
package draritec.crochet.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest extends FeedStandIn {

    /** The intent a click on the entry at the position of a feed screen starts. */
    private static Intent clickedEntry(int position) throws Exception {
        // Entry 0 carries red.png as media and an ISO date; entry 1 has only a title and a
        // description, with no link, media or date.
        FeedStandIn.writeFeed("Rss84757", FeedStandIn.item("Blanket", "Warm", "2026-12-02"),
                "<item><title>Sketch</title><description>No photo yet</description></item>");
        Rss84757 screen = Robolectric.setupActivity(Rss84757.class);
        FeedStandIn.grid(screen, 2).getChildAt(position).performClick();
        // The intent is returned without being started, so a caller can change its extras before
        // opening the detail screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static RSSPhotoContentActivity open(Intent intent) {
        // setup runs the activity through create, start and resume, so views and menu state exist
        // when this returns.
        return Robolectric.buildActivity(RSSPhotoContentActivity.class, intent).setup().get();
    }

    private static String text(RSSPhotoContentActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhotoWithTitleAndSummary() throws Exception {
        RSSPhotoContentActivity detail = open(clickedEntry(0));
        assertEquals("Blanket", text(detail, R.id.title));
        assertEquals("Warm", text(detail, R.id.summary));
        final ImageView photo = (ImageView) detail.findViewById(R.id.photo);
        // Glide loads over HTTP off the main thread, so this waits until the decoded bitmap
        // drawable arrives.
        FeedStandIn.waitUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void menuOffersWhatTheExtrasAllow() throws Exception {
        Intent intent = clickedEntry(0);
        RoboMenu menu = new RoboMenu();
        open(intent).onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.set_wallpaper).isVisible());
        assertTrue(menu.findItem(R.id.download).isVisible());

        // With every flag off, both menu items hide, and the title and summary show empty text
        // even though the intent still carries them.
        intent.putExtra("PHOTO_WALLPAPER", false).putExtra("PHOTO_DOWNLOAD", false).putExtra("PHOTO_TEXT", false);
        RSSPhotoContentActivity plain = open(intent);
        menu = new RoboMenu();
        plain.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.set_wallpaper).isVisible());
        assertFalse(menu.findItem(R.id.download).isVisible());
        assertEquals("", text(plain, R.id.title));
        assertEquals("", text(plain, R.id.summary));
    }

    /**
     * Takes the wallpaper the app sets. Robolectric's own shadow of WallpaperManager names a class
     * that SDK 35 lacks, so it can't load there.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read what the shadow received; it keeps the last bitmap decoded.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decoding the stream lets the test check the actual image passed to the wallpaper
            // manager.
            wallpaper = BitmapFactory.decodeStream(bitmapData);
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setAsWallpaperSetsThePhoto() throws Exception {
        RSSPhotoContentActivity detail = open(clickedEntry(0));
        shadowOf(detail).clickMenuItem(R.id.set_wallpaper);
        // The wallpaper is set asynchronously, so the test waits for the toast that confirms it.
        FeedStandIn.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // A width of 64 shows that the decoded bitmap is the served red.png photo.
        assertEquals(64, WallpaperShadow.wallpaper.getWidth());
    }

    @Test
    public void downloadHandsThePhotoToTheDownloadManager() throws Exception {
        RSSPhotoContentActivity detail = open(clickedEntry(0));
        shadowOf(detail).clickMenuItem(R.id.download);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // "download" is the DOWNLOAD_SERVICE name, and Robolectric's shadow records each enqueued
        // request.
        DownloadManager downloads = (DownloadManager) detail.getSystemService("download");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("http://localhost:8084/red.png", shadowOf(request).getUri().toString());
        // The request saves into Pictures under the photo's file name.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("Pictures/red.png"));
    }

    @Test
    public void entryWithoutPhotoShowsPlaceholderAndSaysSo() throws Exception {
        RSSPhotoContentActivity detail = open(clickedEntry(1));
        ImageView photo = (ImageView) detail.findViewById(R.id.photo);
        // Without a photo, the view shows the padded default drawable instead of a Glide load.
        assertEquals(R.drawable.photo_default_padded_01, shadowOf(photo.getDrawable()).getCreatedFromResId());

        shadowOf(detail).clickMenuItem(R.id.set_wallpaper);
        assertEquals("This entry has no photo", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(detail).clickMenuItem(R.id.download);
        assertEquals("This entry has no photo", ShadowToast.getTextOfLatestToast());
        // Both actions stop at the toast, and no download request is ever enqueued.
        assertEquals(0, shadowOf((DownloadManager) detail.getSystemService("download")).getRequestCount());
    }
}
