package draritec.crochet.projects;

import android.content.Context;

/**
 * One item of a list or grid: where it stands, what it is drawn in and who hears its clicks.
 */
public abstract class ListItem {

    int layoutRes;
    /**
     * Used when the item is bound, to format its date and load its images.
     */
    Context context;
    int position;
    ItemClickListener clickListener;
    ItemLongClickListener longClickListener;
}
