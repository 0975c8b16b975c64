/*
 * Holds one effect entry's sample, name, pro flag and deeplink for adapter lists, and carries it
 * across Android parcels. The parcel constructor must read fields in the same order, with the same
 * presence markers, that writeToParcel writes them; CREATOR rebuilds instances through that
 * constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.common

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.common.data.Deeplink
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class EffectListData(val sample: String?,
    val name: String?,
    val isPro: Boolean?,
    val deeplink: Deeplink?
) : BaseAdapterData, Parcelable {
    /**
     * The id comes from name, or an empty string when name is null; the setter discards any
     * assigned value.
     */
    override var id: String
        get() = name ?: ""
        set(value) {}

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) Deeplink.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sample)
        parcel.writeString(name)
        if (isPro == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (isPro) 1 else 0)
        }
        if (deeplink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1);
            deeplink.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffectListData> {
        override fun createFromParcel(parcel: Parcel): EffectListData {
            return EffectListData(parcel)
        }

        override fun newArray(size: Int): Array<EffectListData?> {
            return arrayOfNulls(size)
        }
    }
}
