package draritec.crochet.projects;

import android.view.View;

/**
 * Told when an item's view is clicked.
 */
public interface ItemClickListener {
    /**
     * itemView is the clicked card's root view; itemHolder is the holder bound to it.
     */
    void onItemClick(View itemView, ItemViewHolder itemHolder);
}
