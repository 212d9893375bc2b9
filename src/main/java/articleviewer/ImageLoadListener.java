/*
 * Attached to the Glide request for the viewer's image. It hides the progress bar on either
 * outcome and also shows a short toast when loading fails.
 */
package articleviewer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the viewer's progress bar once its image has loaded or failed; Glide then shows the
 * image or the error drawable.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    private final ProgressBar progressBar;
    private final Fragment fragment;

    public ImageLoadListener(ProgressBar progressBar, Fragment fragment) {
        this.progressBar = progressBar;
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // requireContext throws once the fragment is detached, so a late failure only hides the
        // bar.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
        }
        // Returning false lets Glide go on and give the error drawable to the target; true would
        // stop that.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
