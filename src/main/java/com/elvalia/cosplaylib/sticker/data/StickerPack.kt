/*
 * Carries a sticker pack across Parcel boundaries: writeToParcel flattens the fields in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order. Booleans travel as
 * ints, and the sticker list travels as a count followed by each Sticker's own parcel form. This
 * means Sticker's write and read order must stay in step with this one as well.
 */
package com.elvalia.cosplaylib.sticker.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A whole sticker pack: its identifier, name, publisher, tray image, the stickers it holds
 * and other information about the pack.
 *
 * `stickers` holds the stickers of the pack.
 *
 * `animatedStickerPack` notes if this is an animated sticker set.
 *
 * `version` is the version number of the pack.
 */
data class StickerPack(
        val identifier: String,
        val name: String,
        val publisher: String,
        val trayImageFile: String,
        val imageDataVersion: String,
        val avoidCache: Boolean,
        val publisherEmail: String,
        val publisherWebsite: String,
        val privacyPolicyWebsite: String,
        val licenseAgreementWebsite: String,
        val stickers: List<Sticker>,
        val animatedStickerPack: Boolean,
        val version: Int = 0
) : Parcelable {
    /**
     * The order of writes here is the parcel layout; adding, removing or reordering one without
     * the matching change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        parcel.writeString(publisher)
        parcel.writeString(trayImageFile)
        parcel.writeString(imageDataVersion)
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (avoidCache) 1 else 0)
        parcel.writeString(publisherEmail)
        parcel.writeString(publisherWebsite)
        parcel.writeString(privacyPolicyWebsite)
        parcel.writeString(licenseAgreementWebsite)
        // The count goes first so the reader knows how many sticker records follow; for example,
        // three stickers write 3 and then three string-plus-list records.
        parcel.writeInt(stickers.size)
        stickers.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (animatedStickerPack) 1 else 0)
        // Version is always written even when it holds the default 0, because the reader
        // unconditionally reads a last int.
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StickerPack> {
        override fun createFromParcel(parcel: Parcel): StickerPack {
            // Arguments are positional and must follow the write order exactly; each string is
            // forced non-null, so a null at any string slot throws.
            return StickerPack(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MutableList(parcel.readInt()) { Sticker.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StickerPack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField publishes CREATOR as a static field so Android can locate it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> = Creator()
    }
}
