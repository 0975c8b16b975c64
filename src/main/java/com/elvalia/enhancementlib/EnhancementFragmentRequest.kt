/*
 * Carries the input for an enhancement fragment between Android components by writing it into a
 * Parcel by hand. writeToParcel and createFromParcel must keep the same field order, because a
 * Parcel stores no field names.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

data class EnhancementFragmentRequest(
    val filePath: String,
    val appID: String,
    val callerID: String,
    val imageTransformationData: EnhancementImageTransformationData?,
    val showBoosterViewOnLoading: Boolean,
    val excludedEnhancementTypes: List<EnhancementType>,
    val showComingSoonType: Boolean,
    val enhancementTypeModelData: EnhancementTypeModelData
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<EnhancementFragmentRequest> = object :
            Parcelable.Creator<EnhancementFragmentRequest> {
            // Reads fields in exactly the order writeToParcel wrote them. A null string or null
            // model data throws through !!, and an unknown enum name throws from valueOf.
            override fun createFromParcel(source: Parcel): EnhancementFragmentRequest {
                return EnhancementFragmentRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else EnhancementImageTransformationData.CREATOR.createFromParcel(
                        source
                    ),
                    source.readInt() != 0,
                    List(source.readInt()) { EnhancementType.valueOf(source.readString()!!) },
                    source.readInt() != 0,
                    source.readParcelable<EnhancementTypeModelData>(EnhancementTypeModelData::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<EnhancementFragmentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(appID)
        dest.writeString(callerID)
        if (imageTransformationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline without a class name, so the reader calls
            // EnhancementImageTransformationData.CREATOR directly after the presence flag.
            imageTransformationData.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showBoosterViewOnLoading) 1 else 0)
        // For two excluded types this writes the int 2 and then their two names, and the reader's
        // List(2) loop reads the two strings back.
        dest.writeInt(excludedEnhancementTypes.size)
        excludedEnhancementTypes.forEach {
            dest.writeString(it.name)
        }
        dest.writeInt(if (showComingSoonType) 1 else 0)
        // writeParcelable also records the class name, which is why this field is read back with
        // readParcelable and a class loader.
        dest.writeParcelable(enhancementTypeModelData, flags)
    }
}
