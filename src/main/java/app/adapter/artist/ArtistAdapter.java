/*
 * Supplies artist rows to a RecyclerView, with multi-select, fast-scroll popup text and
 * shared-element transition names. onCreateViewHolder inflates the configured layout, falling back
 * to a circle grid item, and wraps it in an ArtistViewHolder. onBindViewHolder fills in that
 * holder's name, selection state, transition name and Glide image. The holder reads dataSet and
 * clickListener back from this adapter when it is tapped. Selection menu actions merge the songs
 * of every selected artist before SongsMenuHelper handles them, and stable item ids come from
 * artist ids.
 */
package app.adapter.artist;

import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.PopupTextProvider;

import adapters.AdapterImageTarget;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import base.MultiSelectAdapter;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.extensions.ViewExtensions;
import code.name.tingzaobaocom.helper.menu.SongsMenuHelper;
import code.name.tingzaobaocom.model.Artist;
import code.name.tingzaobaocom.util.SectionUtil;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import glide.GlideExtensions;

import image.BitmapWrapper;

import java.util.ArrayList;
import java.util.List;

import listener.ArtistClickListener;

import checks.NullChecks;

public final class ArtistAdapter extends MultiSelectAdapter implements PopupTextProvider {
    public final FragmentActivity activity;
    /**
     * Holds Artist objects; every accessor here casts elements to Artist, and ArtistViewHolder
     * indexes it directly by binding position.
     */
    public List dataSet;
    public final int layoutRes;
    public final ArtistClickListener clickListener;
    /**
     * Chooses the transition name set during binding: the artist name when true, otherwise the id
     * as text; it starts false.
     */
    public boolean showArtistNames;

    public ArtistAdapter(FragmentActivity activity, List dataSet, int layoutRes, ArtistClickListener clickListener) {
        NullChecks.checkNotNullParameter("activity", activity);
        NullChecks.checkNotNullParameter("dataSet", dataSet);
        NullChecks.checkNotNullParameter("IArtistClickListener", clickListener);
        // The superclass gets the menu resource used while items are selected.
        super(activity, R.menu.menu_artists_selection);
        this.activity = activity;
        this.dataSet = dataSet;
        this.layoutRes = layoutRes;
        this.clickListener = clickListener;
        // With stable ids, RecyclerView ties views and change animations to getItemId, which
        // returns the artist id, so two artists with one id in dataSet would be treated as the
        // same item.
        setHasStableIds(true);
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public void onMenuAction(MenuItem menuItem, ArrayList selectedItems) {
        int menuItemId = menuItem.getItemId();
        // Songs are appended artist by artist in selection order, and addAll keeps any song that
        // appears under two selected artists twice.
        ArrayList songs = new ArrayList();
        for (Object o : selectedItems) {
            Artist artist = (Artist) o;
            songs.addAll(artist.getSongs());
        }
        SongsMenuHelper.handleMenuClick(activity, songs, menuItemId);
    }

    @Override
    public String getPopupText(int position) {
        // The fast scroller shows the section name derived from the artist's name at that
        // position.
        return SectionUtil.sectionName(((Artist) dataSet.get(position)).getName(), false);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        return ((Artist) dataSet.get(position)).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder artistHolder = (ArtistViewHolder) holder;
        Artist artist = (Artist) dataSet.get(position);

        // checked is the selection set kept by MultiSelectAdapter, and the activated state lets
        // the row's background show selection.
        boolean isSelected = checked.contains(artist);
        View itemView = artistHolder.itemView;
        itemView.setActivated(isSelected);

        TextView title = artistHolder.title;
        if (title != null) {
            title.setText(artist.getName());
        }

        TextView text = artistHolder.text;
        if (text != null) {
            // Artist rows use only the title, so the secondary text view is hidden.
            ViewExtensions.hide(text);
        }

        // For example, an artist with id 42 gets the transition name "42" while showArtistNames is
        // false.
        String sharedName = showArtistNames
                ? artist.getName()
                : String.valueOf(artist.getId());

        ImageView imageView = artistHolder.image;
        View container = artistHolder.imageContainer;
        // The container takes the name when it exists, matching the view ArtistViewHolder hands to
        // the click listener, so the shared-element transition finds the same view on both sides.
        if (container != null) {
            container.setTransitionName(sharedName);
        } else if (imageView != null) {
            imageView.setTransitionName(sharedName);
        }

        // A layout without an image view stops here and skips the image load.
        if (imageView == null) {
            return;
        }

        // 图片加载
        RequestManager requestManager = Glide.with(activity);
        NullChecks.checkNotNullExpressionValue("with(...)", requestManager);

        // The request decodes to BitmapWrapper with artist-specific options and loads the model
        // that GlideExtensions builds for this artist.
        RequestBuilder request = GlideExtensions
                .artistImageOptions(requestManager.as(BitmapWrapper.class), artist)
                .load(GlideExtensions.artistModel(artist));

        GenericTransitionOptions options = new GenericTransitionOptions();
        options.transition(android.R.anim.fade_in);
        request = request.transition(options);

        // The target receives this adapter, the holder and the image view, along with the value 2.
        request.into(new AdapterImageTarget(this, artistHolder, imageView, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter("parent", parent);

        View view;
        try {
            view = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        } catch (Resources.NotFoundException ex) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_grid_circle, parent, false);
        }

        NullChecks.checkNotNull(view);
        return new ArtistViewHolder(this, view);
    }
}
