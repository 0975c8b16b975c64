/*
 * Holds a test group, a test id and a list of named event values, and makes them parcelable so
 * they can cross Android component boundaries. writeToParcel and the nested Creator must keep the
 * same field order: count, each pair, group, id. equals and hashCode use the same three fields.
 */
package com.elvalia.paywalllib.common.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class PaywallTestData(
    testGroup: String?,
    testId: String?,
    eventData: ArrayList<Pair<String, Any>>,
) : Parcelable {
    /**
     * The ArrayList passed to the constructor is exposed read-only as a List.
     */
    val eventData: List<Pair<String, Any>> = eventData

    val testGroup: String? = testGroup
    val testId: String? = testId

    override fun toString(): String {
        return "PaywallTestData(eventData=$eventData, testGroup=$testGroup, testID=$testId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallTestData) return false

        if (eventData != other.eventData) return false
        if (testGroup != other.testGroup) return false
        if (testId != other.testId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventData.hashCode()
        // Null strings hash as 0; e.g. eventData hash h, null group and id "x" give 31*(31*h) +
        // "x".hashCode().
        result = 31 * result + (testGroup?.hashCode() ?: 0)
        result = 31 * result + (testId?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(eventData.size)
            eventData.forEach {
                // Each Pair and the value it holds must be Serializable, or writing throws at
                // runtime.
                writeSerializable(it as Serializable)
            }
            writeString(testGroup)
            writeString(testId)
        }
    }

    class Creator : Parcelable.Creator<PaywallTestData> {
        override fun createFromParcel(parcel: Parcel): PaywallTestData {
            val size = parcel.readInt()
            val list = ArrayList<Pair<String, Any>>(size)
            for (i in 0 until size) {
                list.add(parcel.readSerializable() as Pair<String, Any>)
            }
            // The group is read before the id, as writeToParcel wrote them, and the constructor
            // takes them in that order.
            return PaywallTestData(
                parcel.readString(), parcel.readString(), list,
            )
        }

        override fun newArray(size: Int): Array<PaywallTestData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallTestData> = Creator()
    }
}
