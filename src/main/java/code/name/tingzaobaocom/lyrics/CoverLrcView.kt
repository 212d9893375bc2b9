package code.name.tingzaobaocom.lyrics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

/** Lyrics over the cover; shows [label] (e.g. "no lyrics") while no line is loaded. */
class CoverLrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LrcView(context, attrs) {

    var label: String = ""

    override fun onDraw(canvas: Canvas) {
        if (lines.isEmpty()) {
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(label, width / 2f, height / 2f, paint)
            paint.textAlign = Paint.Align.LEFT
        } else {
            super.onDraw(canvas)
        }
    }
}
