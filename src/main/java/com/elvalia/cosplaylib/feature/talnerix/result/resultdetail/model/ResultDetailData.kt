/*
 * Carries the data for one result detail view and converts it to and from an Android Parcel by
 * hand. A Parcel holds no field names, so writeToParcel and createFromParcel must handle the
 * fields in exactly the same order. The nested contentDetail list is handled one item at a time by
 * ResultDetailAllData's own writer and CREATOR, so that class's parcel format must match as well.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData

data class ResultDetailData(
    var photoCnt: String? = null,
    var packNum: String? = null,
    var genderType: String? = null,
    var tagText: String? = null,
    var customPaywallImage: String? = null,
    var correlation_id: String? = null,
    var pathType: String? = null,
    var position: Int = 0,
    var collection_id: String? = null,
    var contentDetail: ArrayList<ResultDetailAllData> = arrayListOf()
) : Parcelable {

    /**
     * The order of these writes is the format: nine scalar fields, then the list length and its
     * items. Any change here must be made the same way in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoCnt)
        parcel.writeString(packNum)
        parcel.writeString(genderType)
        parcel.writeString(tagText)
        parcel.writeString(customPaywallImage)
        parcel.writeString(correlation_id)
        parcel.writeString(pathType)
        parcel.writeInt(position)
        parcel.writeString(collection_id)
        // Size followed by each item, without per-item null markers
        parcel.writeInt(contentDetail.size)
        for (data in contentDetail) {
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ResultDetailData> {
        override fun createFromParcel(parcel: Parcel): ResultDetailData {
            val photoCnt = parcel.readString()
            val packNum = parcel.readString()
            val genderType = parcel.readString()
            val tagText = parcel.readString()
            val customPaywallImage = parcel.readString()
            val correlation_id = parcel.readString()
            val pathType = parcel.readString()
            val position = parcel.readInt()
            val collection_id = parcel.readString()
            val size = parcel.readInt()
            // The list is created with room for the number of items that was written. A size of 0
            // gives an empty list and skips the loop.
            val contentDetail = ArrayList<ResultDetailAllData>(size)
            var i = 0
            while (i != size) {
                contentDetail.add(ResultDetailAllData.CREATOR.createFromParcel(parcel))
                i++
            }
            return ResultDetailData(
                photoCnt = photoCnt,
                packNum = packNum,
                genderType = genderType,
                tagText = tagText,
                customPaywallImage = customPaywallImage,
                correlation_id = correlation_id,
                pathType = pathType,
                position = position,
                collection_id = collection_id,
                contentDetail = contentDetail
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<ResultDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
