package articleviewer;

import androidx.fragment.app.Fragment;

import ui.ImageClickListener;

/**
 * Image click listener of an article's body: holds the fragment the full-screen viewer opens over.
 */
public final class PresenterHolder implements ImageClickListener {
    public final Fragment fragment;

    public PresenterHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
