/*
 * Models the states of an image-analysis screen as a sealed hierarchy whose concrete types can all
 * be written into and rebuilt from an Android Parcel. Singleton states, the initial state and each
 * error kind, write one int and read it back, then return the same object instance. Data states
 * write their fields in a fixed order, and their CREATOR reads them back in exactly that order.
 * Readers assert non-null with !!, so a parcel that holds null in one of those slots throws
 * instead of producing a partly filled state.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, a when over it can be exhaustive across InitialState, the Error
 * objects, PreAnalysisReady, Success and LoadingState without an else branch.
 */
sealed class AiTemplateLibImageAnalysisFragmentState : Parcelable {

    object InitialState : AiTemplateLibImageAnalysisFragmentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A single int is written so that createFromParcel has something to consume, which
            // keeps the parcel's read position in step with what was written.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InitialState> = object : Parcelable.Creator<InitialState> {
            override fun createFromParcel(parcel: Parcel): InitialState {
                // The value read is discarded. Identity comes from returning the singleton, so
                // unparcelling never creates a second instance and reference equality still holds.
                parcel.readInt()
                return InitialState
            }

            override fun newArray(size: Int): Array<InitialState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This nested sealed class extends Parcelable directly rather than the outer state class, so
     * its results are not among the outer when branches.
     */
    sealed class ImageAnalysisFragmentResult : Parcelable {

        data class ColorAnalysisUIResultModel(
            var palette: Palette,
            var description: String
        ) : ImageAnalysisFragmentResult() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Palette is written inline without a class-name header, so the reader must call
                // Palette.CREATOR directly at this same position, before the description string.
                palette.writeToParcel(parcel, flags)
                parcel.writeString(description)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ColorAnalysisUIResultModel> =
                    object : Parcelable.Creator<ColorAnalysisUIResultModel> {
                        override fun createFromParcel(parcel: Parcel): ColorAnalysisUIResultModel {
                            return ColorAnalysisUIResultModel(
                                Palette.CREATOR.createFromParcel(parcel),
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<ColorAnalysisUIResultModel?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            data class Palette(
                var title: String,
                var colors: List<String>
            ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(title)
                    // writeStringList stores the element count followed by each string.
                    // createStringArrayList reads that back as an ArrayList, so an empty list
                    // round-trips as an empty list.
                    parcel.writeStringList(colors)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Palette> =
                        object : Parcelable.Creator<Palette> {
                            override fun createFromParcel(parcel: Parcel): Palette {
                                return Palette(
                                    parcel.readString()!!,
                                    parcel.createStringArrayList()!!
                                )
                            }

                            override fun newArray(size: Int): Array<Palette?> {
                                return arrayOfNulls(size)
                            }
                        }
                }
            }
        }
    }

    /**
     * Each Error object follows the InitialState pattern: one int written, one int read back, and
     * the same singleton returned.
     */
    sealed class Error : AiTemplateLibImageAnalysisFragmentState() {
        object NoInternetError : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<NoInternetError> =
                object : Parcelable.Creator<NoInternetError> {
                    override fun createFromParcel(parcel: Parcel): NoInternetError {
                        parcel.readInt()
                        return NoInternetError
                    }

                    override fun newArray(size: Int): Array<NoInternetError?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        object DateTimeError : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<DateTimeError> =
                object : Parcelable.Creator<DateTimeError> {
                    override fun createFromParcel(parcel: Parcel): DateTimeError {
                        parcel.readInt()
                        return DateTimeError
                    }

                    override fun newArray(size: Int): Array<DateTimeError?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        object MultipleFaceFound : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<MultipleFaceFound> =
                object : Parcelable.Creator<MultipleFaceFound> {
                    override fun createFromParcel(parcel: Parcel): MultipleFaceFound {
                        parcel.readInt()
                        return MultipleFaceFound
                    }

                    override fun newArray(size: Int): Array<MultipleFaceFound?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        object NoFaceFound : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<NoFaceFound> =
                object : Parcelable.Creator<NoFaceFound> {
                    override fun createFromParcel(parcel: Parcel): NoFaceFound {
                        parcel.readInt()
                        return NoFaceFound
                    }

                    override fun newArray(size: Int): Array<NoFaceFound?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        object Unknown : Error() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
                override fun createFromParcel(parcel: Parcel): Unknown {
                    parcel.readInt()
                    return Unknown
                }

                override fun newArray(size: Int): Array<Unknown?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class PreAnalysisReady(
        val filePaths: List<String>,
        val analysisType: AiTemplateAnalysisType
    ) : AiTemplateLibImageAnalysisFragmentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The file paths come first and the analysis type second, and the CREATOR below relies
            // on that order.
            parcel.writeStringList(filePaths)
            // The enum is stored by its name, so renaming a constant breaks reading parcels
            // written under the old name, because valueOf throws IllegalArgumentException for a
            // name it does not know.
            parcel.writeString(analysisType.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreAnalysisReady> =
                object : Parcelable.Creator<PreAnalysisReady> {
                    override fun createFromParcel(parcel: Parcel): PreAnalysisReady {
                        return PreAnalysisReady(
                            parcel.createStringArrayList()!!,
                            AiTemplateAnalysisType.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<PreAnalysisReady?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Success wraps one Parcelable result. Unlike Palette, that result is written with
     * writeParcelable, so its class name travels with it.
     */
    data class Success(
        val resultData: AiTemplateResultData
    ) : AiTemplateLibImageAnalysisFragmentState() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    return Success(
                        parcel.readParcelable<AiTemplateResultData>(Success::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flags are passed through unchanged so the nested result sees the same write
            // context as its container.
            parcel.writeParcelable(resultData, flags)
        }
    }

    /**
     * LoadingState carries one string, the path of a saved bitmap file, and it is written and read
     * as the only field.
     */
    data class LoadingState(
        val savedBitmapFile: String
    ) : AiTemplateLibImageAnalysisFragmentState() {

        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoadingState> =
                object : Parcelable.Creator<LoadingState> {
                    override fun createFromParcel(source: Parcel): LoadingState {
                        // A null string in the parcel would fail here through !!, since
                        // savedBitmapFile is declared non-null.
                        return LoadingState(
                            source.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<LoadingState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This single write must stay in sync with the single readString in createFromParcel
            // above.
            parcel.writeString(savedBitmapFile)
        }
    }
}
