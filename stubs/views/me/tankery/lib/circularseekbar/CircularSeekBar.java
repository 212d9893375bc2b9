package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the circular seek bar library, which no registry serves: a plain View. */
public class CircularSeekBar extends View {
    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
