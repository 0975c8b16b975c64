/*
 * Describes one person's gender, skin color and input image count, and flattens them into a Parcel
 * using the same flag-then-value scheme for the nullable count.
 */
package cosplay.ai.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable


class PeopleData(
    var gender: String? = null,
    var skin_color: String? = null,
    var input_image_count: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(skin_color)
        // Copying the var into a local lets the compiler smart-cast it to Int, since a mutable
        // property could change between the null check and the write.
        val input_image_count = this.input_image_count
        if (input_image_count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(input_image_count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeopleData> {
        override fun createFromParcel(parcel: Parcel): PeopleData {
            return PeopleData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<PeopleData?> {
            return arrayOfNulls(size)
        }
    }
}
