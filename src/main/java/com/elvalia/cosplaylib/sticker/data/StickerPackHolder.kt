/*
 * Wraps two store link strings and a list of sticker packs so the whole set can pass through a
 * Parcel. The links are written first, then the pack count, then each pack in StickerPack's own
 * format. Creator reads the same sequence back and rebuilds the list as an ArrayList.
 */
package com.elvalia.cosplaylib.sticker.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class StickerPackHolder(
        val androidPlayStoreLink: String,
        val iosAppStoreLink: String,
        val stickerPacks: ArrayList<StickerPack>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(androidPlayStoreLink)
        parcel.writeString(iosAppStoreLink)
        // The size is written before the packs so the reader can tell how many StickerPack records
        // to consume.
        parcel.writeInt(stickerPacks.size)
        stickerPacks.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StickerPackHolder> {
        override fun createFromParcel(parcel: Parcel): StickerPackHolder {
            // Locals pin the read order before the constructor call; both links are forced
            // non-null and throw if the parcel holds null there.
            val androidPlayStoreLink = parcel.readString()!!
            val iosAppStoreLink = parcel.readString()!!
            val size = parcel.readInt()
            // MutableList calls the pack reader once per index, so a count of 2 consumes two full
            // StickerPack records in order. The result is then copied into an ArrayList to match
            // the property type.
            return StickerPackHolder(
                    androidPlayStoreLink,
                    iosAppStoreLink,
                    MutableList(size) { StickerPack.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList())
            )
        }

        override fun newArray(size: Int): Array<StickerPackHolder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPackHolder> = Creator()
    }
}
