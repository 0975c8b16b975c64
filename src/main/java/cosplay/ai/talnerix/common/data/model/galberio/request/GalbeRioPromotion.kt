/*
 * Holds three strings describing a collection's promotion and round-trips them through a Parcel.
 * No presence flags are needed because writeString already carries null.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioPromotion(
    val collection: String?,
    val usage_state: String?,
    val version: String?
) : Parcelable {

    override fun toString(): String {
        return "GalbeRioPromotion(collection=$collection, usage_state=$usage_state, version=$version)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collection)
        parcel.writeString(usage_state)
        parcel.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioPromotion> {
        /**
         * Fields are read back in the order writeToParcel wrote them: collection, then
         * usage_state, then version.
         */
        override fun createFromParcel(parcel: Parcel): GalbeRioPromotion {
            return GalbeRioPromotion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Allocates a null-filled typed array for Parcel to fill when unparcelling arrays of
         * promotions.
         */
        override fun newArray(size: Int): Array<GalbeRioPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
