/*
 * Each view field is looked up by id and is null when the layout lacks that id. Subclasses
 * override the two click methods to react to taps.
 */
package base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import code.name.tingzaobaocom.R;

/** A row holding whichever of the media views its layout has; taps go to onClick/onLongClick. */
public class MediaViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    public final View menu;
    public final ImageView image;
    public final View imageContainer;
    public final TextView title;
    public final TextView text;

    public MediaViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null rather than throwing, so users of these fields must check them
        // before use.
        menu = itemView.findViewById(R.id.menu);
        image = itemView.findViewById(R.id.image);
        imageContainer = itemView.findViewById(R.id.imageContainer);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long press as not handled.
        return false;
    }
}
