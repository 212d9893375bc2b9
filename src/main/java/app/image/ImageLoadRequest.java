package app.image;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.ui.TaskRunnable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ui.RichTextState;

/**
 * Glide target of one rich-text image: the loaded drawable goes to TaskRunnable kind 5, a failure
 * to ResultCallback kind 4, both posted to the text view.
 */
public final class ImageLoadRequest extends CustomTarget<Drawable> {
    public final RichTextState span;

    public ImageLoadRequest(RichTextState span) {
        this.span = span;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        TextView view = span.view;
        // The view is laid out by now, so the image takes its real text width.
        int textWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (textWidth > 0) {
            span.width = textWidth;
        }
        view.post(new TaskRunnable(this, 5, resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        span.view.post(new ResultCallback(4, this));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
