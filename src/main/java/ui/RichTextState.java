package ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import app.image.ImageLoadRequest;

import com.bumptech.glide.Glide;

/**
 * The span of one [img] marker: draws the loaded image (nothing until it is there) and starts its
 * load on creation. The load hands the image back through ImageLoadRequest, which sets drawable.
 */
public final class RichTextState extends ReplacementSpan {
    public final TextView view;
    public final String url;
    public final int position;
    // The width the image is drawn at: the text's width inside the view's padding.
    public int width;
    public Drawable drawable;

    public RichTextState(TextView view, String url, int position) {
        this.view = view;
        this.url = url;
        this.position = position;
        // A view not laid out yet (it was hidden while loading) takes its parent's width, else the
        // screen's; ImageLoadRequest measures again when the image arrives.
        View measured = view.getWidth() > 0 || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        int textWidth = measured.getWidth() - measured.getPaddingLeft() - measured.getPaddingRight();
        this.width = textWidth > 0 ? textWidth : view.getResources().getDisplayMetrics().widthPixels;
        Glide.with(view).load(url).into(new ImageLoadRequest(this));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (drawable == null) {
            return 0;
        }
        Rect rect = drawable.getBounds();
        if (fm != null) {
            // The image sits on the baseline and takes its whole height above it.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, bottom - drawable.getBounds().bottom);
        drawable.draw(canvas);
        canvas.restore();
    }
}
