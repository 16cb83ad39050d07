/*
 * Builds the text from the file path, then " -> " and the target, then ": " and the message,
 * adding each part only when it is non-null.
 */
package app.io

import java.io.File

fun describe(file: File, target: File?, message: String?) =
	buildDescription(file, target, message)

private fun buildDescription(file: File, target: File?, message: String?) =
	StringBuilder(file.toString()).apply {
		if (target != null) {
			append(" -> " + target)
		}
		if (message != null) {
			append(": " + message)
		}
	}.toString()
