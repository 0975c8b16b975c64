package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * La clase que representa un elemento del historial de resultados.
 *
 * @property id identificador del item
 * @property correlation_id identificador de correlación
 * @property startTime marca de tiempo de inicio
 * @property isUploaded si ya se subió el archivo
 * @property uploadArgument Los datos del upload
 * @property resultUiData Los datos para la UI
 */

data class HistoryAdapterData(
    override val id: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val uploadArgument: UploadBaseArg,
    val resultUiData: ResultData?
) : BaseAdapterData, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone
     * misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcelableCreator<UploadBaseArg>().createFromParcel(parcel),
        if (parcel.readInt() != 0) ResultData.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(correlation_id)
        // writeLong cannot carry null, so a 0 or 1 flag comes first and the constructor reads it
        // before the long.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        // Stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isUploaded) 1 else 0)
        // Written with no null flag because uploadArgument is non-null, so its bytes always follow
        // directly.
        uploadArgument.writeToParcel(parcel, flags)
        // Same flag scheme as startTime. A 1 is followed by the ResultData's own parcel data.
        if (resultUiData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultUiData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryAdapterData> {
        override fun createFromParcel(parcel: Parcel): HistoryAdapterData {
            return HistoryAdapterData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryAdapterData?> {
            return arrayOfNulls(size)
        }
    }
}
