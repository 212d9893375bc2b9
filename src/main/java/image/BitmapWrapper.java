package image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.SimpleResource;

/** A decoded image; Glide loads it through {@code as(BitmapWrapper.class)} once registered. */
public final class BitmapWrapper {
    private static Glide registeredWith;

    public final Bitmap bitmap;

    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Adds the Bitmap to BitmapWrapper transcoder to Glide's registry, once per Glide instance. */
    public static synchronized void register(Context context) {
        Glide glide = Glide.get(context);
        if (registeredWith != glide) {
            glide.getRegistry().register(Bitmap.class, BitmapWrapper.class,
                    (resource, options) -> new SimpleResource<>(new BitmapWrapper(resource.get())));
            registeredWith = glide;
        }
    }
}
