/*
 * Models a server error payload that holds one nested key and message pair, and lets both levels
 * travel through an Android Parcel. The outer body writes no fields of its own, so its parcel
 * bytes are just the inner error's two strings.
 */
package cosplay.ai.talnerix.common.data.model.galberio.response

import android.os.Parcel
import android.os.Parcelable

data class ErrorBody(
    val error: Error
) : Parcelable {

    data class Error(
        val key: String,
        val message: String,
    ) : Parcelable {
        companion object{
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                // Reads the key and then the message, in the order writeToParcel writes them. A
                // null string read back makes the non-null assertion throw.
                override fun createFromParcel(parcel: Parcel): Error = Error(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
            writeString(key)
            writeString(message)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorBody> {
            override fun createFromParcel(parcel: Parcel): ErrorBody = ErrorBody(Error.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<ErrorBody?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        error.writeToParcel(this, flags)
    }
}
