/*
 * Holds six nullable lists of color and hex pairs plus a season string, and copies them through an
 * Android Parcel. writeToParcel repeats one block per list, and Creator.createFromParcel repeats
 * the matching read block in the same order, rebuilding each entry through ColorInfo.CREATOR.
 * Because slots are positional, adding, removing or reordering a list needs the same edit in both
 * methods. The nested ColorInfo here is its own type, separate from the palette entry type in
 * ColorAnalysisContextData, and its first field is color rather than name.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcel layout is six list blocks in constructor order (suiting, avoid, jewelry, eyeshadow,
 * lip, hair), then season.
 */
class ExtendedColorAnalysisContextData(
    val suiting_colors: List<ColorInfo>?,
    val avoid_colors: List<ColorInfo>?,
    val jewelry_colors: List<ColorInfo>?,
    val eyeshadow_colors: List<ColorInfo>?,
    val lip_colors: List<ColorInfo>?,
    val hair_colors: List<ColorInfo>?,
    val season: String?
) : Parcelable {

    // Each null list is written as 0; otherwise 1, the size, then each item.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: suiting with two entries, avoid null and the other four empty writes 1, 2, four
        // strings, then 0, then 1, 0 four times, then season.
        val suiting_colors = this.suiting_colors
        if (suiting_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suiting_colors.size)
            // Entries are written inline with no per-item header, so the reader must pull exactly
            // size entries through ColorInfo.CREATOR.
            for (info in suiting_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        val avoid_colors = this.avoid_colors
        if (avoid_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avoid_colors.size)
            for (info in avoid_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        val jewelry_colors = this.jewelry_colors
        if (jewelry_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(jewelry_colors.size)
            for (info in jewelry_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        val eyeshadow_colors = this.eyeshadow_colors
        if (eyeshadow_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eyeshadow_colors.size)
            for (info in eyeshadow_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        val lip_colors = this.lip_colors
        if (lip_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lip_colors.size)
            for (info in lip_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        val hair_colors = this.hair_colors
        if (hair_colors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hair_colors.size)
            for (info in hair_colors) {
                info.writeToParcel(parcel, flags)
            }
        }
        // The season comes after all six blocks, so a reader must consume every list before
        // reaching it.
        parcel.writeString(season)
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedColorAnalysisContextData> = Creator()
    }

    class Creator : Parcelable.Creator<ExtendedColorAnalysisContextData> {
        override fun createFromParcel(parcel: Parcel): ExtendedColorAnalysisContextData {
            // A flag of 0 gives null; any other value is treated as present and must be followed
            // by the count.
            val suitingColors = if (parcel.readInt() == 0) {
                null
            } else {
                // The count sizes the ArrayList up front, and a negative count read from the
                // parcel makes ArrayList throw.
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // This is the second block, avoid_colors; these six reads must stay in the order of
            // the six write blocks.
            val avoidColors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val jewelryColors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val eyeshadowColors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val lipColors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // This is the last list block; after it, the parcel position sits at the season
            // string.
            val hairColors = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorInfo>(size)
                for (i in 0 until size) {
                    list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Read last, matching writeToParcel; readString returns null here if null was written.
            val season = parcel.readString()
            // Arguments go in constructor order, which also matches the read order above.
            return ExtendedColorAnalysisContextData(
                suitingColors,
                avoidColors,
                jewelryColors,
                eyeshadowColors,
                lipColors,
                hairColors,
                season
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ExtendedColorAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each entry takes two string slots, color then hex_code, and either may be null.
     */
    data class ColorInfo(
        val color: String?,
        val hex_code: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(color)
            parcel.writeString(hex_code)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ColorInfo> = Creator()
        }

        class Creator : Parcelable.Creator<ColorInfo> {
            /**
             * Reads color before hex_code, matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): ColorInfo {
                return ColorInfo(
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ColorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
