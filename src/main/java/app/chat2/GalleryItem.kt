/*
 * Gson-mapped gallery entry for a message attachment, with derived properties that locate the file
 * in the app cache and report its state. Download state comes only from the progress field, while
 * existence is checked on disk, so the two can disagree.
 */
package app.chat2

import app.audio.isVideo
import app.util2.AppUtils
import com.google.gson.annotations.SerializedName
import java.io.File
import org.joda.time.DateTime

data class GalleryItem(
	@SerializedName(value = "msg_rowid") private val msgRowId: Int = 0,
	@SerializedName(value = "msg_id") val msgId: String = "",
	@SerializedName(value = "msg_created_timestamp") val createdTimestamp: DateTime? = null,
	@SerializedName(value = "file_name") val fileName: String,
	@SerializedName(value = "file_size") private val fileSize: Long? = null,
	@SerializedName(value = "file_extension") private val extension: String? = null,
	@SerializedName(value = "file_progress") private val progress: Int,
	@SerializedName(value = "file_preview") val filePreview: String? = null,
	@SerializedName(value = "file_is_downloading") private val isDownloading: Boolean = false,
	@SerializedName(value = "author_name") val authorName: String? = null, @SerializedName(value = "author_id") val authorId: Long? = null,
) {
	/**
	 * Joins the cache directory and file name, and the leading empty string turns the result into
	 * a String.
	 */
	val fullPath
		get() = "" + AppUtils.getCacheDirectory() + File.separator + fileName

	val isDownloaded
		get() = progress == 100

	/**
	 * Touches the file system on every read.
	 */
	val fileExists
		get() = File(fullPath).exists()

	val isVideoFile : Boolean
		get() = isVideo(fileName)
}
