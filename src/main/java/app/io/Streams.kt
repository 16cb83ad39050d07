/*
 * Copies the stream into out through one reused buffer and returns the total byte count.
 */
package app.io

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun InputStream.copyTo(out: OutputStream, bufferSize: Int): Long {
    var bytesCopied = 0L
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream; a 0-byte read loops again.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
