package draritec.crochet.projects;

/**
 * Binds a built list item into the view holder that shows it.
 */
public interface ItemBindingUtils {
    /**
     * Called on every bind, reused holders included, so every view must be set, even to empty.
     */
    void bindItem(ListItem item, ItemViewHolder holder);
}
