/*
 * Carries one prompt choice with its title, gender, output count and an optional promotion, and
 * makes it Parcelable by hand. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR sends unparceling through that constructor. equals and hashCode cover the
 * same five properties.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioSelectionLocal(
    val prompt_id: String?,
    val title: String?,
    val gender: String?,
    val output_image_count: Int?,
    var promotion: GalbeRioPromotion?
) : Parcelable {
    override fun toString(): String {
        return "GalbeRioSelectionLocal(prompt_id=$prompt_id, title=$title, gender=$gender, output_image_count=$output_image_count, promotion=$promotion)"
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then a 0/1 flag before the count,
     * then a 0/1 flag before the nested promotion. For example, flag 1 then 5 gives an
     * output_image_count of 5, while flag 0 gives null and reads no value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt()==0) null else GalbeRioPromotion.CREATOR.createFromParcel(parcel)

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt_id)
        parcel.writeString(title)
        parcel.writeString(gender)
        // Presence flag followed by the value
        output_image_count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The promotion is written inline after a 1 flag through its own writeToParcel, and the
        // constructor reads it back through GalbeRioPromotion.CREATOR.
        if (promotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because promotion is a var, so the null check above does not
            // smart-cast it.
            promotion!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalbeRioSelectionLocal) return false

        if (prompt_id != other.prompt_id) return false
        if (title != other.title) return false
        if (gender != other.gender) return false
        if (output_image_count != other.output_image_count) return false
        if (promotion != other.promotion) return false

        return true
    }

    /**
     * Because promotion is a var, assigning it changes this hash, and an instance already stored
     * in a hash-based collection is then left under a stale hash.
     */
    override fun hashCode(): Int {
        var result = prompt_id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (output_image_count?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        return result
    }

    /**
     * The Parcelable framework looks up the companion by the name CREATOR, and newArray returns an
     * array of null slots.
     */
    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionLocal> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionLocal {
            return GalbeRioSelectionLocal(parcel)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionLocal?> {
            return arrayOfNulls(size)
        }
    }
}
