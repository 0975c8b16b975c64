package com.elvalia.cosplaylib.uimodule.adapter.base

import android.os.Parcelable

/**
 * this is base data interface for all recyclit adapters
 */
interface BaseAdapterData : Parcelable {
    /**
     * internal id
     */
    val id: String?
}
