package code.name.tingzaobaocom.lyrics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.io.File

/** Shows the lines of an .lrc lyrics file, one under the other. */
open class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** The loaded lines as (time in milliseconds, text), in time order. */
    var lines: List<Pair<Long, String>> = emptyList()
        private set

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 40f
    }

    override fun onDraw(canvas: Canvas) {
        var y = paint.textSize
        for ((_, text) in lines) {
            canvas.drawText(text, 0f, y, paint)
            y += paint.textSize * 1.5f
        }
    }

    companion object {
        // One or more "[mm:ss.xx]" stamps at the start of a line, then the text.
        private val LINE = Regex("""^((?:\[\d+:\d+(?:\.\d+)?])+)(.*)$""")
        private val TIME = Regex("""\[(\d+):(\d+(?:\.\d+)?)]""")

        /** Reads [file] (UTF-8 .lrc) into [view]; a line with several stamps counts once per stamp, tag lines are skipped. */
        @JvmStatic
        fun load(view: LrcView, file: File) {
            val lines = mutableListOf<Pair<Long, String>>()
            file.forEachLine { line ->
                val match = LINE.find(line.trim()) ?: return@forEachLine
                val text = match.groupValues[2].trim()
                TIME.findAll(match.groupValues[1]).forEach {
                    val time = it.groupValues[1].toLong() * 60_000 + (it.groupValues[2].toDouble() * 1000).toLong()
                    lines += time to text
                }
            }
            view.lines = lines.sortedBy { it.first }
            view.invalidate()
        }
    }
}
