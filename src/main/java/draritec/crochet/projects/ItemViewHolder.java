/*
 * Looks up a card's image, title and date views once, when the holder is created, so each bind
 * reuses them. An id missing from the inflated layout leaves its field null.
 */
package draritec.crochet.projects;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one card.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    final ImageView image;
    final TextView title;
    final TextView date;

    public ItemViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        date = (TextView) itemView.findViewById(R.id.date);
    }
}
