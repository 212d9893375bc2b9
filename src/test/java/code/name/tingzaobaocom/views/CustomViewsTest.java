/*
 * Robolectric tests that build the app's custom views under the app theme and check what each one
 * shows: texts and icons taken from hand-built attribute sets, background colours, visibility,
 * measured sizes and bottom padding from window insets. Each test builds its views from scratch,
 * so none depends on another. Views are made either from a context alone or inside a started
 * activity when they must sit in a window.
 */
package code.name.tingzaobaocom.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ContextThemeWrapper;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * Theme attributes such as colorAccent resolve through AppTheme, and Material widgets like
     * MaterialButton need such a theme to be created at all.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void permissionItemShowsItsAttributesAndTintsTheStepWithTheAccent() {
        // The attribute set stands in for an XML layout, so each value is written as it would
        // appear in XML and converted by the view.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.permissionTitle, "存储权限")
                .addAttribute(R.attr.permissionStep, "1")
                .addAttribute(R.attr.permissionSummary, "保存文章")
                .addAttribute(R.attr.permissionActionText, "授权").build();
        PermissionItem item = new PermissionItem(context, attrs);
        MaterialTextView step = item.findViewById(R.id.step);
        MaterialButton action = item.findViewById(R.id.action);
        assertEquals("存储权限", ((MaterialTextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("保存文章", ((BaselineGridTextView) item.findViewById(R.id.summary)).getText().toString());
        assertEquals("1", step.getText().toString());
        assertEquals("授权", action.getText().toString());
        assertNotNull(action.getIcon());
        // colorAccent #E05A2B at alpha 56
        assertEquals(0x38E05A2B, step.getBackgroundTintList().getDefaultColor());
        // The step number can change after construction; the step text must follow it.
        item.setNumber("2");
        assertEquals("2", step.getText().toString());
        // A one-element array lets the lambda record the clicked view, since a lambda can only
        // capture an effectively final local.
        View[] clicked = new View[1];
        item.setButtonClick(v -> clicked[0] = v);
        action.performClick();
        assertSame(action, clicked[0]);
        // The check image is expected to be the very hero view, not a copy.
        assertSame(item.findViewById(R.id.hero), item.getCheckImage());
    }

    @Test
    public void settingListItemViewPutsTitleTextAndIconBackground() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingListItemTitle, "字体")
                .addAttribute(R.attr.settingListItemText, "调整正文大小")
                .addAttribute(R.attr.settingListItemIconBackground, "#FF00AA00").build();
        SettingListItemView view = new SettingListItemView(context, attrs);
        assertEquals("字体", ((MaterialTextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("调整正文大小", ((MaterialTextView) view.findViewById(R.id.text)).getText().toString());
        ColorIconsImageView icon = view.findViewById(R.id.icon);
        // The colour given as "#FF00AA00" should end up as the fill of the icon's GradientDrawable
        // background.
        assertEquals(0xFF00AA00, ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void listItemViewHidesAbsentIconAndSummaryUntilSummaryIsSet() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.listItemTitle, "版本").build();
        ListItemView view = new ListItemView(context, attrs);
        View summary = view.findViewById(android.R.id.summary);
        assertEquals("版本", ((MaterialTextView) view.findViewById(android.R.id.title)).getText().toString());
        // With neither an icon nor a summary attribute, both views stay GONE; setSummary makes the
        // summary VISIBLE.
        assertEquals(View.GONE, view.findViewById(android.R.id.icon).getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        view.setSummary("1.0");
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("1.0", ((BaselineGridTextView) summary).getText().toString());

        ListItemView withIcon = new ListItemView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.listItemIcon, "@drawable/ic_arrow_forward").build());
        assertEquals(View.VISIBLE, withIcon.findViewById(android.R.id.icon).getVisibility());
    }

    @Test
    public void retroShapeableImageViewIsSquare() {
        RetroShapeableImageView view = new RetroShapeableImageView(context, Robolectric.buildAttributeSet().build());
        // The height spec is an exact 40, yet a square view must report 120 by 120: the width wins
        // over the given height.
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }

    @Test
    public void skeletonLoadersHoldTheirRowsAndAnimateOnlyWhileVisible() {
        // The loaders are put into a started activity's window so the animation checks run on
        // attached views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewSkeletonLoader loader = new RecyclerViewSkeletonLoader(activity, null);
        // A new loader holds 12 rows; setItemCount(3) leaves exactly 3.
        assertEquals(12, loader.getChildCount());
        loader.setItemCount(3);
        assertEquals(3, loader.getChildCount());
        activity.setContentView(loader);
        assertNotNull(loader.getChildAt(2).getAnimation());
        // Hiding the loader must clear its rows' animation, as SkeletonLoadingView does in
        // setVisibility.
        loader.setVisibility(View.GONE);
        assertNull(loader.getChildAt(2).getAnimation());

        RankingSkeletonLoader ranking = new RankingSkeletonLoader(activity, null);
        assertEquals(1, ranking.getChildCount());
        activity.setContentView(ranking);
        assertNotNull(ranking.getChildAt(0).getAnimation());
    }

    @Test
    public void barsAndTextViewsFollowTheirRules() {
        TopAppBarLayout appBar = new TopAppBarLayout(context, null);
        appBar.setTitle("分类");
        assertEquals("分类", appBar.getToolbar().getTitle().toString());

        VerticalTextView vertical = new VerticalTextView(context, null);
        MaterialTextView plain = new MaterialTextView(context);
        // Both views are measured with no limits, so a plain text measuring w by h means the
        // vertical one must measure h by w.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (MaterialTextView view : new MaterialTextView[] {vertical, plain}) {
            view.setText("竖排标题文字");
            view.measure(unspecified, unspecified);
        }
        assertEquals(plain.getMeasuredWidth(), vertical.getMeasuredHeight());
        assertEquals(plain.getMeasuredHeight(), vertical.getMeasuredWidth());

        InsetsRecyclerView list = new InsetsRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingBottom, "10px").build());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 30, 0, 48)).build();
        // The insets are dispatched twice to show that the padding does not pile up: 10 px of XML
        // padding plus the 48 px bottom bar gives 58, not 106.
        ViewCompat.dispatchApplyWindowInsets(list, insets);
        ViewCompat.dispatchApplyWindowInsets(list, insets);
        assertEquals(58, list.getPaddingBottom());

        StatusBarView statusBar = new StatusBarView(context, null);
        ViewCompat.dispatchApplyWindowInsets(statusBar, insets);
        statusBar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The status bar view takes the 30 px top inset as its height when the height spec sets no
        // limit.
        assertEquals(30, statusBar.getMeasuredHeight());
    }
}
