package app.download

import android.widget.Toast

/**
 * Progress of a download of [items], reported in one reused [toast]. [completedFormat] takes the
 * completed count and the total, [failedFormat] the failed count.
 */
class DownloadProgress(
    val items: List<*>,
    val toast: Toast,
    val completedFormat: String,
    val failedFormat: String
) {
    var completed = 0
    var failed = 0
}
