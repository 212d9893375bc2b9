package glide;

import com.bumptech.glide.RequestBuilder;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.model.Artist;

/** Glide request settings for artist images. */
public final class GlideExtensions {
    private static final int PLACEHOLDER = R.drawable.image_placeholder;

    private GlideExtensions() {
    }

    public static <T> RequestBuilder<T> artistImageOptions(RequestBuilder<T> request, Artist artist) {
        return request.placeholder(PLACEHOLDER).error(PLACEHOLDER);
    }

    /** Artists carry no picture of their own, so each shows the shared placeholder art. */
    public static Object artistModel(Artist artist) {
        return PLACEHOLDER;
    }
}
