package adapters;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.ImageViewTarget;

import image.BitmapWrapper;

/** Shows a loaded {@link BitmapWrapper} in a row's image view. */
public final class AdapterImageTarget extends ImageViewTarget<BitmapWrapper> {

    public AdapterImageTarget(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, ImageView view, int kind) {
        super(view);
        // The request is started right after this target is made, so Glide must know the type now.
        BitmapWrapper.register(view.getContext());
    }

    @Override
    protected void setResource(BitmapWrapper resource) {
        if (resource != null) {
            view.setImageBitmap(resource.bitmap);
        }
    }
}
