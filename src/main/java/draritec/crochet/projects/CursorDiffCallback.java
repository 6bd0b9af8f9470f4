package draritec.crochet.projects;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

/**
 * Compares the rows of two cursors: rows are the same item when their ids are equal, and have the
 * same contents when every column of the old row holds the same value in the new one.
 */
public class CursorDiffCallback extends DiffUtil.Callback {

    private final Cursor oldCursor;
    private final Cursor newCursor;
    /**
     * These are indexes of the id column in each cursor, not ids. The two can differ when the
     * cursors order their columns differently.
     */
    private final int oldID;
    private final int newID;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int oldID, int newID) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldID = oldID;
        this.newID = newID;
    }

    @Override
    public int getOldListSize() {
        return oldCursor.getCount();
    }

    @Override
    public int getNewListSize() {
        return newCursor.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Both cursors are left on these rows; anything reading them afterwards must move them
        // first.
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        return oldCursor.getLong(oldID) == newCursor.getLong(newID);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        // Only the old cursor's columns are compared, and they are compared as strings;
        // TextUtils.equals treats two nulls as equal. Each column is looked up by name in the new
        // cursor, which throws when that cursor lacks it.
        for (String column : oldCursor.getColumnNames()) {
            if (!TextUtils.equals(oldCursor.getString(oldCursor.getColumnIndex(column)),
                    newCursor.getString(newCursor.getColumnIndexOrThrow(column)))) {
                return false;
            }
        }
        return true;
    }
}
