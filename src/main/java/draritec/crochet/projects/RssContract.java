package draritec.crochet.projects;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the content URIs for the RSS feed provider's tables; all share the provider authority, so
 * they must change together with it.
 */
public final class RssContract {

    public static final class ChannelColumns implements BaseColumns {
        /**
         * The content:// style URI for this table
         */
        public static final Uri contentUri = Uri.parse("content://draritec.crochet.projects.provider.RSSFeed/channels");
    }

    public static final class EntryColumns implements BaseColumns {
        /**
         * The content:// style URI for this table
         */
        public static final Uri contentUri = Uri.parse("content://draritec.crochet.projects.provider.RSSFeed/entries");
        /**
         * The content:// style URI for the entries list
         */
        public static final Uri entriesListUri = Uri.parse("content://draritec.crochet.projects.provider.RSSFeed/entrieslist");
    }


}
