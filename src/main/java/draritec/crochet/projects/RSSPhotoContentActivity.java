/*
 * Reads everything from the starting intent. media_link is the photo address and is kept for the
 * menu actions, and boolean extras, false when absent, decide whether the texts are filled and
 * which menu items show. Glide shows a placeholder until the photo loads. The wallpaper fetch runs
 * on its own thread and reports back on the main thread, while the download is queued with the
 * system download manager.
 */
package draritec.crochet.projects;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The detail screen of a photo feed entry: the entry's photo, with its title and summary when
 * PHOTO_TEXT is set, and menu items to set the photo as wallpaper (PHOTO_WALLPAPER) and to
 * download it (PHOTO_DOWNLOAD).
 */
public class RSSPhotoContentActivity extends Activity {

    /**
     * Null when the intent has no media_link. onOptionsItemSelected checks it before either action
     * uses it.
     */
    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_content);
        Intent intent = getIntent();
        photoUrl = intent.getStringExtra("media_link");
        Glide.with(this)
                .load(photoUrl)
                .placeholder(R.drawable.photo_default_padded_01)
                .into((ImageView) findViewById(R.id.photo));
        // Without PHOTO_TEXT, the title and summary views keep the layout's own text.
        if (intent.getBooleanExtra("PHOTO_TEXT", false)) {
            ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
            ((TextView) findViewById(R.id.summary)).setText(intent.getStringExtra("summary"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_content_menu, menu);
        menu.findItem(R.id.set_wallpaper).setVisible(getIntent().getBooleanExtra("PHOTO_WALLPAPER", false));
        menu.findItem(R.id.download).setVisible(getIntent().getBooleanExtra("PHOTO_DOWNLOAD", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Other items, such as Home, go to the superclass unchanged.
        if (id != R.id.set_wallpaper && id != R.id.download) {
            return super.onOptionsItemSelected(item);
        }
        // Checked once here, so applyWallpaper and download can both assume a non-empty address.
        if (photoUrl == null || photoUrl.isEmpty()) {
            showMessage(R.string.no_photo);
        } else if (id == R.id.set_wallpaper) {
            applyWallpaper();
        } else {
            download();
        }
        return true;
    }

    /**
     * Loads the photo off the main thread and sets it as the wallpaper.
     */
    private void applyWallpaper() {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as success and switches to failure only if opening, reading or setting
                // the stream throws IOException. try-with-resources closes the stream in both
                // cases.
                int message = R.string.wallpaper_set;
                try (InputStream in = new URL(photoUrl).openStream()) {
                    wallpaperManager.setStream(in);
                } catch (IOException e) {
                    message = R.string.wallpaper_failed;
                }
                // Copied into a final local because the inner Runnable cannot capture the
                // reassigned message.
                final int shown = message;
                // A Toast needs a looper thread, so the message is posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(shown);
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the photo to the download manager, into the pictures folder.
     */
    private void download() {
        Uri uri = Uri.parse(photoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the request was queued. The finished download shows as the
        // system notification.
        showMessage(R.string.download_started);
    }

    private void showMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }
}
