package draritec.crochet.projects;

/**
 * Told when an item's view is long-clicked; returns true when it consumed the event.
 */
public interface ItemLongClickListener {
    /**
     * The result becomes the view's long-click result, so false lets the press go on to a click.
     */
    boolean onItemLongClick(ItemViewHolder itemHolder);
}
