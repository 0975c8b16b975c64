/*
 * Models the kinds of share target as a sealed hierarchy with two subclasses, General and
 * WhatsApp, each carrying a text and an icon Int. The two subclasses have identical bodies: value
 * equality on both ints, limited to the same subclass, a matching hash, and Parcelable support
 * that writes text and then icon. A parceled value's subclass is not carried by these ints.
 * Parcel.writeParcelable records the class, and that selects which nested CREATOR rebuilds it.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare.data

import android.os.Parcel
import android.os.Parcelable

sealed class BottomSheetShareType(
    open val text: Int,
    open val icon: Int
) : Parcelable {

    class General(
        override val text: Int,
        override val icon: Int
    ) : BottomSheetShareType(text, icon) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Checking the concrete subclass keeps General(1, 2) and WhatsApp(1, 2) unequal, even
            // though their hashes match.
            if (other !is General) return false

            if (text != other.text) return false
            if (icon != other.icon) return false

            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "General(text=$text, icon=$icon)"
        }

        override fun hashCode(): Int {
            // An Int hashes to itself, so text 2 and icon 3 give 31 * 2 + 3 = 65.
            var result = text.hashCode()
            result = 31 * result + icon.hashCode()
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(text)
            dest.writeInt(icon)
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
         * lookup needs. Reads must stay in the same text-then-icon order that writeToParcel uses.
         */
        companion object CREATOR : Parcelable.Creator<General> {
            override fun createFromParcel(parcel: Parcel): General {
                return General(
                    text = parcel.readInt(),
                    icon = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<General?> {
                return arrayOfNulls(size)
            }
        }
    }

    class WhatsApp(
        override val text: Int,
        override val icon: Int
    ) : BottomSheetShareType(text, icon) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WhatsApp) return false

            if (text != other.text) return false
            if (icon != other.icon) return false

            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "WhatsApp(text=$text, icon=$icon)"
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + icon.hashCode()
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(text)
            dest.writeInt(icon)
        }

        companion object CREATOR : Parcelable.Creator<WhatsApp> {
            override fun createFromParcel(parcel: Parcel): WhatsApp {
                return WhatsApp(
                    text = parcel.readInt(),
                    icon = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WhatsApp?> {
                return arrayOfNulls(size)
            }
        }
    }


}
