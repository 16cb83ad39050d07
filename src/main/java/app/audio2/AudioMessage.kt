/*
 * Carries one audio message's metadata and locates its cached file at cacheDir/fileId/fileName,
 * and fileExists checks that path on disk; a null fileId or fileName puts the text "null" into the
 * path.
 */
package app.audio2

import java.io.File
import app.util2.AppUtils
import org.joda.time.DateTime

data class AudioMessage(
        var fileName: String? = null,
        var fileId: String? = null,
        var msgRowId: Int = -1,
        var msgId: String? = null,
        var authorName: String? = null,
        var lastMsgTime: DateTime? = null,
        var foundOffset: Int = 0
) {
    val filePath: String
        get() = AppUtils.getCacheDirectory().toString() + File.separator + fileId + File.separator + fileName

    fun fileExists(): Boolean {
        return File(filePath).exists()
    }
}
