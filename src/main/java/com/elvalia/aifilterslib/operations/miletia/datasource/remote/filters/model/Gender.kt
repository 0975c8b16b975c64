/*
 * Lists the two genders, which Gson reads in lowercase or capitalised form; eventName returns
 * lowercase text.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

enum class Gender : Serializable {
    @SerializedName(value = "male", alternate = ["Male"]) Male,
    @SerializedName(value = "female", alternate = ["Female"]) Female;

    val eventName: String
        get() {
            return when (this) {
                Male -> "male"
                Female -> "female"
            }
        }

    operator fun not(): Gender {
        // Flips the value, so !Male is Female and !Female is Male.
        return if (this == Male) Female else Male
    }
}
