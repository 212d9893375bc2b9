package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

/**
 * A bitmap drawn with rounded corners once its paint carries [shader] (TaskRunnable kind 5 sets
 * it with [cornerRadius]); without it the bitmap is drawn plainly.
 */
class RoundedDrawable(res: Resources, bitmap: Bitmap) : BitmapDrawable(res, bitmap) {
    val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    var cornerRadius = 0f
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        if (paint.shader == null) {
            super.draw(canvas)
            return
        }
        rect.set(bounds)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
