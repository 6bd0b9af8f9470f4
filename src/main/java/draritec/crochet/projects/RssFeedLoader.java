package draritec.crochet.projects;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.Html;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches an RSS 2.0 feed and replaces its channel's entries in the RSS provider with the feed's
 * items. Runs off the main thread.
 */
final class RssFeedLoader {

    /**
     * Elements count as media:content or media:thumbnail only when their namespace URI equals this
     * exactly, because the parser matches by URI, not by the "media" prefix.
     */
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    private RssFeedLoader() {
    }

    /**
     * Fetches the feed and, once it is read whole, replaces the channel's entries with its items;
     * one load at a time, so that two refreshes do not interleave their deletes and inserts.
     */
    static synchronized void load(ContentResolver resolver, String feedUrl) throws IOException, XmlPullParserException {
        List<ContentValues> entries;
        // A non-200 reply throws before the provider is touched, so a failed fetch leaves the
        // channel's old entries in place.
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + feedUrl);
            }
            InputStream in = connection.getInputStream();
            try {
                // The whole document is parsed before anything is deleted, so a parse error also
                // keeps the old entries.
                entries = parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        // On the first load of a URL, this also creates the channel row.
        long channelId = channelId(resolver, feedUrl);
        // This replaces rather than merges: items missing from the feed disappear, and an empty
        // feed leaves the channel with no entries.
        resolver.delete(RssContract.EntryColumns.contentUri, "channel_id = ?", new String[]{String.valueOf(channelId)});
        for (ContentValues entry : entries) {
            // parse() does not know the channel, so the key is stamped here.
            entry.put("channel_id", channelId);
        }
        resolver.bulkInsert(RssContract.EntryColumns.contentUri, entries.toArray(new ContentValues[0]));
    }

    /**
     * Finds the channel row whose url equals the feed URL, taking the first match, and inserts one
     * when there is none.
     */
    private static long channelId(ContentResolver resolver, String feedUrl) {
        Cursor cursor = resolver.query(RssContract.ChannelColumns.contentUri, new String[]{"_id"}, "url = ?",
                new String[]{feedUrl}, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues channel = new ContentValues();
        channel.put("url", feedUrl);
        return ContentUris.parseId(resolver.insert(RssContract.ChannelColumns.contentUri, channel));
    }

    /**
     * Reads the items of an RSS 2.0 document: title, link, description (as plain text, into
     * summary), pubDate, media:content (into media_link), and media:thumbnail or else an image
     * enclosure (into thumb).
     */
    static List<ContentValues> parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getNamespace() returns the URI, and returns "" for unprefixed
        // elements when no default namespace is declared.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        // Fails on a document that does not start with an element.
        parser.nextTag();
        List<ContentValues> entries = new ArrayList<>();
        ContentValues entry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                entries.add(entry);
                entry = null;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // This is null when the element has no url attribute, and a null url is stored as is.
            String url = parser.getAttributeValue(null, "url");
            if (name.equals("item")) {
                entry = new ContentValues();
            } else if (entry == null) {
                continue;
            } else if (MEDIA_NS.equals(parser.getNamespace())) {
                if (name.equals("content")) {
                    entry.put("media_link", url);
                } else if (name.equals("thumbnail")) {
                    entry.put("thumb", url);
                }
            } else if (!parser.getNamespace().isEmpty()) {
                continue;
            } else if (name.equals("enclosure")) {
                String type = parser.getAttributeValue(null, "type");
                // Only image types count: an audio/mpeg enclosure leaves thumb unset.
                if (type != null && type.startsWith("image/") && !entry.containsKey("thumb")) {
                    entry.put("thumb", url);
                }
            } else if (name.equals("title") || name.equals("link")) {
                // nextText() moves to the element's end tag and throws if the element holds child
                // elements.
                entry.put(name, parser.nextText().trim());
            } else if (name.equals("description")) {
                // The description's HTML is flattened and trimmed, e.g. "<p>A <i>bag</i></p>"
                // becomes "A bag".
                entry.put("summary", Html.fromHtml(parser.nextText()).toString().trim());
            } else if (name.equals("pubDate")) {
                // The date is stored as the raw feed text and is not parsed here.
                entry.put("pubdate", parser.nextText().trim());
            }
        }
        return entries;
    }
}
