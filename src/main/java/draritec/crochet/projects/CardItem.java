/*
 * A data holder filled through its builder. Each setter writes straight into the single CardItem
 * the builder created and returns the builder for chaining. build hands back that same instance,
 * and fields never set keep Java defaults (null or 0). DefaultItemBindingUtils reads the title,
 * date, context, thumbnail and listener fields when it binds a card.
 */
package draritec.crochet.projects;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A card of the photo grid: its texts, date, thumbnail and photo.
 */
public class CardItem extends ListItem {

    CharSequence title;
    String summary;
    Date date;
    String thumbnailUrl;
    /**
     * Passed to Glide as the load's signature, so a different key makes Glide load again even when
     * the URL is unchanged.
     */
    Key thumbnailKey;
    /**
     * Drawable resource Glide shows while the thumbnail loads; 0 when setThumbnail was never
     * called.
     */
    int thumbnailPlaceholder;
    String photoUrl;
    Key photoKey;
    int photoPlaceholder;
    int cardStyle;
    int cardOptions;
    int accentColor;

    public static class Builder {

        /**
         * Created once per builder, and every build call returns this same object. Setters called
         * after build therefore still change the card already handed out, and one builder cannot
         * make two separate cards.
         */
        private final CardItem item = new CardItem();

        public Builder setTitle(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        public Builder setThumbnail(String url, Key key, int placeholderRes) {
            item.thumbnailUrl = url;
            item.thumbnailKey = key;
            item.thumbnailPlaceholder = placeholderRes;
            return this;
        }

        public Builder setPhoto(String url, Key key, int placeholderRes) {
            item.photoUrl = url;
            item.photoKey = key;
            item.photoPlaceholder = placeholderRes;
            return this;
        }

        public Builder setCardStyle(int cardStyle) {
            item.cardStyle = cardStyle;
            return this;
        }

        public Builder setCardOptions(int cardOptions) {
            item.cardOptions = cardOptions;
            return this;
        }

        /**
         * layoutRes, context, position and the listeners belong to ListItem. The builder can set
         * them because it sits in the same package.
         */
        public Builder setLayout(int layoutRes) {
            item.layoutRes = layoutRes;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setPosition(int position) {
            item.position = position;
            return this;
        }

        public Builder setLongClickListener(ItemLongClickListener listener) {
            item.longClickListener = listener;
            return this;
        }

        public Builder setClickListener(ItemClickListener listener) {
            item.clickListener = listener;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }

        public CardItem build() {
            return item;
        }
    }
}
