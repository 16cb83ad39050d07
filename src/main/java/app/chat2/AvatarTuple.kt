/*
 * Describes an avatar file and yields its path only once the file is fully downloaded.
 */
package app.chat2

import java.io.File

data class AvatarTuple(
	private val ownerId: Long,
	private val fileId: String,
	private val fileName: String,
	private val fileProgress: Int
) {
	fun filePath(): String? {
		// Any progress other than exactly 100, even 99, yields null.
		return if (fileProgress == 100) {
			fileId + File.separator + fileName
		} else null
	}
}
