/*
 * Shortens a mediation adapter class name by dropping everything up to the first dot, so "a.b.C"
 * becomes "b.C". A null name gives "null".
 */
package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

object MediationAdapterUtils {
    fun getAdapterShortName(responseInfo: ResponseInfo?): String {
        val adapterClassName = responseInfo?.mediationAdapterClassName ?: "null"
        return if (adapterClassName.contains(".")) {
            adapterClassName.substring(adapterClassName.indexOf(".") + 1)
        } else adapterClassName
    }
}
