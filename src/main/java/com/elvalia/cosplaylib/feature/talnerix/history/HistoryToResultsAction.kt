/*
 * Navigation directions from history to the results destination, carrying an optional
 * ResultNavigationData under the "resultNavArg" key. The arguments bundle is rebuilt on each read
 * and stores the value as Parcelable or Serializable, depending on which one ResultNavigationData
 * implements. Equality, hashing and toString depend only on that argument.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import java.io.Serializable

class HistoryToResultsAction(
    val resultNavArg: ResultNavigationData?
) : NavDirections {

    override val actionId: Int = ViewIds.action_history_to_results

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is checked first, so a type implementing both is stored as a parcelable;
            // implementing neither makes every arguments read throw.
            if (Parcelable::class.java.isAssignableFrom(ResultNavigationData::class.java)) {
                bundle.putParcelable("resultNavArg", this.resultNavArg as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ResultNavigationData::class.java)) {
                bundle.putSerializable("resultNavArg", this.resultNavArg as Serializable?)
            } else {
                throw UnsupportedOperationException(ResultNavigationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is HistoryToResultsAction) {
                return false
            }
            // Two actions are equal when their arguments are equal, both null included.
            if (this.resultNavArg != other.resultNavArg) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return this.resultNavArg?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionHistoryToResults(resultNavArg=${this.resultNavArg})"
    }
}
