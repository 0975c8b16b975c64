/*
 * Holds a nullable list of color palettes, each with a nullable list of name and hex pairs, plus a
 * description, and flattens that tree into an Android Parcel. The outer writeToParcel hands each
 * palette to ColorPalette.writeToParcel, which hands each entry to ColorInfo.writeToParcel; each
 * Creator reads back in the same order, calling the nested CREATOR once per item. The layout
 * carries no field tags, so every write and its matching read must stay in step, or each later
 * value is read from the wrong slot.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class ColorAnalysisContextData(
    val color_palette: List<ColorPalette>?,
    val description: String?
) : Parcelable {

    // A null list is written as 0; otherwise 1, the size, then each item.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val color_palette = this.color_palette
        if (color_palette == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color_palette.size)
            for (palette in color_palette) {
                palette.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAnalysisContextData> = Creator()
    }

    class Creator : Parcelable.Creator<ColorAnalysisContextData> {
        override fun createFromParcel(parcel: Parcel): ColorAnalysisContextData {
            // The leading flag keeps null and empty apart: null reads back as null, while an empty
            // list was written as 1 then 0 and reads back as an empty list.
            val palettes = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The size comes straight from the parcel, and ArrayList throws on a negative
                // capacity.
                val list = ArrayList<ColorPalette>(size)
                for (i in 0 until size) {
                    list.add(ColorPalette.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Read after all palettes, matching writeToParcel, where the description follows the
            // list.
            val description = parcel.readString()
            return ColorAnalysisContextData(palettes, description)
        }

        override fun newArray(size: Int): Array<ColorAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }

    data class ColorPalette(
        val name: String?,
        val colors: List<ColorInfo>?
    ) : Parcelable {

        /**
         * For a palette named "warm" with two colors, the layout is the name, 1, 2, then each
         * color's name and hex; a null colors list leaves just the name and 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            val colors = this.colors
            if (colors == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(colors.size)
                for (info in colors) {
                    info.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Holds only name and hex_code, both nullable, so each entry takes exactly two string
         * slots in the parcel.
         */
        data class ColorInfo(
            val name: String?,
            val hex_code: String?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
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

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ColorPalette> = Creator()
        }

        class Creator : Parcelable.Creator<ColorPalette> {
            /**
             * Mirrors ColorPalette.writeToParcel: the name first, then the flag, the count and the
             * entries.
             */
            override fun createFromParcel(parcel: Parcel): ColorPalette {
                val name = parcel.readString()
                val colors = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ColorInfo>(size)
                    for (i in 0 until size) {
                        list.add(ColorInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                return ColorPalette(name, colors)
            }

            override fun newArray(size: Int): Array<ColorPalette?> {
                return arrayOfNulls(size)
            }
        }
    }
}
