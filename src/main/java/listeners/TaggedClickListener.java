package listeners;

import android.app.Dialog;
import android.view.View;

import callback.ViewCallback;

/**
 * One click listener for several call sites: kind 1 dismisses the target Dialog, kind 5 hands the
 * clicked view to the target ViewCallback.
 */
public final class TaggedClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public TaggedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Dialog) target).dismiss();
                break;
            case 5:
                ((ViewCallback) target).invoke(view);
                break;
            default:
                throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}
