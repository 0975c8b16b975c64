/*
 * Pairs a base URL with a list of effect entries; equality and hashing both compare the two
 * fields.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.common

import java.util.ArrayList

data class FeedData(
    val baseUrl: String?,
    val effects: ArrayList<EffectListData>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedData) return false

        if (baseUrl != other.baseUrl) return false
        if (effects != other.effects) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseUrl?.hashCode() ?: 0
        // A null field adds 0, so when both fields are null the hash is 0.
        result = 31 * result + (effects?.hashCode() ?: 0)
        return result
    }
}
