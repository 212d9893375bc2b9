package activities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.color.MaterialColors;

import code.name.tingzaobaocom.R;

/** Base of the app's activities. */
public class ThemedActivity extends AppCompatActivity {

    /** The toolbar's background colour: its own colour, else the theme's primary colour. */
    public static int getToolbarBackgroundColor(View toolbar) {
        Drawable background = toolbar.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return MaterialColors.getColor(toolbar, R.attr.colorPrimary);
    }
}
