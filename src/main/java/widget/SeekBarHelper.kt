package widget

import android.content.res.ColorStateList
import android.widget.SeekBar
import code.name.tingzaobaocom.R
import com.google.android.material.color.MaterialColors

object SeekBarHelper {
    /** Tints the seek bar's thumb and track in the theme's accent colour. */
    fun setup(seekBar: SeekBar) {
        val tint = ColorStateList.valueOf(MaterialColors.getColor(seekBar, R.attr.colorAccent))
        seekBar.thumbTintList = tint
        seekBar.progressTintList = tint
    }
}
