package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import code.name.tingzaobaocom.activities.MainActivity;

import com.google.android.material.navigation.NavigationBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.NewsSite;

/**
 * Starts the app in its host: creates MainActivity (Robolectric creates App from the manifest), lets the
 * news site's answers arrive, prints what the main screen shows and saves its picture to
 * target/main-screen.png. Runs only with -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        System.out.println("news site: " + NewsSite.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Network results reach the screen only while the main looper runs (and its clock advances).
        for (int i = 0; i < 100 && !showsList(decor, false); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** True once a visible list shows a text (the loading skeleton shows none). */
    private static boolean showsList(View view, boolean inList) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (inList && view instanceof TextView && ((TextView) view).getText().length() > 0) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsList(group.getChildAt(i), inList || view instanceof RecyclerView)) return true;
            }
        }
        return false;
    }

    /** Prints the texts and the menu item titles of the visible views. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        Menu menu = view instanceof Toolbar ? ((Toolbar) view).getMenu()
                : view instanceof NavigationBarView ? ((NavigationBarView) view).getMenu() : null;
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("menu: " + menu.getItem(i).getTitle());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
