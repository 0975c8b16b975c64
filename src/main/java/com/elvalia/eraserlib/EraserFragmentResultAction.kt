/*
 * Describes how the user left the eraser fragment, as one of three Parcelable results: apply with
 * a file path and eraser type, a ProClicked result with its origin, or cancel. Data cases parcel
 * their fields in a fixed order. The data objects write a single int and return their singleton on
 * read, so equality and when-branches keep working after unparceling.
 */
package com.elvalia.eraserlib

import android.os.Parcel
import android.os.Parcelable

sealed class EraserFragmentResultAction : Parcelable {

    /**
     * Result of applying; hasAnyChange is parceled as 1 or 0 after the path and the eraser type's
     * name.
     */
    data class ApplyClicked(
        val filePath: String,
        val eraserType: EraserType,
        val hasAnyChange: Boolean
    ) : EraserFragmentResultAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ApplyClicked> = object : Parcelable.Creator<ApplyClicked> {
                override fun createFromParcel(parcel: Parcel): ApplyClicked {
                    return ApplyClicked(
                        parcel.readString()!!,
                        EraserType.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ApplyClicked?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(filePath)
            out.writeString(eraserType.name)
            out.writeInt(if (hasAnyChange) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class ProClicked(
        val originInfo: OriginInfo
    ) : EraserFragmentResultAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProClicked> = object : Parcelable.Creator<ProClicked> {
                override fun createFromParcel(parcel: Parcel): ProClicked {
                    return ProClicked(
                        parcel.readParcelable<OriginInfo>(
                            ProClicked::class.java.classLoader
                        )!!
                    )
                }

                override fun newArray(size: Int): Array<ProClicked?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(originInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Origin of a ProClicked tap; each subtype is a singleton with its own CREATOR, because
         * Parcel looks the creator up on the concrete class.
         */
        sealed class OriginInfo : Parcelable {
            data object Booster : OriginInfo() {
                @JvmField
                val CREATOR: Parcelable.Creator<Booster> = object : Parcelable.Creator<Booster> {
                    override fun createFromParcel(parcel: Parcel): Booster {
                        // Consumes the int written by writeToParcel so the parcel position stays
                        // aligned; the value itself is ignored.
                        parcel.readInt()
                        return Booster
                    }

                    override fun newArray(size: Int): Array<Booster?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    // Writes one int so there is a matching read; the object holds no state to
                    // store.
                    out.writeInt(1)
                }

                override fun describeContents(): Int {
                    return 0
                }
            }

            data object AdvancedEraser : OriginInfo() {
                @JvmField
                val CREATOR: Parcelable.Creator<AdvancedEraser> = object : Parcelable.Creator<AdvancedEraser> {
                    override fun createFromParcel(parcel: Parcel): AdvancedEraser {
                        parcel.readInt()
                        return AdvancedEraser
                    }

                    override fun newArray(size: Int): Array<AdvancedEraser?> {
                        return arrayOfNulls(size)
                    }
                }

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(1)
                }

                override fun describeContents(): Int {
                    return 0
                }

            }
        }

    }

    /**
     * Cancel result with no data; it parcels the same single int as the OriginInfo objects and
     * unparcels to the one shared instance.
     */
    data object CancelClicked : EraserFragmentResultAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelClicked> = object : Parcelable.Creator<CancelClicked> {
            override fun createFromParcel(parcel: Parcel): CancelClicked {
                parcel.readInt()
                return CancelClicked
            }

            override fun newArray(size: Int): Array<CancelClicked?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

    }
}
