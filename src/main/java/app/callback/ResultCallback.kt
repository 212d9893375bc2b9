package app.callback

import androidx.core.content.ContextCompat
import app.image.ImageLoadRequest
import code.name.tingzaobaocom.R

/**
 * A posted result: kind 0 runs a lambda; kind 4 means a rich-text image failed to load, so the
 * request's span shows the placeholder image instead.
 */
class ResultCallback(private val kind: Int, private val arg: Any?) : Runnable {

    constructor(action: () -> Unit) : this(0, action)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            4 -> {
                val span = (arg as ImageLoadRequest).span
                val view = span.view
                val placeholder = ContextCompat.getDrawable(view.context, R.drawable.image_placeholder) ?: return
                // Half as high as wide, as TaskRunnable kind 5 sizes an image without a size.
                placeholder.setBounds(0, 0, span.width, span.width / 2)
                span.drawable = placeholder
                // Setting the same text again lays it out again with the new size.
                view.text = view.text
            }
            else -> (arg as () -> Unit)()
        }
    }
}
