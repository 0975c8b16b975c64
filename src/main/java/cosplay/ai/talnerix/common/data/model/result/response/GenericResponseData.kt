/*
 * Wraps a nullable list of GenericResponseContent entries and an optional ResultProcess, and makes
 * them Parcelable. Writing and reading follow the same sequence: first the content list, behind a
 * presence flag, a size and a null flag for each entry, then a presence flag for process followed
 * by its own data. Each entry is parcelled by GenericResponseContent's own writeToParcel and
 * rebuilt through its CREATOR, so both classes must keep their formats in step.
 */
package cosplay.ai.talnerix.common.data.model.result.response

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.result.ResultProcess

class GenericResponseData(
    val content: List<GenericResponseContent?>?,
    val process: ResultProcess? = null
) : Parcelable {
    /**
     * Its read order must mirror writeToParcel: the content block comes first, then the process
     * flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.let {
            if (it.readInt()!=0) {
                // For example, ints 1, 3, 1 followed by an entry, then 0, 0 give three slots:
                // [entry, null, null].
                val readInt = it.readInt()
                val dataList = ArrayList<GenericResponseContent?>(readInt)
                for (i in 0 until readInt) {
                    dataList.add(
                        if (it.readInt() == 0)
                            null
                        else
                            GenericResponseContent.CREATOR.createFromParcel(it)
                    )
                }
                dataList
            } else null
        },
        if(parcel.readInt()==0)
            null
        else
            ResultProcess.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag and size, then every entry behind its own null flag
        content?.also { entries ->
            dest.writeInt(1)
            dest.writeInt(entries.size)
            for (entry in entries) {
                if (entry == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    entry.writeToParcel(dest, flags)
                }
            }
        } ?: dest.writeInt(0)

        // The 0/1 flag tells the reader whether ResultProcess data follows.
        if (process == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            process.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericResponseData> =
            object : Parcelable.Creator<GenericResponseData> {
                override fun createFromParcel(parcel: Parcel): GenericResponseData {
                    return GenericResponseData(parcel)
                }

                override fun newArray(size: Int) = arrayOfNulls<GenericResponseData>(size)
            }
    }
}
