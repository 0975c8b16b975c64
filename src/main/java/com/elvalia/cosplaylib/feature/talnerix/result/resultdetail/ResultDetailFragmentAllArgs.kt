/*
 * Rebuilds the result detail fragment's navigation arguments from a Bundle. The "resultDetailData"
 * key must be present, but its value may be null. fromBundle sets the class loader, checks the
 * key, checks that the type is Parcelable or Serializable, and then reads the value. equals,
 * hashCode and toString each use only that single field.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData
import java.io.Serializable

data class ResultDetailFragmentAllArgs(
    val resultDetailData: ResultDetailData?
) {

    companion object ResultDetailFragmentAllArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultDetailFragmentAllArgs {
            // Setting the class loader first lets the Bundle unparcel ResultDetailData with this
            // class's loader when bundle.get reads it.
            bundle.classLoader = ResultDetailFragmentAllArgs::class.java.classLoader
            val __resultDetailData : ResultDetailData?
            if (bundle.containsKey("resultDetailData")) {
                // This is a check on the type, not on the stored value, so its outcome is the same
                // on every call.
                if (Parcelable::class.java.isAssignableFrom(ResultDetailData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ResultDetailData::class.java)) {
                    __resultDetailData = bundle.get("resultDetailData") as ResultDetailData?
                } else {
                    throw UnsupportedOperationException(ResultDetailData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key fails here, whereas a key that is present with a null value yields
                // args whose resultDetailData is null.
                throw IllegalArgumentException("Required argument \"resultDetailData\" is missing and does not have an android:defaultValue")
            }
            return ResultDetailFragmentAllArgs(__resultDetailData)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultDetailFragmentAllArgs) return false
        if (resultDetailData != other.resultDetailData) return false
        return true
    }

    override fun hashCode(): Int {
        // A null resultDetailData hashes to 0, which keeps this consistent with equals treating
        // two null fields as equal.
        var result = resultDetailData?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ResultDetailFragmentAllArgs(resultDetailData=$resultDetailData)"
    }
}
