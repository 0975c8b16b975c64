/*
 * Holds one collection record and flattens it into an Android Parcel so it can cross component
 * boundaries. writeToParcel and CREATOR.createFromParcel must handle fields in the same order.
 * Each nullable Int is preceded by a 0/1 presence flag so that null survives the round trip.
 */
package cosplay.ai.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable


data class GalbeRioCollection(
    val id: String?,
    val title: String?,
    var paywall_asset: String?,
    var tag_text: String?,
    val output_image_count: Int?,
    val process_time: Int?,
    val result_group: String?,
    val people: ArrayList<String>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(paywall_asset)
        parcel.writeString(tag_text)
        // A nullable Int cannot be written directly, so a flag goes first: null writes only 0,
        // while 12 writes 1 and then 12, two ints in total.
        if (output_image_count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(output_image_count)
        }
        if (process_time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(process_time)
        }
        parcel.writeString(result_group)
        // A null list is written as a null marker, and createStringArrayList turns that marker
        // back into null.
        parcel.writeStringList(people)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "GalbeRioCollection(id=$id, title=$title, paywall_asset=$paywall_asset, tag_text=$tag_text, output_image_count=$output_image_count, process_time=$process_time, result_group=$result_group, people=$people)"
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioCollection> {
        /**
         * Reads must follow writeToParcel's exact order; swapping two readString calls would
         * silently put values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): GalbeRioCollection {
            return GalbeRioCollection(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GalbeRioCollection?> {
            return arrayOfNulls(size)
        }
    }
}
