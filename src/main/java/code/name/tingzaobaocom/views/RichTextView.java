/*
 * Renders a small markup as styled text: image tags become clickable placeholders, bold tags
 * become bold spans and anchor tags become links. setRichText scans the content with one regex,
 * appends plain text and converted tokens into a single SpannableStringBuilder, and records each
 * image URL in imageUrls in order. onTouchEvent maps a lifted finger to a text offset, looks for
 * an image span there and opens a full-screen zoomable viewer loaded through Glide. Image handling
 * needs imageClickListener to be a PresenterHolder whose fragment is an ArticleDetailsFragment,
 * because both are cast without checks.
 */
package code.name.tingzaobaocom.views;

import listeners.TaggedClickListener;

import articleviewer.PresenterHolder;
import articleviewer.ImageLoadListener;

import ui.ImageClickListener;
import ui.RichTextState;

import photo.ZoomableImageView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.fragments.articles.ArticleDetailsFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends AppCompatTextView {

    public String contentDomain;
    public ImageClickListener imageClickListener;
    /**
     * Image URLs in the order their tags appear in the most recent content; each image span's
     * position is its index here, and the viewer log uses the list size as the total.
     */
    public final ArrayList<String> imageUrls;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        imageUrls = new ArrayList<>();
        // 设置文本可点击
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The listener only gates image taps; while it is null, onTouchEvent passes every event to the
     * superclass.
     */
    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public final void setRichText(String content, String contentDomain) {
        this.contentDomain = contentDomain;

        // 使用 SpannableStringBuilder 处理整个内容
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // 正则表达式匹配图片、加粗和链接
        String regex = "\\[img src=\\\"(.*?)\\\"\\]|\\[b\\](.*?)\\[/b\\]|<a href=\\\"(.*?)\\\">(.+?)</a>";
        // At each position the alternation tries image, then bold, then link; groups 1, 2, and 3
        // with 4 carry their payloads. Quantifiers are lazy and '.' stops at line breaks, so a tag
        // split across lines stays plain text. Bold text may be empty, but link text needs at
        // least one character.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);

        int lastEnd = 0;
        // Clearing here makes positions restart at 0 for each new content.
        imageUrls.clear();

        while (matcher.find()) {
            // 添加匹配之前的普通文本
            spannable.append(content.substring(lastEnd, matcher.start()));

            // 处理匹配的内容
            if (matcher.group(1) != null) {
                // 图片处理
                String imagePath = matcher.group(1);
                // 添加到图片URL列表
                imageUrls.add(imagePath);
                // Zero-based: the first image gets 0 and the third gets 2.
                int imagePosition = imageUrls.size() - 1;

                // 为图片添加点击效果
                int start = spannable.length();
                // The image span covers exactly this one character; with "hi" before the tag it
                // lies over [2,3).
                spannable.append("\uFFFC"); // 占位符
                int end = spannable.length();

                // 使用自定义 span 标记图片，传递位置信息
                spannable.setSpan(new RichTextState(RichTextView.this, imagePath, imagePosition), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(2) != null) {
                // 加粗处理
                String boldText = matcher.group(2);
                int boldStart = spannable.length();
                spannable.append(boldText);
                int boldEnd = spannable.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(3) != null && matcher.group(4) != null) {
                // 链接处理
                String url = matcher.group(3);
                String linkText = matcher.group(4);
                int linkStart = spannable.length();
                spannable.append(linkText);
                int linkEnd = spannable.length();

                // 添加链接
                spannable.setSpan(new URLSpan(url), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            lastEnd = matcher.end();
        }

        // 添加剩余的文本
        spannable.append(content.substring(lastEnd));

        // 只设置一次文本
        setText(spannable);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 处理图片点击事件
        if (event.getAction() == MotionEvent.ACTION_UP && imageClickListener != null) {
            // 获取触摸点坐标
            int x = (int) event.getX();
            float y = (int) event.getY();

            // 获取文本偏移
            int offset = getOffsetForPosition(x, y);

            // 偏移无效时，尝试向左、再向右偏移10像素
            if (offset < 0 || offset >= getText().length()) {
                // The left probe uses x minus 10; only if that also fails is x moved 10 pixels
                // right of the tap and probed once. If both fail, offset stays invalid and the
                // event goes to the superclass.
                int leftOffset = getOffsetForPosition(x - 10, y);
                if (leftOffset >= 0 && leftOffset < getText().length()) {
                    offset = leftOffset;
                } else {
                    x += 10;
                    int rightOffset = getOffsetForPosition(x, y);
                    if (rightOffset >= 0 && rightOffset < getText().length()) {
                        offset = rightOffset;
                    }
                }
            }

            // 确保偏移在有效范围内
            if (offset >= 0 && offset < getText().length()) {
                Spanned spanned = (Spanned) getText();
                RichTextState[] imageSpans = spanned.getSpans(offset, offset, RichTextState.class);

                // 如果没有找到，尝试稍微扩大查找范围
                if (imageSpans.length == 0) {
                    // The fallback window reaches 10 characters each side and is clipped to the
                    // text, so offset 3 in a 50-character text searches 0 to 13. Only the first
                    // span in the returned array is opened.
                    int startOffset = Math.max(0, offset - 10);
                    int endOffset = Math.min(getText().length(), offset + 10);
                    imageSpans = spanned.getSpans(startOffset, endOffset, RichTextState.class);
                }

                if (imageSpans.length > 0) {
                    RichTextState span = imageSpans[0];
                    String imageUrl = span.url;
                    int position = span.position;
                    // These casts run outside the try, so a listener or fragment of another type
                    // throws from here.
                    PresenterHolder holder = (PresenterHolder) imageClickListener;
                    ArticleDetailsFragment fragment = (ArticleDetailsFragment) holder.fragment;
                    String tag = fragment.logTag;
                    // 全屏显示可缩放的图片查看器
                    try {
                        // Builds the viewer in code: a black full-screen RelativeLayout holding
                        // the zoomable image at full size and a centred indeterminate spinner.
                        Dialog dialog = new Dialog(fragment.requireContext(),
                                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        RelativeLayout layout = new RelativeLayout(fragment.requireContext());
                        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setBackgroundColor(Color.BLACK);
                        ZoomableImageView photoView = new ZoomableImageView(fragment.requireContext());
                        photoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                        photoView.setMaximumScale(5.0F);
                        photoView.setMediumScale(2.5F);
                        ProgressBar progressBar = new ProgressBar(fragment.requireContext(), null,
                                android.R.attr.progressBarStyleLarge);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        progressBar.setLayoutParams(params);
                        progressBar.setIndeterminate(true);
                        layout.addView(photoView);
                        layout.addView(progressBar);
                        photoView.setOnClickListener(new TaggedClickListener(1, dialog));
                        // Glide ties the request to the fragment, caches on disk, shows
                        // image_placeholder while loading and picture_frame on error;
                        // ImageLoadListener receives the spinner and the fragment.
                        Glide.with(fragment).as(Drawable.class).load(imageUrl)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_placeholder)
                                        .error(android.R.drawable.picture_frame))
                                .listener(new ImageLoadListener(progressBar, fragment)).into(photoView);
                        dialog.setContentView(layout);
                        dialog.show();
                        // Logs the URL with its zero-based position over imageUrls.size(), such as
                        // 0/3 for the first of three images.
                        Log.d(tag,
                                "\u663e\u793a\u56fe\u7247\u67e5\u770b\u5668: " + imageUrl + " (\u4f4d\u7f6e: " + position + "/"
                                + imageUrls.size() + ")");
                        return true;
                    } catch (Exception e) {
                        Log.e(tag, "\u663e\u793a\u56fe\u7247\u67e5\u770b\u5668\u65f6\u51fa\u9519", e);
                        Toast.makeText(fragment.requireContext(), "\u65e0\u6cd5\u663e\u793a\u56fe\u7247", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        // 其他情况处理普通点击
        return super.onTouchEvent(event);
    }
}
