package draritec.crochet.projects;

import android.text.format.DateFormat;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Binds a card into its view holder: title, date and thumbnail (through Glide, under the card's
 * key, with its placeholder until the image loads), and the card's click listeners.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override
    public void bindItem(ListItem item, final ItemViewHolder holder) {
        // Only CardItems can be bound; any other ListItem throws here.
        final CardItem card = (CardItem) item;
        holder.title.setText(card.title);
        // A missing date clears the text, so a reused holder does not keep the previous card's
        // date. Dates use the device's date format.
        holder.date.setText(card.date == null ? null : DateFormat.getDateFormat(card.context).format(card.date));
        Glide.with(card.context)
                .load(card.thumbnailUrl)
                .signature(card.thumbnailKey)
                .placeholder(card.thumbnailPlaceholder)
                .into(holder.image);
        // Listeners are set again on every bind because holders are reused for other cards; each
        // listener captures this card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.clickListener.onItemClick(v, holder);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return card.longClickListener.onItemLongClick(holder);
            }
        });
    }
}
