package draritec.crochet.projects;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * Binds RSS entry rows from a cursor to grid card items and forwards clicks and long clicks, with
 * the row's cursor and adapter position, to the listeners passed in.
 */
public final class RssEntryItem extends CursorItemAdapter implements ItemLongClickListener, ItemClickListener {

    /**
     * Placeholder drawable for the ImageGetter.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * ImageGetter used when parsing HTML; every image resolves to the transparent placeholder.
     */
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public final Drawable getDrawable(String url) {
            return placeholderDrawable;
        }

    };
    protected boolean mediaEnabled;
    protected boolean showSummary;
    protected boolean preferMediaLink;
    private int accentColor, placeholderResId;

    /**
     * The click listener.
     */
    private ClickListener clickListener;

    /**
     * The long click listener.
     */
    private LongClickListener longClickListener;

    public RssEntryItem(Context context, ClickListener clickListener, LongClickListener longClickListener, String aspectRatio) {
        super(new LayoutSpec(R.layout.grid_square_01), aspectRatio);
        useDiff = true;
        palette.setAccentColor(ThemeAccent.color);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        mediaEnabled = true;
        showSummary = false;
        this.accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
        this.placeholderResId = R.drawable.photo_default_padded_01;
    }

    /**
     * A helper to create a glide key, even if the link IS null.
     *
     * @param link The link to turn into an image key.
     * @return A key representing the link, or an EmptySignature.
     */
    private static Key toImageKey(String link) {
        // Null or empty links map to EmptySignature, so Glide always receives a non-null cache
        // key.
        return (link != null && !link.equals("")) ? new com.bumptech.glide.signature.StringSignature(link) : com.bumptech.glide.signature.EmptySignature.obtain();
    }

    @Override
    protected final android.support.v7.util.DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldID, int newID) {
        return android.support.v7.util.DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, oldID, newID), false);
    }

    /**
     * Builds a list item with data from a Cursor.
     *
     * @param ctx     The context to build this item in.
     * @param data    The cursor to pull data from when building this item.
     * @param index   The index of the item.
     * @return A list item built from the data in the Cursor, or null if there is no cursor.
     */

    @Override
    public final ListItem buildItem(Context ctx, Cursor data, int index) {
        if (data == null) return null;
        String thumb = null, photo = null;
        if (mediaEnabled) {
            photo = data.getString(data.getColumnIndexOrThrow("media_link"));
            // The media link replaces the thumbnail only when preferMediaLink is set and the link
            // is non-empty; otherwise the thumb column is used, even when it is null.
            if (!preferMediaLink || photo == null || photo.equals("")) {
                thumb = data.getString(data.getColumnIndexOrThrow("thumb"));
            } else {
                thumb = photo;
            }
        }
        Date date = null;
        Spanned title = Html.fromHtml(data.getString(data.getColumnIndexOrThrow("title")), imageGetter, null);
        String sum = data.getString(data.getColumnIndexOrThrow("summary"));
        if (sum != null) {
            // A summary equal to the plain-text title, or an empty one, is dropped so the card
            // does not repeat the title; otherwise only leading whitespace is stripped.
            if (sum.equals(title.toString()) || sum.equals("")) {
                sum = null;
            } else {
                sum = sum.replaceAll("^\\s+", "");
            }
        }
        String pub_date = data.getString(data.getColumnIndexOrThrow("pubdate"));
        // The date stays null when pubdate is null or empty, and DateParser is not called.
        if (pub_date != null && !pub_date.equals("")) date = DateParser.parse(pub_date);

        return new CardItem.Builder()
                .setTitle(title)
                .setSummary(sum)
                .setDate(date)
                .setThumbnail(thumb, toImageKey(pub_date), placeholderResId)
                .setPhoto(photo, toImageKey(pub_date), placeholderResId)
                .setCardStyle(cardStyle)
                .setCardOptions(cardOptions)
                .setLayout(layoutSpec.layoutRes)
                .setContext(ctx)
                .setPosition(index)
                .setLongClickListener(this)
                .setClickListener(this)
                .setAccentColor((ThemeAccent.color != 0) ? ThemeAccent.color : accentColor)
                .build();
    }

    @Override
    public final boolean onItemLongClick(ItemViewHolder itemHolder) {

        int pos = itemHolder.getAdapterPosition();
        Cursor c = getCursorAt(pos);
        // Returns true only when a listener consumed the long click; with no listener the event is
        // left unhandled.
        if (longClickListener != null) {
            longClickListener.onLongClick(c, pos);
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(View itemView, ItemViewHolder itemHolder) {
        int pos = itemHolder.getAdapterPosition();
        Cursor c = getCursorAt(pos);
        if (clickListener != null) {
            // Clicks are silently ignored when no click listener was supplied.
            clickListener.onClick(c, pos);
        }
    }

    /**
     * Listener for clicks on an RSS entry.
     */
    public interface ClickListener {
        void onClick(Cursor c, int pos);
    }

    /**
     * Listener for long clicks on an RSS entry.
     */
    public interface LongClickListener {
        void onLongClick(Cursor c, int pos);
    }
}
