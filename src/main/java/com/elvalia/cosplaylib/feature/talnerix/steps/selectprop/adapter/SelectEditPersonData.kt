/*
 * Holds the state of one list row for choosing and editing a person's images, and writes it to and
 * reads it back from an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order. Each nullable Int or Boolean is preceded by a 0/1
 * presence flag, and the image list is preceded by its count and followed by each item's own
 * parcel form. Adding or reordering a field means changing both sides together.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class SelectEditPersonData(
    override val id: String?,
    val imageResourceDoneId: Int?,
    val imageResourceErrorId: Int?,
    val imageDotResourceId: Int?,
    val title: String?,
    val gender: String?,
    val processId: String,
    val position: Int,
    val imageLimit: Int,
    var isExpanded: Boolean,
    var isEnabled: Boolean,
    var isError: Boolean?,
    var lastSelectedSkinTone: String?,
    var selectedImages: ArrayList<MediaUriDataViewData>,
): BaseAdapterData, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null value writes only 0, while a present value writes 1 and then the Int, so the
        // reader takes one or two Ints. For example, null gives [0] and 5 gives [1, 5].
        if (imageResourceDoneId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(imageResourceDoneId)
        }
        if (imageResourceErrorId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(imageResourceErrorId)
        }
        if (imageDotResourceId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(imageDotResourceId)
        }
        parcel.writeString(title)
        parcel.writeString(gender)
        // processId is non-null in this class, and createFromParcel depends on that when it
        // applies !! to it.
        parcel.writeString(processId)
        parcel.writeInt(position)
        parcel.writeInt(imageLimit)
        // Booleans are stored as Int 1 or 0 and are read back as true for any nonzero value.
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        // This stores three states: null gives [0], false gives [1, 0] and true gives [1, 1].
        if (isError == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isError as Boolean) 1 else 0)
        }
        parcel.writeString(lastSelectedSkinTone)
        // The count goes first so the reader knows how many items follow. Items are written
        // without a class name, so the reader must use MediaUriDataViewData's creator directly.
        parcel.writeInt(selectedImages.size)
        selectedImages.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * Returning 0 means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectEditPersonData> = object : Parcelable.Creator<SelectEditPersonData> {
            override fun createFromParcel(parcel: Parcel): SelectEditPersonData {
                val id = parcel.readString()
                val hasImageResourceDoneId = parcel.readInt() != 0
                val imageResourceDoneId = if (hasImageResourceDoneId) parcel.readInt() else null
                val hasImageResourceErrorId = parcel.readInt() != 0
                val imageResourceErrorId = if (hasImageResourceErrorId) parcel.readInt() else null
                val hasImageDotResourceId = parcel.readInt() != 0
                val imageDotResourceId = if (hasImageDotResourceId) parcel.readInt() else null
                val title = parcel.readString()
                val gender = parcel.readString()
                val processId = parcel.readString()
                val position = parcel.readInt()
                val imageLimit = parcel.readInt()
                val isExpanded = parcel.readInt() != 0
                val isEnabled = parcel.readInt() != 0
                val hasIsError = parcel.readInt() != 0
                val isError = if (hasIsError) parcel.readInt() != 0 else null
                val lastSelectedSkinTone = parcel.readString()
                val selectedImagesSize = parcel.readInt()
                // The list capacity is set to the count read from the parcel.
                val selectedImages = ArrayList<MediaUriDataViewData>(selectedImagesSize)
                // parcelableCreator returns MediaUriDataViewData's creator, and each call reads
                // one item's fields from the current parcel position.
                repeat(selectedImagesSize) { selectedImages.add(parcelableCreator<MediaUriDataViewData>().createFromParcel(parcel)) }
                // The processId!! below throws if the parcel held a null string in that slot.
                return SelectEditPersonData(
                    id = id,
                    imageResourceDoneId = imageResourceDoneId,
                    imageResourceErrorId = imageResourceErrorId,
                    imageDotResourceId = imageDotResourceId,
                    title = title,
                    gender = gender,
                    processId = processId!!,
                    position = position,
                    imageLimit = imageLimit,
                    isExpanded = isExpanded,
                    isEnabled = isEnabled,
                    isError = isError,
                    lastSelectedSkinTone = lastSelectedSkinTone,
                    selectedImages = selectedImages,
                )
            }

            // Returns a null-filled array of the requested size, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<SelectEditPersonData?> = arrayOfNulls(size)
        }
    }
}
