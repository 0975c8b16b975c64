/*
 * Defines the result payloads handed between Android components, with one subclass per analysis
 * kind, each carrying the image path or paths and an optional context object. Every subclass
 * writes the same Parcel layout: the path or path list, an int presence flag, then, only when the
 * flag is 1, the context object's own fields. The secondary Parcel constructors read these values
 * back in exactly that order and pass the remaining bytes to the context type's CREATOR, so a
 * writer and its reader must always be changed together.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, its direct subclasses are limited to its own module and package, which lets a when
 * over a result be exhaustive.
 */
sealed class AiTemplateResultData : Parcelable {
    /**
     * Both properties take part in the generated equals and hashCode, so two results with the same
     * path but different context data are unequal.
     */
    data class CategoryIs(
        val filePath : String,
        val contextData : CategoryIsContextData?
    ) : AiTemplateResultData() {
        /**
         * Reads fields in the order writeToParcel wrote them; readString()!! throws
         * NullPointerException if a null string sits at this position, which this class's writer
         * never produces because filePath is non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                // Only 0 means absent, and any other int makes the following bytes be parsed as
                // context data; for CategoryIs("a.jpg", null) the parcel holds "a.jpg" then 0, so
                // reading stops after the flag.
                if (it == 0) {
                    null
                } else {
                    // The context type reads its own fields straight from this parcel position
                    // with no length prefix, so its reader must consume exactly what its writer
                    // wrote or every later read in the parcel shifts.
                    CategoryIsContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        /**
         * Returning 0 declares that the flattened contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeString(this.filePath)

            // The flag goes before the context fields because the reader needs it to decide
            // whether any context bytes follow.
            if (contextData == null) {
                dest?.writeInt(0)
            } else {
                dest?.writeInt(1)
                // The non-null smart cast works here only because contextData is a val.
                this.contextData.writeToParcel(dest, flags)
            }
        }

        /**
         * The companion is named CREATOR because the Parcelable contract looks up a static field
         * of that name to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<CategoryIs> {
            override fun createFromParcel(parcel: Parcel): CategoryIs {
                return CategoryIs(parcel)
            }

            /**
             * Array slots start null and are filled by the caller.
             */
            override fun newArray(size: Int): Array<CategoryIs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as CategoryIs, with ColorAnalysisContextData as the optional trailing part.
     */
    data class ColorAnalysis(
        val filePath : String,
        val contextData : ColorAnalysisContextData?
    ) : AiTemplateResultData() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    // Consumes the ColorAnalysisContextData fields that follow a nonzero flag.
                    ColorAnalysisContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeString(this.filePath)

            if (contextData == null) {
                dest?.writeInt(0)
            } else {
                dest?.writeInt(1)
                this.contextData.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ColorAnalysis> {
            override fun createFromParcel(parcel: Parcel): ColorAnalysis {
                return ColorAnalysis(parcel)
            }

            override fun newArray(size: Int): Array<ColorAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Same layout as CategoryIs, with ExtendedColorAnalysisContextData as the optional trailing
     * part.
     */
    data class ExtendedColorAnalysis(
        val filePath : String,
        val contextData : ExtendedColorAnalysisContextData?
    ) : AiTemplateResultData() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    ExtendedColorAnalysisContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeString(this.filePath)

            if (contextData == null) {
                dest?.writeInt(0)
            } else {
                dest?.writeInt(1)
                this.contextData.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ExtendedColorAnalysis> {
            override fun createFromParcel(parcel: Parcel): ExtendedColorAnalysis {
                return ExtendedColorAnalysis(parcel)
            }

            override fun newArray(size: Int): Array<ExtendedColorAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as CategoryIs, with StyleAnalysisContextData as the optional trailing part.
     */
    data class StyleAnalysis(
        val filePath : String,
        val contextData : StyleAnalysisContextData?
    ) : AiTemplateResultData() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    StyleAnalysisContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest?.writeString(this.filePath)

            if (contextData == null) {
                dest?.writeInt(0)
            } else {
                dest?.writeInt(1)
                this.contextData.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<StyleAnalysis> {
            override fun createFromParcel(parcel: Parcel): StyleAnalysis {
                return StyleAnalysis(parcel)
            }

            override fun newArray(size: Int): Array<StyleAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as CategoryIs, with RoastMyStyleContextData as the optional trailing part.
     */
    data class RoastMyStyle(
        val filePath : String,
        val contextData : RoastMyStyleContextData?
    ) : AiTemplateResultData() {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    RoastMyStyleContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.filePath)

            if (contextData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                this.contextData.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<RoastMyStyle> {
            override fun createFromParcel(parcel: Parcel): RoastMyStyle {
                return RoastMyStyle(parcel)
            }

            override fun newArray(size: Int): Array<RoastMyStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The only subclass that holds several paths, so its first parcel field is a string list
     * rather than a single string.
     */
    data class ThisOrThat(
        val filePaths : List<String>,
        val contextData : ThisOrThatContextData?
    ) : AiTemplateResultData() {
        /**
         * createStringArrayList reads a count and then that many strings; an empty list
         * round-trips as empty, while a stored count of -1 yields null and the !! throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    ThisOrThatContextData.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList writes the list size followed by each element, which is the shape
            // createStringArrayList expects in the constructor above.
            dest?.writeStringList(this.filePaths)

            if (contextData == null) {
                dest?.writeInt(0)
            } else {
                dest?.writeInt(1)
                this.contextData.writeToParcel(dest, flags)
            }
        }

        /**
         * Rebuilds a ThisOrThat through the Parcel constructor, so the list, flag and optional
         * context are read in write order.
         */
        companion object CREATOR : Parcelable.Creator<ThisOrThat> {
            override fun createFromParcel(parcel: Parcel): ThisOrThat {
                return ThisOrThat(parcel)
            }

            override fun newArray(size: Int): Array<ThisOrThat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
