package callback;

import android.view.View;

/** Receives the view that was clicked. */
public interface ViewCallback {
    void invoke(View view);
}
