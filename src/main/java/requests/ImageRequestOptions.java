package requests;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the full-screen image viewer. Every builder call returns this same
 * object, so its results can be cast back to this type.
 */
public final class ImageRequestOptions extends RequestOptions {
}
