/*
 * A Parcelable holder for three optional strings and a required result entity, written and read in
 * one fixed order.
 */
package cosplay.ai.talnerix.common.data.model.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

data class OpenModelIdData(
    val path: String?,
    val collection: String?,
    val usage_state: String?,
    val entity: CosplayResultEntity
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OpenModelIdData> {
        /**
         * Reads must mirror writeToParcel exactly: three strings, then the entity's fields inline
         * with no presence flag.
         */
        override fun createFromParcel(parcel: Parcel): OpenModelIdData {
            return OpenModelIdData(
                parcel.readString(),  // path
                parcel.readString(),  // collection
                parcel.readString(),  // usage_state
                parcelableCreator<CosplayResultEntity>().createFromParcel(parcel) // entity
            )
        }

        override fun newArray(size: Int): Array<OpenModelIdData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(collection)
        parcel.writeString(usage_state)
        // The entity is written in place through its own writeToParcel, so createFromParcel can
        // rebuild it with the entity's generated creator.
        entity.writeToParcel(parcel, flags)
    }
}
