/*
 * Shows its drawable fitted and centred in the view, with a user zoom matrix applied on top. show
 * rebuilds the displayed matrix from both whenever the image, size or zoom changes. Pinch and
 * double tap scale the zoom around the gesture point, a drag pans it while zoomed in, and a
 * confirmed single tap is passed on as a click. scale tracks the overall zoom factor so pinching
 * stays between 1 and maximumScale.
 */
package photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image to the view and zooms it: pinch between 1 and the maximum scale,
 * double tap toggles the medium scale, drag pans a zoomed image, a single tap clicks.
 */
public class ZoomableImageView extends AppCompatImageView {
    /**
     * Holds only the user's pan and zoom in view coordinates, and is reset to identity when back
     * at scale 1.
     */
    private final Matrix zoom = new Matrix();
    /**
     * Scratch matrix refilled by every show call.
     */
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maximumScale = 3f;
    private float mediumScale = 1.75f;
    private float scale = 1f;

    public ZoomableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target scale is clamped first, then converted to the factor that reaches it.
                // At scale 2 with a gesture factor of 2 and a maximum of 3, the target is 3 and
                // zoomBy gets 1.5.
                float target = Math.max(1f, Math.min(maximumScale, scale * detector.getScaleFactor()));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to 1. At scale 1 the image zooms to mediumScale around
                // the tap, a factor of 1.75 by default.
                zoomBy((scale > 1f ? 1f : mediumScale) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At scale 1 drags do nothing, so the fitted image stays centred.
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    show();
                }
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps this view receiving the rest of
        // the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        show();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        scale *= factor;
        zoom.postScale(factor, factor, focusX, focusY);
        // Dropping to 1 or below also clears the pan, so an unzoomed image always returns to its
        // fitted position.
        if (scale <= 1f) {
            scale = 1f;
            zoom.reset();
        }
        show();
    }

    /** The fitted (centred) image with the user's zoom on top. */
    private void show() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted before there is a drawable and a laid-out size. setImageDrawable
        // and onSizeChanged call show again once both exist.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        shown.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The zoom is applied after the fit, so zoom and pan act in view coordinates.
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }
}
