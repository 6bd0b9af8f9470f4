package draritec.crochet.projects;

/**
 * The layout an adapter inflates for each of its items.
 */
public class LayoutSpec {

    /**
     * Inflated once per view holder, so the layout must hold the views ItemViewHolder looks up.
     */
    public final int layoutRes;

    public LayoutSpec(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
