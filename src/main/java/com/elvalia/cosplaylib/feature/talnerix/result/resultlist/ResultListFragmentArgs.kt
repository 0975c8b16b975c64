/*
 * Rebuilds the result list screen's navigation argument from a Bundle. Before reading the value,
 * it checks that the key is present and that ResultNavigationData can be stored in a bundle at
 * all.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import java.io.Serializable

data class ResultListFragmentArgs(
    val resultNavArg: ResultNavigationData?
) {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultListFragmentArgs {
            // Setting the class loader lets the bundle unparcel ResultNavigationData using the
            // app's classes.
            bundle.classLoader = ResultListFragmentArgs::class.java.classLoader
            // The key must exist, but it may map to null, and in that case resultNavArg is
            // returned as null.
            if (!bundle.containsKey("resultNavArg")) {
                throw IllegalArgumentException("Required argument \"resultNavArg\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ResultNavigationData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ResultNavigationData::class.java)
            ) {
                throw UnsupportedOperationException(ResultNavigationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of any other type stored under "resultNavArg" makes this cast throw
            // ClassCastException.
            @Suppress("DEPRECATION")
            val resultNavArg: ResultNavigationData? =
                bundle.get("resultNavArg") as ResultNavigationData?
            return ResultListFragmentArgs(resultNavArg)
        }
    }
}
