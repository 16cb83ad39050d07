/*
 * Stores a File in a Parcel as its absolute path string and rebuilds the File from that string.
 */
package app.util2

import android.os.Parcel
import java.io.File

object FileParcelizer {

    fun readFile(parcel: Parcel): File {
        return File(parcel.readString()!!)
    }

    fun File.writeFile(parcel: Parcel, flags: Int) {
        parcel.writeString(absolutePath)

    }
}
