/*
 * Holds one artist row and routes its input: while ArtistAdapter is in selection mode a tap
 * toggles the row's selection, otherwise it opens the artist through the adapter's click listener.
 * A long press always toggles selection.
 */
package app.adapter.artist;

import android.view.View;

import base.MediaViewHolder;

import code.name.tingzaobaocom.model.Artist;

public final class ArtistViewHolder extends MediaViewHolder {
    public final ArtistAdapter adapter;

    public ArtistViewHolder(ArtistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View menuView = this.menu;
        if (menuView != null) {
            // Artist rows show no overflow menu and give up its space.
            menuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter.isInSelectionMode()) {
            adapter.toggleSelection(getBindingAdapterPosition());
        } else {
            // The artist is looked up in the adapter's dataSet by the holder's current binding
            // position.
            Artist artist = (Artist) adapter.dataSet.get(getBindingAdapterPosition());
            // Without an image view, a tap outside selection mode does nothing.
            if (image != null) {
                long id = artist.getId();
                // 选择出来的那个作为共享元素 view
                android.view.View imageSource = (imageContainer != null) ? (android.view.View) imageContainer : (android.view.View) image;
                adapter.clickListener.onArtist(id, imageSource);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The result of toggleSelection becomes the flag that says whether the long press was
        // consumed.
        return adapter.toggleSelection(getBindingAdapterPosition());
    }
}
