/*
 * Serves every URI on its authority from one SQLite database. The path picks a table or view by
 * its index in TABLES, and query, insert, delete and update pass the caller's arguments straight
 * through to SQLiteDatabase. Writes notify both the URI used and the entries list URI. Query
 * cursors watch their own URI, so screens reading the entries list see changes made to either
 * table.
 */
package draritec.crochet.projects;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The RSS feed store on SQLite: the channels (one per feed address), their entries, and
 * entrieslist, the entries with their channel's address as channel_url. Any change is told to the
 * observers of the changed table and of the entries list.
 */
public class RSSFeedProvider extends ContentProvider {

    private static final String AUTHORITY = "draritec.crochet.projects.provider.RSSFeed";
    /**
     * Each array index is the UriMatcher code, so table() maps a match straight back to the name.
     */
    private static final String[] TABLES = {"channels", "entries", "entrieslist"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            // For example, the path entries gets code 1, which table() turns back into "entries".
            MATCHER.addURI(AUTHORITY, TABLES[i], i);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the file lazily on the first database request, and its onCreate
        // runs only when the file does not exist yet.
        helper = new SQLiteOpenHelper(getContext(), "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Because url is UNIQUE, a second channel with the same address cannot be
                // inserted.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, url TEXT UNIQUE NOT NULL)");
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY, channel_id INTEGER NOT NULL"
                        + " REFERENCES channels(_id), title TEXT NOT NULL DEFAULT '', link TEXT, summary TEXT, pubdate TEXT,"
                        + " thumb TEXT, media_link TEXT)");
                db.execSQL("CREATE VIEW entrieslist AS SELECT entries.*, channels.url AS channel_url"
                        + " FROM entries JOIN channels ON entries.channel_id = channels._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // Only the three bare paths match. A URI with an appended row id, like the ones insert
            // returns, is rejected here.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        // The view has no writes of its own, so its observers hear of changes to channels and
        // entries only through this second call.
        resolver.notifyChange(RssContract.EntryColumns.entriesListUri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Ties the cursor to its query URI, so notifications for that URI reach the cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws on a constraint failure, such as a duplicate channel url, and no
        // change is then notified.
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Notifies even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
