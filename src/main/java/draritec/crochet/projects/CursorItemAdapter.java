package draritec.crochet.projects;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the rows of a cursor as items built by {@link #buildItem}, each in the layout of
 * {@link #layoutSpec}, with its image sized to the items' aspect ratio.
 */
public abstract class CursorItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements Countable {

    protected boolean useDiff;
    protected final Palette palette = new Palette();
    protected final LayoutSpec layoutSpec;
    protected int cardStyle;
    protected int cardOptions;
    /**
     * Binds each built item into its view holder; handed on by the screen that shows the adapter.
     */
    ItemBindingUtils itemBindingUtils;
    private final int ratioWidth;
    private final int ratioHeight;
    private Cursor cursor;

    /**
     * @param aspectRatio the items' aspect ratio, width to height, as "16:9"
     */
    public CursorItemAdapter(LayoutSpec layoutSpec, String aspectRatio) {
        this.layoutSpec = layoutSpec;
        // Needs two integers joined by one ':'; any other text throws here. A width of 0 makes
        // every item sizing divide by zero.
        String[] ratio = aspectRatio.split(":");
        ratioWidth = Integer.parseInt(ratio[0]);
        ratioHeight = Integer.parseInt(ratio[1]);
    }

    public abstract ListItem buildItem(Context ctx, Cursor data, int index);

    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldID, int newID);

    /**
     * Shows the rows of a new cursor and closes the old one; with useDiff set, only the rows that
     * changed are redrawn.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        // A diff needs two cursors, so swapping to or from null redraws everything.
        if (useDiff && oldCursor != null && newCursor != null) {
            calculateDiff(oldCursor, newCursor, oldCursor.getColumnIndexOrThrow(BaseColumns._ID),
                    newCursor.getColumnIndexOrThrow(BaseColumns._ID)).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
        // The old cursor is closed only after the diff has read it. The adapter owns every cursor
        // it is handed.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * Returns the cursor moved to the row at the position, or null when there is no such row.
     */
    public Cursor getCursorAt(int position) {
        // Returns the adapter's single cursor, so the next call moves it again. Read the row
        // before asking for another.
        return (cursor != null && cursor.moveToPosition(position)) ? cursor : null;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutSpec.layoutRes, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The RecyclerView must use a GridLayoutManager, or this cast throws.
        int spans = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // Integer maths, left to right: a 1080 px wide grid with 3 spans and ratio 16:9 gives 1080
        // / 3 = 360, then 360 * 9 / 16 = 202 px.
        holder.image.getLayoutParams().height = parent.getWidth() / spans * ratioHeight / ratioWidth;
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // itemBindingUtils must be set before the first bind.
        itemBindingUtils.bindItem(buildItem(holder.itemView.getContext(), getCursorAt(position), position), holder);
    }
}
