/*
 * Parcelable holder for shared text and files, where writeToParcel and createFromParcel must keep
 * the same field order.
 */
package app.chat2

import android.os.Parcel
import android.os.Parcelable

data class SharedData(val sharedText: String? = null, val sharedFiles: ArrayList<Parcelable>? = null) : Parcelable {
	companion object CREATOR : Parcelable.Creator<SharedData> {
		override fun createFromParcel(parcel: Parcel): SharedData {
			return SharedData(
				parcel.readString(),
				if (parcel.readInt() == 0) null
				else ArrayList<Parcelable?>().apply {
					repeat(parcel.readInt()) {
						add(parcel.readParcelable<Parcelable>(SharedData::class.java.classLoader))
					}
				} as ArrayList<Parcelable>
			)
		}

		override fun newArray(size: Int): Array<SharedData?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(sharedText)
		// Writes 1, then the size, then the items, so two files give 1, 2, item, item, and the
		// reader depends on this layout.
		if (sharedFiles != null) {
			out.writeInt(1)
			out.writeInt(sharedFiles.size)
			for (item in sharedFiles) {
				out.writeParcelable(item, flags)
			}
		} else out.writeInt(0)
	}
}
