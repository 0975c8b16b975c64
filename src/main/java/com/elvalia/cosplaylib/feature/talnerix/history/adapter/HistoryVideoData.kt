package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import androidx.media3.exoplayer.ExoPlayer
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * La clase que representa un elemento de video del historial de resultados.
 *
 * @property id identificador del item
 * @property invoiceToken el token del invoice
 * @property correlation_id identificador de correlación
 * @property startTime marca de tiempo de inicio
 * @property isUploaded si ya se subió el archivo
 * @property uploadArgument Los datos del upload
 * @property resultUiData Los datos para la UI
 */

data class HistoryVideoData(
    override val id: String?,
    val invoiceToken: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    val uploadArgument: UploadBaseArg,
    val resultUiData: ResultData?,
    val url: String?,
    val size: Int
) : BaseAdapterData, Parcelable {

    /**
     * Must mirror writeToParcel field for field. productType follows isUploaded, and url and size
     * come last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcelableCreator<UploadBaseArg>().createFromParcel(parcel),
        if (parcel.readInt() != 0) ResultData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(invoiceToken)
        parcel.writeString(correlation_id)
        // A 0 or 1 flag precedes the long because writeLong has no null form.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeString(productType)
        uploadArgument.writeToParcel(parcel, flags)
        // 0 marks a null resultUiData. 1 is followed by its parcel data, and then url and size.
        if (resultUiData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultUiData.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        parcel.writeInt(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString and is
     * never parceled. It is null after restoring from a parcel.
     */
    var player: ExoPlayer? = null
    companion object CREATOR : Parcelable.Creator<HistoryVideoData> {
        override fun createFromParcel(parcel: Parcel): HistoryVideoData {
            return HistoryVideoData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryVideoData?> {
            return arrayOfNulls(size)
        }
    }
}
