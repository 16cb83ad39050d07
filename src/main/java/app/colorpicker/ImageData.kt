/*
 * Pairs a source image with the path its edits are written to, and is parcelable so fragments can
 * pass it in arguments. Its fields are read-only, so screens share progress only through whether
 * the edited file exists.
 */
package app.colorpicker

import android.os.Parcel
import android.os.Parcelable
import app.util2.FileParcelizer
import java.io.File

class ImageData(
    val originFile: File,
    val editedFile: File
) : Parcelable {
    // The edited copy once it has been written, otherwise the original.
    fun getOutputFile(): File {
        // For example, before any save the edited path does not exist yet, so the original is
        // returned.
        return if (editedFile.exists()) editedFile else originFile
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(FileParcelizer) { originFile.writeFile(dest, flags) }
        with(FileParcelizer) { editedFile.writeFile(dest, flags) }
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<ImageData?> =
            object : Parcelable.Creator<ImageData?> {
                // Reads in the same order writeToParcel wrote: origin first, then edited.
                override fun createFromParcel(source: Parcel): ImageData? {
                    return ImageData(
                        FileParcelizer.readFile(source),
                        FileParcelizer.readFile(source)
                    )
                }

                override fun newArray(size: Int): Array<ImageData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
