/*
 * Wraps many small UI and executor tasks in one Runnable that can be posted or executed later. The
 * run method switches on kind and casts target and argument to the types that branch expects, so a
 * mismatched pair fails with a ClassCastException only when the task runs. The secondary
 * constructors fix the kind and the argument order for two common cases. Branches restore list
 * state, run animations, apply palette colors, update lyric views, render inline images and report
 * download progress.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import app.actions.AnimationEndAction
import app.actions.PresenterHolder
import app.callback.ResultCallback
import app.download.DownloadProgress
import app.executor.SequentialExecutor
import app.font.TypefaceConsumer
import app.graphics.RoundedDrawable
import app.image.ImageLoadRequest
import app.palette.SwatchColor
import app.presenter.ArtistPresenter

import code.name.tingzaobaocom.fragments.albums.AlbumsFragment
import code.name.tingzaobaocom.fragments.articles.ArticleDetailsFragment
import code.name.tingzaobaocom.fragments.player.color.ColorFragment
import code.name.tingzaobaocom.fragments.player.tiny.TinyPlayerFragment
import code.name.tingzaobaocom.fragments.songs.SongsFragment
import code.name.tingzaobaocom.lyrics.CoverLrcView
import code.name.tingzaobaocom.lyrics.LrcView
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView

import com.google.android.material.appbar.MaterialToolbar

import java.io.File
import theme.ToolbarTint

/*
 * Runs one of several small posted tasks; kind selects the task,
 * target and argument carry the objects it works on.
 */
class TaskRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {

    /**
     * Builds a kind 2 task, which scales the view back to full size and runs action through
     * ResultCallback when the animation ends.
     */
    constructor(view: View, action: () -> Unit) : this(view, 2, action)

    /**
     * The command becomes target and the executor becomes argument, which is the order kind 10
     * casts them in.
     */
    constructor(executor: SequentialExecutor, command: Runnable) : this(command, 10, executor)

    override fun run() {
        when (kind) {
            0 -> {
                val command = target as Runnable
                val executor = argument as SequentialExecutor
                // The finally block makes the executor schedule its next task even when command
                // throws, so one failure does not stall the queue, while the exception still
                // propagates.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // A null layout manager skips the restore, so the saved state is silently dropped.
            1 -> ((target as AlbumsFragment).binding!!.pageLabel as InsetsRecyclerView).layoutManager?.onRestoreInstanceState((argument as Parcelable))
            2 -> (target as View).animate().scaleX(1f).scaleY(1f).setDuration(100).withLayer().withEndAction(ResultCallback((argument as () -> Unit))).start()
            // Slides the scroll view back to x offset 0 and fades it in over 350 ms, then hands
            // the fragment to AnimationEndAction with code 0.
            3 -> (target as NestedScrollView).animate().translationX(0f).alpha(1f).setDuration(350L).setInterpolator(DecelerateInterpolator()).withLayer().withEndAction(AnimationEndAction((argument as ArticleDetailsFragment), 0)).start()
            4 -> ((argument as PresenterHolder).presenter as ArtistPresenter).applyColor((target as SwatchColor))
            5 -> {
                val request = target as ImageLoadRequest
                val span = request.span
                val drawable = argument as Drawable
                try {
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    // Keeps the aspect ratio at the span's width. For example, a 200x100 drawable
                    // in a 400 px span gives 100 * (400 / 200) = 200 px. Drawables that report no
                    // intrinsic size fall back to half the span width.
                    val height = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        (intrinsicHeight.toFloat() * (span.width.toFloat() / intrinsicWidth.toFloat())).toInt()
                    } else {
                        span.width / 2
                    }
                    val width = span.width
                    val textView = span.view
                    // createBitmap throws when width or height is zero, which sends control to the
                    // catch block.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(canvas)
                    val roundedBitmapDrawable = RoundedDrawable(textView.resources, bitmap)
                    // The shader and invalidation are applied only when the radius is not already
                    // 30.
                    if (roundedBitmapDrawable.cornerRadius != 30.0f) {
                        roundedBitmapDrawable.paint.setShader(roundedBitmapDrawable.shader)
                        roundedBitmapDrawable.cornerRadius = 30.0f
                        roundedBitmapDrawable.invalidateSelf()
                    }
                    roundedBitmapDrawable.setBounds(0, 0, span.width, height)
                    span.drawable = roundedBitmapDrawable
                    // Setting the same text again makes the TextView lay out and redraw its spans,
                    // so the new drawable shows up.
                    textView.setText(textView.text)
                } catch (e: Exception) {
                    Log.e("RichTextView", "图片加载失败", e)
                    // On any failure, posts a kind 4 ResultCallback for the request to the span's
                    // view, so it runs on that view's UI thread.
                    span.view.post(ResultCallback(4, request))
                }
            }
            6 -> (target as TypefaceConsumer).onTypefaceReady((argument as Typeface))
            // The binding must still be non-null, meaning the fragment's view exists, or the
            // non-null assertion throws.
            7 -> ToolbarTint.colorizeToolbar(((target as ColorFragment).binding!!.colorView), (argument as SwatchColor).color, target.requireActivity())
            8 -> Toast.makeText((target as FragmentActivity), (argument as String), Toast.LENGTH_SHORT).show()
            9 -> ToolbarTint.colorizeToolbar(((target as TinyPlayerFragment).binding!!.tabs as MaterialToolbar), (argument as SwatchColor).color, target.requireActivity())
            10 -> {
                val command = target as Runnable
                val executor = argument as SequentialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            11 -> (target as SongsFragment).recyclerView().layoutManager?.onRestoreInstanceState((argument as Parcelable))
            12 -> {
                val view = target as CoverLrcView
                // invalidate schedules a redraw so the new label is drawn on the next frame.
                view.label = argument as String
                view.invalidate()
            }
            13 -> LrcView.load(((target as LrcView)), (argument as File))
            else -> {
                // Every kind outside 0 to 13 lands here and is treated as one finished download,
                // where a null Uri counts as a failure.
                val downloadProgress = target as DownloadProgress
                val uri: Uri? = argument as Uri?
                if (uri == null) {
                    downloadProgress.failed++
                } else {
                    downloadProgress.completed++
                }
                val sb = StringBuilder(" ")
                // For example, 3 completed out of 5 items fills completedFormat with 3 and 5. The
                // failed text is appended only when at least one download failed.
                sb.append(String.format(downloadProgress.completedFormat, downloadProgress.completed, downloadProgress.items.size))
                val failed = downloadProgress.failed
                sb.append(if (failed > 0) " " + String.format(downloadProgress.failedFormat, failed) else "")
                val text = sb.toString()
                val toast = downloadProgress.toast
                // Reusing the one stored toast updates its text in place instead of stacking a new
                // toast for each download.
                toast.setText(text)
                toast.show()
            }
        }
    }
}
